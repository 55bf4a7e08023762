package listing;

import app.ebaymodel.AvailableFilters;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import java.util.List;

/**
 * Makes the rows of one filter's selection list from what the search offers and what the
 * subscription has selected.
 */
public interface ItemsCreator {
    List create(AvailableFilters availableFilters, SolnoVelExtraModel selected);
}
