package app.location.callbacks;

import app.criteria.Country;

/**
 * Told which search region the user picked from the bottom bar's account item.
 */
public interface LocationTypeListener {

    void onLocationTypeSelected(Country locationType);
}
