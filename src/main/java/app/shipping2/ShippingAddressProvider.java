/*
 * Builds the saved shipping address from local shipping preferences, gated by the SHIPPING_ENABLED
 * remote config flag. Clearing goes to the same preference store. An address is returned only when
 * shipping is enabled and at least one of its two parts is stored.
 */
package app.shipping2;

import app.checkout.ShippingPreferences;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.repository.ShippingAddressRepository;
import kotlin.jvm.internal.Intrinsics;
import shipping2.ShippingAddressData;

public final class ShippingAddressProvider implements ShippingAddressRepository {

    private final ShippingPreferences dataSource;

    private final RemotePreferenceManager remotePreferences;

    public ShippingAddressProvider(ShippingPreferences dataSource, RemotePreferenceManager remotePreferences) {
        Intrinsics.checkNotNullParameter(dataSource, "shippingAddressDataSource");
        Intrinsics.checkNotNullParameter(remotePreferences, "remotePreferenceManager");
        this.dataSource = dataSource;
        this.remotePreferences = remotePreferences;
    }

    @Override // app.repository.ShippingAddressRepository
    public void clearSavedAddress() {
        dataSource.clearShippingAddress();
    }

    /**
     * Returns the stored postal code.
     */
    private String getStoredAddressLine() {
        return dataSource.getShippingPostalCode();
    }

    /**
     * Returns the stored country id.
     */
    private String getStoredName() {
        return dataSource.getShippingCountryId();
    }

    private boolean isShippingEnabled() {
        return remotePreferences.getBoolean(RemoteConfigKey.SHIPPING_ENABLED);
    }

    // Returns null when shipping is disabled or nothing is stored.
    @Override // app.repository.ShippingAddressRepository
    public ShippingAddressData loadShippingAddress() {
        if (!isShippingEnabled()) {
            return null;
        }
        // The postal code is passed first and the country id second.
        ShippingAddressData shippingAddressData = new ShippingAddressData(getStoredAddressLine(), getStoredName());
        // A partial address counts: a stored country id with no postal code is still returned.
        if (shippingAddressData.getCountryId() != null || shippingAddressData.getPostalCode() != null) {
            return shippingAddressData;
        }
        return null;
    }
}
