package app.ebay;

import app.plugin.PluginContext;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

/**
 * Derives an SolnoVelExtraModel from a plugin context, a string and a prior model.
 */
public interface SolnoVelExtraResolver {
    SolnoVelExtraModel resolve(PluginContext pluginContext, String str, SolnoVelExtraModel solnoVelExtraModel);
}
