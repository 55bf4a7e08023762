/*
 * Supplies shipping configuration through one shared instance whose constructor is private; each
 * call builds a new ShippingConfiguration from ShippingDefaults.defaultValue(), so callers never
 * share one configuration object.
 */
package app.shipping;

import com.dramevik.dealstracker.common.model.shipping.ShippingConfiguration;

import shipping.ShippingConfigurationSource;
import defaults.ShippingDefaults;

public final class ShippingConfigurationProvider implements ShippingConfigurationSource {

    public static final ShippingConfigurationProvider INSTANCE = new ShippingConfigurationProvider();

    private ShippingConfigurationProvider() {
    }

    @Override
    public ShippingConfiguration getShippingConfiguration() {
        return new ShippingConfiguration(ShippingDefaults.defaultValue());
    }
}
