package app.checkout;

import org.jetbrains.annotations.NotNull;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ShippingPreferences {

    @NotNull
    private final PreferenceManager preferences;

    public ShippingPreferences(@NotNull PreferenceManager preferenceManager) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.preferences = preferenceManager;
    }

    public final void clearShippingAddress() {
        // Both keys are removed together so the country and postal code are never left
        // half-cleared.
        preferences.remove(PreferenceKey.SHIPPING_COUNTRY_ID);
        preferences.remove(PreferenceKey.SHIPPING_POSTAL_CODE);
    }

    public final String getShippingCountryId() {
        // The stored value must not be null; checkNotNull on the next line fails otherwise.
        String string = preferences.getString(PreferenceKey.SHIPPING_COUNTRY_ID);
        Intrinsics.checkNotNull(string);
        // Returns null in place of the stored string whenever StringsKt.s accepts it, so callers must
        // handle null even though the stored value itself must be non-null.
        return StringsKt.isBlank(string) ? null : string;
    }

    public final String getShippingPostalCode() {
        String string = preferences.getString(PreferenceKey.SHIPPING_POSTAL_CODE);
        Intrinsics.checkNotNull(string);
        return StringsKt.isBlank(string) ? null : string;
    }
}
