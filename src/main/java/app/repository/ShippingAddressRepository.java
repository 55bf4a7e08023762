package app.repository;

import shipping2.ShippingAddressData;

/**
 * The shipping address the user saved for shipping costs.
 */
public interface ShippingAddressRepository {

    /**
     * Null when no address is saved or shipping costs are off.
     */
    ShippingAddressData loadShippingAddress();

    void clearSavedAddress();
}
