package appupdate;

import android.content.Context;

import com.dramevik.dealstracker.ebay.R;

import app.infoitem.InfoItem;

import deals.ui.DialogLauncher;

import ew.y_2;

import info.ConfigItemProvider;

import qw.a_2;

import resources.StringResources;

import rw.m_2;
import rw.n_2;

/**
 * Builds the "AppUpdate" info item shown when a newer app version exists.
 */
public final class AppUpdateInfoFactory implements ConfigItemProvider {

    private final StringResources stringResources;
    private final Context context;

    public AppUpdateInfoFactory(
            StringResources stringResources,
            Context context
    ) {
        m_2.h(stringResources, "stringResources");
        m_2.h(context, "context");
        this.stringResources = stringResources;
        this.context = context;
    }

    /**
     * Static accessor so the local click-action class can reach the private context.
     */
    public static final Context getContext(AppUpdateInfoFactory appUpdateInfoFactory) {
        return appUpdateInfoFactory.context;
    }


    @Override
    public InfoItem getInfoItem() {

        // Click action for the info item. Each invocation shows a dialog tagged "InfoItem" using
        // the factory's context.
        final class OpenInfoAction extends n_2 implements a_2 {
            OpenInfoAction() {
                super(0);
            }

            @Override
            public Object a() {
                trackInfoItemClick();
                return y_2.a;
            }

            /**
             * Despite the name, the only effect in this code is showing the dialog.
             */
            public final void trackInfoItemClick() {
                DialogLauncher.show(
                        getContext(AppUpdateInfoFactory.this),
                        "InfoItem"
                );
            }
        }


        // The title and description strings are read each time getInfoItem is called, so they
        // follow the current resources. The trailing flags and the number 448 are passed through
        // unchanged.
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
