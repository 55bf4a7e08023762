/*
 * Decides whether the eBay API incentive action item is available. Three checks run in order and
 * stop at the first failure: the plugin availability check must pass, the plugin id value must not
 * equal 4, and the remote config incentive text must be non-blank. Because of that order, remote
 * config is read only when both plugin checks pass. Nothing is cached, so every isAvailable call
 * reads current state.
 */
package ebay.incentive;

import app.location.AvailabilityCheck;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import app.items.ActionItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import plugin.base.PluginConfig;

public final class EbayApiIncentiveChecker implements ActionItem {
    /**
     * The companion holds no members; it exists only as this static field.
     */
    public static final Companion Companion = new Companion(null);
    private final AvailabilityCheck ebayApiPluginAvailability;
    private final PluginConfig plugin;
    private final RemotePreferenceManager remotePreferenceManager;

    public EbayApiIncentiveChecker(RemotePreferenceManager remotePreferenceManager, AvailabilityCheck ebayApiPluginAvailability, PluginConfig plugin) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(ebayApiPluginAvailability, "ebayApiPluginAvailability");
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.remotePreferenceManager = remotePreferenceManager;
        this.ebayApiPluginAvailability = ebayApiPluginAvailability;
        this.plugin = plugin;
    }

    /**
     * Blank means empty or whitespace only, so a text of spaces counts as missing and hides the
     * item.
     */
    private final boolean hasIncentiveText() {
        String string = this.remotePreferenceManager.getString(RemoteConfigKey.EBAY_API_INCENTIVE_TEXT);
        // A null from remote config throws NullPointerException here instead of counting as no
        // text.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return !StringsKt.isBlank(string);
    }

    private final boolean isPluginAvailable() {
        return this.ebayApiPluginAvailability.isAvailable();
    }

    private final boolean isPluginInactive() {
        // The comparison is exact; any id value other than 4 passes this check.
        return this.plugin.getId().getValue() == 4;
    }

    @Override
    public boolean isAvailable() {
        // Short-circuit order keeps the remote config read last, after the cheaper plugin checks.
        return isPluginAvailable() && !isPluginInactive() && hasIncentiveText();
    }

    @Override
    public void refresh() {
        // Refresh and listener use the interface defaults; this class adds no handling of its own.
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 action) {
        ActionItem.DefaultImpls.setListener(this, action);
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
