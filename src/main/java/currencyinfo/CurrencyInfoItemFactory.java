/*
 * Builds the currency info entry for a configuration list: getInfoItem creates a fresh InfoItem on
 * each call with a localized title and description, an icon and the launch action. The action,
 * built once in the constructor, asks the plugin for a launch intent using the fragment's context.
 * It starts that intent for a result with request code 444, so the result comes back to the
 * fragment.
 */
package currencyinfo;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dramevik.dealstracker.ebay.R;

import app.items.ConfigItemProvider;

import app.infoitem.InfoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import plugin.base.PluginConfig;

import resources.StringResources;

public final class CurrencyInfoItemFactory implements ConfigItemProvider {

    public static final Companion Companion = new Companion(null);

    private final StringResources stringResources;

    private final Fragment fragment;

    private final PluginConfig plugin;

    private final Function0 launchAction;

    public CurrencyInfoItemFactory(StringResources stringResources, Fragment fragment, PluginConfig plugin) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.stringResources = stringResources;
        this.fragment = fragment;
        this.plugin = plugin;
        // Created once, but it reads the fragment and plugin only when run, so the fragment must
        // be attached at that moment, as requireContext throws otherwise.
        this.launchAction = new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Unit invoke() {
                Fragment targetFragment = CurrencyInfoItemFactory.getFragment(CurrencyInfoItemFactory.this);
                Intent launchIntent = CurrencyInfoItemFactory.getPlugin(CurrencyInfoItemFactory.this).createLaunchIntent(CurrencyInfoItemFactory.getFragment(CurrencyInfoItemFactory.this).requireContext());
                // A plugin that yields no launch intent makes the click throw
                // IllegalArgumentException instead of doing nothing.
                if (launchIntent == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                targetFragment.startActivityForResult(launchIntent, 444);
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Static accessors through which the launch action reaches the private fields.
     */
    public static final Fragment getFragment(CurrencyInfoItemFactory factory) {
        return factory.fragment;
    }

    public static final PluginConfig getPlugin(CurrencyInfoItemFactory factory) {
        return factory.plugin;
    }

    @Override // configitem.ConfigItemProvider
    public InfoItem getInfoItem() {
        return new InfoItem("CurrencyInfo", this.stringResources.getString(R.string.currency_info_title), this.stringResources.getString(R.string.currency_info_desc), R.drawable.ic_currency_exchange, false, this.launchAction, null, null, false, 448, null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
