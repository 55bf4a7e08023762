/*
 * Wraps each of the current search regions, in the order LocationProvider returns them, as a
 * CountryItem for LocationDialog.newInstance. Every create call reads the regions afresh.
 */
package dialogfactory;

import java.util.ArrayList;

import app.criteria.Country;
import locationpicker.LocationDialog;
import locations.LocationProvider;
import picker.CountryItem;

/**
 * Builds the search-region picker from the regions the user has chosen.
 */
public final class DialogFactory {

    private final LocationProvider locationProvider;

    public DialogFactory(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public LocationDialog create() {
        ArrayList<CountryItem> items = new ArrayList<>();
        for (Country country : locationProvider.getCurrentLocations()) {
            items.add(new CountryItem(country));
        }
        return LocationDialog.newInstance(items);
    }
}
