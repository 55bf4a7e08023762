package app.currency;

import av.i_2;

import ew.y_2;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.deals2.DealOffer;
import app.locator.TimeSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rw.g_2;
import rw.m_2;

import app.rx.b_2;
import app.rx.f_2;
import app.rx.s_2;

/**
 * Tracks through two stored timestamps whether deals priced in the local currency were seen.
 * Detection is recorded at most once until acknowledged, and only once the one-minute interval
 * since the last acknowledgement has passed.
 */
public final class CurrencyConversionManager {
    public static final Companion Companion = new Companion(null);
    /**
     * 60,000 ms.
     */
    private static final long PROMPT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    private final PreferenceManager preferenceManager;
    private final CurrencyFormatter locationConstantsFactory;
    private final TimeSource timeProvider;

    public CurrencyConversionManager(PreferenceManager preferenceManager, CurrencyFormatter locationConstantsFactory, TimeSource timeProvider) {
        m_2.h(preferenceManager, "preferenceManager");
        m_2.h(locationConstantsFactory, "locationConstantsFactory");
        m_2.h(timeProvider, "timeProvider");
        this.preferenceManager = preferenceManager;
        this.locationConstantsFactory = locationConstantsFactory;
        this.timeProvider = timeProvider;
    }

    /**
     * These static forwarders are what the callback in checkDealsForConversion calls.
     */
    public static final String currencyCodeOf(CurrencyConversionManager manager, Country country) {
        return manager.resolveCurrencyCode(country);
    }

    public static final boolean isPromptDue(CurrencyConversionManager manager) {
        return manager.isConversionPromptDue();
    }

    public static final boolean checkDealsForCurrency(CurrencyConversionManager manager, List deals, String currencyCode) {
        return manager.anyDealMatchesCurrency(deals, currencyCode);
    }

    public static final void recordDetectionNow(CurrencyConversionManager manager) {
        manager.recordDetection();
    }

    private static final y_2 acknowledgeConversionTimestamps(CurrencyConversionManager manager) {
        m_2.h(manager, "this$0");
        // Clearing the detected time makes conversionDetectedSingle report false until
        // recordDetection runs again.
        manager.preferenceManager.setLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, 0L);
        manager.preferenceManager.setLong(PreferenceKey.CURRENCY_CONVERSION_ACKNOWLEDGE_TIMESTAMP, manager.currentTime());
        return y_2.a;
    }

    private final String resolveCurrencyCode(Country country) {
        String currencyCode = locationConstantsFactory.create(country).getCurrency();
        m_2.g(currencyCode, "getCurrency(...)");
        return currencyCode;
    }

    private final long acknowledgeTimestamp() {
        Number number = preferenceManager.getLong(PreferenceKey.CURRENCY_CONVERSION_ACKNOWLEDGE_TIMESTAMP);
        m_2.g(number, "getLong(...)");
        return number.longValue();
    }

    private final long detectedTimestamp() {
        Number number = preferenceManager.getLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP);
        m_2.g(number, "getLong(...)");
        return number.longValue();
    }

    private final long currentTime() {
        // Must be milliseconds on the same clock as the stored timestamps for the interval check
        // to mean one minute.
        return timeProvider.now();
    }

    // Due once more than a minute has passed since the last acknowledgement.
    private final boolean isConversionPromptDue() {
        // Strictly greater. For example, acknowledged at 1,000,000 means due only when now exceeds
        // 1,060,000.
        return currentTime() > acknowledgeTimestamp() + PROMPT_INTERVAL_MILLIS;
    }

    // True when any deal is priced in the given currency.
    private final boolean anyDealMatchesCurrency(List deals, String currencyCode) {
        Iterable iterable = (Iterable) deals;
        boolean isCollection = iterable instanceof Collection;
        boolean matches = false;
        // An empty collection returns false without iterating. An Iterable that is not a
        // Collection is always walked.
        if (!isCollection || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            // Running out of deals returns false. Leaving the loop means a deal's currency
            // compared equal, so the scan stops at the first match. Every element must be a
            // DealOffer.
            do {
                if (!iterator.hasNext()) {
                    return matches;
                }
            } while (!m_2.c(((DealOffer) iterator.next()).getCurrency(), currencyCode));
            matches = true;
        }
        return matches;
    }

    private static final Boolean wasConversionDetected(CurrencyConversionManager manager) {
        m_2.h(manager, "this$0");
        // Any positive timestamp counts as detected. Zero, the value acknowledgement writes, does
        // not.
        return manager.detectedTimestamp() > 0L;
    }

    private final void recordDetection() {
        preferenceManager.setLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, currentTime());
    }

    public final b_2 acknowledgeConversion() {
        CurrencyConversionManager manager = this;
        b_2 completable = b_2.o(() -> acknowledgeConversionTimestamps(manager));
        m_2.g(completable, "fromCallable(...)");
        return completable;
    }

    public final s_2 conversionDetectedSingle() {
        CurrencyConversionManager manager = this;
        s_2 single = s_2.p(() -> wasConversionDetected(manager));
        m_2.g(single, "fromCallable(...)");
        return single;
    }

    public final b_2 checkDealsForConversion(final Country locationType, final List deals) {
        m_2.h(locationType, "locationType");
        m_2.h(deals, "deals");
        b_2 flatMapCompletable = conversionDetectedSingle().k(new i_2() {
            public final f_2 toCompletable(boolean wasDetected) {
                // Does nothing if detection was already recorded or the interval since
                // acknowledgement has not passed.
                if (!wasDetected && CurrencyConversionManager.isPromptDue(CurrencyConversionManager.this)) {
                    String currencyCode = CurrencyConversionManager.currencyCodeOf(CurrencyConversionManager.this, locationType);
                    CurrencyConversionManager manager = CurrencyConversionManager.this;

                    // Only the currency for locationType is checked. A match overwrites the
                    // detected time with now.
                    if (CurrencyConversionManager.checkDealsForCurrency(manager, deals, currencyCode)) {
                        CurrencyConversionManager.recordDetectionNow(manager);
                    }
                }
                // Completes normally whether or not a detection was recorded.
                return b_2.h();
            }

            @Override
            public Object apply(Object obj) {
                return toCompletable((Boolean) obj);
            }
        });
        m_2.g(flatMapCompletable, "flatMapCompletable(...)");
        return flatMapCompletable;
    }

    public static final class Companion {
        /**
         * The argument is ignored.
         */
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
