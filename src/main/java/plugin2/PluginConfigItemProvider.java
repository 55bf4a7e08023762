/*
 * Supplies one info item offering plugin configuration: its title and description come from string
 * resources, its key is built from the plugin id, and clicking it runs onClickAction, which asks
 * the plugin's cache provider for an intent and starts it from the stored activity.
 */
package plugin2;

import android.app.Activity;
import android.content.Intent;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import plugin.base.PluginConfig;

import resources.StringResources;

import app.items.ConfigItemProvider;

public final class PluginConfigItemProvider implements ConfigItemProvider {

    // region   ATTRIBUTES

    private final StringResources stringResources;
    private final Activity activity;
    private final PluginConfig plugin;


    /**
     * Created once per provider during field initialization, before the constructor assigns plugin
     * and activity; this works because openConfig reads those fields only when invoked, after
     * construction is done. invoke returns Unit.INSTANCE, the value a Kotlin Function0 with no
     * result must give.
     */
    private final Function0 onClickAction = new Function0() {
        @Override
        public Object invoke() {
            openConfig();
            return Unit.INSTANCE;
        }

        private void openConfig() {
            Intent options = plugin.getCacheProvider().createIntent(activity);
            activity.startActivity(options);
        }
    };


    // endregion



    public PluginConfigItemProvider(StringResources stringResources, Activity activity, PluginConfig plugin) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.stringResources = stringResources;
        this.activity = activity;
        this.plugin = plugin;
    }




    /**
     * Appends the plugin id's value to a fixed prefix, so plugins with different id values get
     * different keys.
     */
    private String buildConfigKey() {
        return "PluginConfiguration_" + plugin.getId().getValue();
    }



    @Override
    public InfoItem getInfoItem() {
        return new InfoItem(
                buildConfigKey(),
                stringResources.getString(R.string.plugin_config_info_title),
                stringResources.getString(R.string.plugin_config_info_desc),
                R.drawable.ic_settings_suggest_24,
                false,
                onClickAction,
                null,
                null,
                false,
                448,
                null);
    }

}
