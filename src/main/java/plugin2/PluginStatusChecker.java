/*
 * Action item that is available only while the plugin's cache provider reports it is not enabled,
 * checked afresh on each isAvailable call; refresh and setListener use the ActionItem interface's
 * default implementations and keep no state here.
 */
package plugin2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import plugin.base.PluginConfig;

import app.items.ActionItem;

public final class PluginStatusChecker implements ActionItem {

    // region   ATTRIBUTES

    private final PluginConfig plugin;





    // endregion



    public PluginStatusChecker(PluginConfig plugin) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.plugin = plugin;
    }



    @Override
    public boolean isAvailable() {
        return !isPluginEnabled();
    }

    @Override
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 callback) {
        ActionItem.DefaultImpls.setListener(this, callback);
    }



    private boolean isPluginEnabled() {
        return plugin.getCacheProvider().isEnabled();
    }

}
