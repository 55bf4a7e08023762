/*
 * Records whether a shipping address is set as the string "true" or "false" under
 * HasShippingAddress.
 */
package properties;

public final class ShippingAddressProperty extends StringProperty {
    public ShippingAddressProperty(boolean isShippingAddressSet) {
        super("HasShippingAddress", String.valueOf(isShippingAddressSet));
    }
}
