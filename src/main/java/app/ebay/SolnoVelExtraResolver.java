package app.ebay;

import app.ebaymodel.AvailableFilters;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

/**
 * Derives an SolnoVelExtraModel from a plugin context, a string and a prior model.
 */
public interface SolnoVelExtraResolver {
    SolnoVelExtraModel resolve(AvailableFilters availableFilters, String str, SolnoVelExtraModel solnoVelExtraModel);
}
