package defaults;

import java.util.Collections;
import java.util.List;

import com.dramevik.dealstracker.common.model.shipping.ShippingCountryModel;

/**
 * The shipping countries of a plugin that has no remote shipping configuration (the
 * marketplace-API plugin): none, so no shipping country can be chosen for it.
 */
public final class ShippingDefaults {

    private ShippingDefaults() {
    }

    public static List<ShippingCountryModel> defaultValue() {
        return Collections.emptyList();
    }
}
