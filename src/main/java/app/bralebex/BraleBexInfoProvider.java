/*
 * Builds the info card that describes the beta channel, with a title and description from string
 * resources and a download icon. Tapping the card runs a Function0 that opens a dialog through
 * DialogLauncher, using the Context stored at construction.
 */
package app.bralebex;

import android.content.Context;

import app.infoitem.InfoItem;
import app.items.ConfigItemProvider;
import resources.StringResources;
import com.dramevik.dealstracker.ebay.R;
import deals.ui.DialogLauncher;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BraleBexInfoProvider implements ConfigItemProvider {
    private final Context context;
    private final StringResources stringResources;

    public BraleBexInfoProvider(StringResources stringResources, Context context) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(context, "context");
        this.stringResources = stringResources;
        this.context = context;
    }

    @Override
    public InfoItem getInfoItem() {
        // Zero-argument lambda class. invoke calls show and then returns Unit.INSTANCE, which
        // meets Function0's Object return type.
        final class ShowInfoAction extends Lambda implements kotlin.jvm.functions.Function0 {
            ShowInfoAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                show();
                return Unit.INSTANCE;
            }

            public final void show() {
                // The dialog is launched from the Context injected into the provider, not from a
                // Context supplied at tap time.
                DialogLauncher.launch(BraleBexInfoProvider.this.context);
            }
        }
        // The item id is "BraleBex". Mask 192 sets bits 64 and 128, so the two null arguments
        // take their constructor defaults instead of null.
        return new InfoItem("BraleBex", this.stringResources.getString(R.string.beta_channel_info_title), this.stringResources.getString(R.string.beta_channel_info_desc), R.drawable.ic_get_app_24px, true, new ShowInfoAction(), null, null, true, 192, null);
    }
}
