/*
 * Supplies one informational config item that announces a new app version, with its title and
 * description taken from string resources and a tap action that opens a dialog. Each call to
 * getInfoItem builds a fresh item. The item is wired to a local action class that reads the stored
 * Android context through the static accessor when it runs.
 */
package appupdate;

import android.content.Context;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;

import deals.ui.DialogLauncher;

import kotlin.Unit;

import app.items.ConfigItemProvider;

import kotlin.jvm.functions.Function0;

import resources.StringResources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppUpdateInfoFactory implements ConfigItemProvider {

    private final StringResources stringResources;
    private final Context context;

    public AppUpdateInfoFactory(
            StringResources stringResources,
            Context context
    ) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(context, "context");
        this.stringResources = stringResources;
        this.context = context;
    }

    /**
     * Static accessor that lets the action class declared inside getInfoItem read the private
     * context field.
     */
    public static final Context getContext(AppUpdateInfoFactory appUpdateInfoFactory) {
        return appUpdateInfoFactory.context;
    }


    @Override
    public InfoItem getInfoItem() {

        // Function0 adapter that runs when the item is tapped. Function0 must return a value, so
        // it returns Unit.INSTANCE after showing the dialog.
        final class OpenInfoAction extends Lambda implements Function0 {
            OpenInfoAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                trackInfoItemClick();
                return Unit.INSTANCE;
            }

            public final void trackInfoItemClick() {
                // Opens the dialog from the factory's context with the fixed "InfoItem" label. The
                // context is read at tap time, not when the item is built.
                DialogLauncher.show(
                        getContext(AppUpdateInfoFactory.this),
                        "InfoItem"
                );
            }
        }


        // "AppUpdate" is the item's fixed identifier. Both texts are resolved here, when the item
        // is built, not when it is shown.
        InfoItem infoItem = new InfoItem(
                "AppUpdate",
                stringResources.getString(R.string.new_app_version_info_title),
                stringResources.getString(R.string.new_app_version_info_desc),
                R.drawable.ic_system_update_alt_black_24dp,
                false,
                new OpenInfoAction(),
                null,
                null,
                false,
                448,
                null
        );


        return infoItem;

    }

}
