package listing;

import app.ebaymodel.AvailableFilters;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import java.util.List;

/**
 * Builds the rows of one filter's selection list (app.filter7.SelectFilterItem) from what the
 * search offers and what is selected; filter.FilterViewModel calls it whenever either changes.
 */
public interface ItemsCreator {
    List create(AvailableFilters availableFilters, SolnoVelExtraModel selected);
}
