package shipping;

import com.dramevik.dealstracker.common.model.shipping.ShippingCountryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the shipping-country setting: first "none" (id "", the setting's default, with
 * postal code entry allowed as when no countries are configured), then the configured countries.
 */
public final class ShippingCountryChoices {

    private final List<ShippingCountryModel> countries;
    private final List<ShippingCountryModel> choices = new ArrayList<>();

    public ShippingCountryChoices(List<ShippingCountryModel> countries, String noneLabel) {
        this.countries = countries;
        choices.add(new ShippingCountryModel("", noneLabel, true));
        choices.addAll(countries);
    }

    public boolean hasCountries() {
        return !countries.isEmpty();
    }

    public CharSequence[] getEntries() {
        CharSequence[] entries = new CharSequence[choices.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = choices.get(i).getText();
        }
        return entries;
    }

    public CharSequence[] getEntryValues() {
        CharSequence[] values = new CharSequence[choices.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = choices.get(i).getId();
        }
        return values;
    }

    /**
     * Null when no choice has this id.
     */
    public ShippingCountryModel findCountry(String id) {
        for (ShippingCountryModel choice : choices) {
            if (choice.getId().equals(id)) {
                return choice;
            }
        }
        return null;
    }
}
