package shipping;

import com.dramevik.dealstracker.common.model.shipping.ShippingConfiguration;

/**
 * Where a plugin's shipping configuration (the countries a shipping address can be in) comes from.
 */
public interface ShippingConfigurationSource {

    ShippingConfiguration getShippingConfiguration();
}
