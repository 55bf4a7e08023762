/*
 * Supplies the settings info item that prompts for a shipping address. Tapping it navigates the
 * fragment's navigation controller to the settings destination, with an argument telling that
 * screen which preference dialog to open. One action object is built in the constructor and shared
 * by every item getInfoItem returns.
 */
package app.shipping3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;
import kotlin.Unit;

import preferences.PreferenceKey;

import kotlin.jvm.functions.Function0;

import resources.StringResources;

import kotlin.jvm.internal.Intrinsics;

import app.items.ConfigItemProvider;

public final class ShippingAddressSettingsItemFactory implements ConfigItemProvider {

    private final StringResources stringResources;
    private final Fragment fragment;
    private final Function0 openSettingsAction;

    public ShippingAddressSettingsItemFactory(
            StringResources stringResources,
            Fragment fragment
    ) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.stringResources = stringResources;
        this.fragment = fragment;
        // The navigation controller is looked up when the action runs, not here, so the fragment
        // must be attached to a navigation host at click time or androidx throws
        // IllegalStateException.
        this.openSettingsAction = new Function0() {
            @Override
            public Object invoke() {
                navigateToSettings();
                return Unit.INSTANCE;
            }

            public final void navigateToSettings() {
                FragmentKt.findNavController(ShippingAddressSettingsItemFactory.this.fragment)
                        .navigate(R.id.settings, ShippingAddressSettingsItemFactory.this.createArguments());
            }
        };
    }

    private Bundle createArguments() {
        Bundle bundle = new Bundle();
        // The value is the key of SHIPPING_COUNTRY_ID, which points the settings screen at the
        // shipping-country preference.
        bundle.putString("AppPreferenceFragment.EXTRA_PREFERENCE_DIALOG_TO_SHOW", PreferenceKey.SHIPPING_COUNTRY_ID.getKey());
        return bundle;
    }

    @Override
    public InfoItem getInfoItem() {
        return new InfoItem(
                "EnterShippingAddressInfoItem",
                stringResources.getString(R.string.set_shipping_address),
                stringResources.getString(R.string.set_shipping_address_description),
                R.drawable.ic_shipment,
                true,
                openSettingsAction,
                null, null, false,
                448, null);
    }
}
