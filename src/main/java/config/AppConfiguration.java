package config;

import java.util.Collections;
import java.util.List;

import build.BuildConfig;

import plugin.base.PluginConfig;

import variant.AppSettings;

/**
 * The active plugin configuration: which plugin (marketplace API or website) fetches deals and
 * serves the plugin screens.
 */
public interface AppConfiguration {

    /**
     * The plugin to use now; implementations decide it on every call.
     */
    PluginConfig createPlugin();

    List getPages();

    /**
     * The build's settings; its variant is BuildConfig.VARIANT.
     */
    default AppSettings getSettings() {
        return new AppSettings(BuildConfig.VARIANT);
    }

    final class DefaultImpls {

        private DefaultImpls() {
        }

        /**
         * By default the only page is the active plugin.
         */
        public static List getPages(AppConfiguration configuration) {
            return Collections.singletonList(configuration.createPlugin());
        }
    }
}
