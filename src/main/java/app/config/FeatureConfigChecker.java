/*
 * Reports this enabled check as satisfied only when the configuration's createPlugin() returns a
 * FallbackPluginConfig; the configuration is queried again on every call.
 */
package app.config;

import fallback.FallbackPluginConfig;
import app.filter5.EnabledCheck;

import config.AppConfiguration;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureConfigChecker implements EnabledCheck {

    private final AppConfiguration configuration;

    public FeatureConfigChecker(AppConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configuration = configuration;
    }

    @Override // app.filter5.EnabledCheck
    public boolean isSatisfied() {
        // A null plugin fails the instanceof test, so it yields false.
        return this.configuration.createPlugin() instanceof FallbackPluginConfig;
    }
}
