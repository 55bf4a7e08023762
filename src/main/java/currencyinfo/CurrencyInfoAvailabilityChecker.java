/*
 * Decides whether the currency info action item is offered: it is available only when the remote
 * flag is on and the conversion manager reports a conversion. The flag is read first, so the
 * blocking conversion query runs only when the flag is set. refresh and setListener keep the
 * interface defaults.
 */
package currencyinfo;

import app.items.ActionItem;

import app.currency.CurrencyConversionManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

public final class CurrencyInfoAvailabilityChecker implements ActionItem {

    private final CurrencyConversionManager currencyConversionDetector;

    private final RemotePreferenceManager remotePreferenceManager;

    public CurrencyInfoAvailabilityChecker(CurrencyConversionManager currencyConversionDetector, RemotePreferenceManager remotePreferenceManager) {
        Intrinsics.checkNotNullParameter(currencyConversionDetector, "currencyConversionDetector");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.currencyConversionDetector = currencyConversionDetector;
        this.remotePreferenceManager = remotePreferenceManager;
    }

    private final boolean isCurrencyInfoItemEnabled() {
        return this.remotePreferenceManager.getBoolean(RemoteConfigKey.CURRENCY_INFO_ITEM_ENABLED);
    }

    private final boolean isCurrencyConverting() {
        // blockingGet holds the calling thread until the conversion source emits, so isAvailable
        // can wait on that detection.
        Object conversionDetected = this.currencyConversionDetector.conversionDetectedSingle().blockingGet();
        Intrinsics.checkNotNullExpressionValue(conversionDetected, "blockingGet(...)");
        // A null emission fails the check above with an exception and never reaches this unboxing.
        return ((Boolean) conversionDetected).booleanValue();
    }

    @Override // configitem.ActionItem
    public boolean isAvailable() {
        return isCurrencyInfoItemEnabled() && isCurrencyConverting();
    }

    @Override // configitem.ActionItem
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override // configitem.ActionItem
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }
}
