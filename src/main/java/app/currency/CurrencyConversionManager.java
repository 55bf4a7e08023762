/*
 * Tracks, in two preference timestamps, whether a deal priced in a country's currency has been
 * detected and when that detection was last acknowledged. checkDealsForConversion reads the
 * detected flag through conversionDetectedSingle. Only when nothing is detected yet and more than
 * a minute has passed since the last acknowledgement does it resolve the country's currency code,
 * scan the deals, and store the current time as the detection timestamp on a match.
 * acknowledgeConversion sets the detection back to 0 and stamps the acknowledgement time, which
 * restarts the one-minute wait. Preference reads and writes happen when the returned Rx sources
 * are subscribed, not when the methods are called.
 */
package app.currency;

import io.reactivex.rxjava3.functions.Function;

import kotlin.Unit;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;

public final class CurrencyConversionManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Equals 60,000 ms; isConversionPromptDue compares the current time against the
     * acknowledgement time plus this value.
     */
    private static final long PROMPT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    private final PreferenceManager preferenceManager;
    private final CurrencyFormatter locationConstantsFactory;
    private final TimeSource timeProvider;

    /**
     * Each argument is null-checked before any field is set, so a null collaborator fails
     * construction with an exception instead of failing later inside a stream.
     */
    public CurrencyConversionManager(PreferenceManager preferenceManager, CurrencyFormatter locationConstantsFactory, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(locationConstantsFactory, "locationConstantsFactory");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.preferenceManager = preferenceManager;
        this.locationConstantsFactory = locationConstantsFactory;
        this.timeProvider = timeProvider;
    }

    /**
     * These static forwarders let the anonymous Function in checkDealsForConversion reach the
     * private methods; keep them in step with the methods they wrap.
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

    /**
     * Runs as the acknowledgeConversion callable. Writing 0 makes wasConversionDetected report
     * false again, and writing the current time as the acknowledgement pushes the next due moment
     * a full interval out.
     */
    private static final Unit acknowledgeConversionTimestamps(CurrencyConversionManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.preferenceManager.putLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, 0L);
        manager.preferenceManager.putLong(PreferenceKey.CURRENCY_CONVERSION_ACKNOWLEDGE_TIMESTAMP, manager.currentTime());
        return Unit.INSTANCE;
    }

    /**
     * Takes the first component of what the formatter returns for the country; a null code fails
     * here with an exception rather than reaching the equality test in anyDealMatchesCurrency.
     */
    private final String resolveCurrencyCode(Country country) {
        String currencyCode = locationConstantsFactory.getCurrencyFormat(country).getFirst();
        Intrinsics.checkNotNullExpressionValue(currencyCode, "getCurrency(...)");
        return currencyCode;
    }

    /**
     * Reads the last acknowledgement time; a null stored value fails the check instead of being
     * unboxed.
     */
    private final long acknowledgeTimestamp() {
        Number number = preferenceManager.getLong(PreferenceKey.CURRENCY_CONVERSION_ACKNOWLEDGE_TIMESTAMP);
        Intrinsics.checkNotNullExpressionValue(number, "getLong(...)");
        return number.longValue();
    }

    private final long detectedTimestamp() {
        Number number = preferenceManager.getLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP);
        Intrinsics.checkNotNullExpressionValue(number, "getLong(...)");
        return number.longValue();
    }

    private final long currentTime() {
        return timeProvider.getCurrentTime();
    }

    // Due once more than a minute has passed since the last acknowledgement.
    private final boolean isConversionPromptDue() {
        // The comparison is strictly greater. With an acknowledgement at 1,000,000 ms the prompt
        // is due from 1,060,001 ms, and at exactly 1,060,000 ms it is not.
        return currentTime() > acknowledgeTimestamp() + PROMPT_INTERVAL_MILLIS;
    }

    // True when any deal is priced in the given currency.
    private final boolean anyDealMatchesCurrency(List deals, String currencyCode) {
        Iterable iterable = (Iterable) deals;
        boolean isCollection = iterable instanceof Collection;
        boolean matches = false;
        // An empty Collection skips the loop and returns false; an Iterable that is not a
        // Collection is walked even when empty.
        if (!isCollection || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            // The do-while returns false once the iterator runs out and stops at the first deal
            // whose currency equals the code, so later deals are not read. Intrinsics.areEqual
            // tolerates a null deal currency, which does not match the non-null code. Each element
            // is cast to DealOffer, so any other element type throws.
            do {
                if (!iterator.hasNext()) {
                    return matches;
                }
            } while (!Intrinsics.areEqual(((DealOffer) iterator.next()).getCurrency(), currencyCode));
            matches = true;
        }
        return matches;
    }

    private static final Boolean wasConversionDetected(CurrencyConversionManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // Any positive timestamp counts as detected; 0, as written on acknowledgement, means not
        // detected.
        return manager.detectedTimestamp() > 0L;
    }

    private final void recordDetection() {
        // Stores the current time, so the detection stays set until acknowledgeConversion writes
        // 0.
        preferenceManager.putLong(PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP, currentTime());
    }

    /**
     * Completable.fromCallable defers the work: nothing is written until subscription, and every
     * subscription writes both timestamps again.
     */
    public final Completable acknowledgeConversion() {
        CurrencyConversionManager manager = this;
        Completable completable = Completable.fromCallable(() -> acknowledgeConversionTimestamps(manager));
        Intrinsics.checkNotNullExpressionValue(completable, "fromCallable(...)");
        return completable;
    }

    public final Single conversionDetectedSingle() {
        CurrencyConversionManager manager = this;
        // The preference is read at each subscription, so a Single built earlier still sees later
        // writes.
        Single single = Single.fromCallable(() -> wasConversionDetected(manager));
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable(...)");
        return single;
    }

    public final Completable checkDealsForConversion(final Country locationType, final List deals) {
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        Intrinsics.checkNotNullParameter(deals, "deals");
        // Every branch returns Completable.complete(), so the result errors only if a preference
        // read or write throws.
        Completable flatMapCompletable = conversionDetectedSingle().flatMapCompletable(new Function() {
            public final CompletableSource toCompletable(boolean wasDetected) {
                // The detected check comes first. Once a detection is stored, neither the currency
                // nor the deals are checked again until it is acknowledged, even after the
                // interval has passed.
                if (!wasDetected && CurrencyConversionManager.isPromptDue(CurrencyConversionManager.this)) {
                    String currencyCode = CurrencyConversionManager.currencyCodeOf(CurrencyConversionManager.this, locationType);
                    CurrencyConversionManager manager = CurrencyConversionManager.this;

                    if (CurrencyConversionManager.checkDealsForCurrency(manager, deals, currencyCode)) {
                        // Only a match stores a detection; otherwise nothing is written and the
                        // check can run again on the next call.
                        CurrencyConversionManager.recordDetectionNow(manager);
                    }
                }
                return Completable.complete();
            }

            @Override
            public Object apply(Object obj) {
                // Rx calls this bridge; the Boolean from wasConversionDetected is unboxed into the
                // typed overload above.
                return toCompletable((Boolean) obj);
            }
        });
        Intrinsics.checkNotNullExpressionValue(flatMapCompletable, "flatMapCompletable(...)");
        return flatMapCompletable;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
