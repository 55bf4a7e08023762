/*
 * Supplies a config info item telling the user about service timeouts; activating the item opens
 * an explanatory dialog. The item's action is an inner Function0 created once in the constructor,
 * and it reaches the owning activity's fragment manager through the outer instance. The dialog is
 * shown under a fixed tag, so a repeated tap does not stack copies.
 */
package app.servicetimeout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dramevik.dealstracker.ebay.R;

import app.dialog.SimpleDialogFragment;
import app.ui.extensions.DialogFragmentExtensions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import resources.StringResources;

import app.infoitem.InfoItem;

import app.items.ConfigItemProvider;

public final class ServiceTimeoutInfoItemCreator implements ConfigItemProvider {
    /**
     * The companion has no members and only exists as a holder.
     */
    public static final Companion Companion = new Companion(null);
    private final StringResources stringResources;
    private final FragmentActivity activity;
    private final Function0 dialogAction;

    public ServiceTimeoutInfoItemCreator(StringResources stringResources, FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.stringResources = stringResources;
        this.activity = activity;
        // One action instance is created per creator and handed to every InfoItem built by
        // getInfoItem.
        this.dialogAction = new ServiceTimeoutDialogAction();
    }

    /**
     * Static accessor the inner action uses to reach the outer activity field.
     */
    public static final FragmentActivity getActivity(ServiceTimeoutInfoItemCreator creator) {
        return creator.activity;
    }

    @Override
    public InfoItem getInfoItem() {
        // 448 marks the three trailing optional arguments as defaulted
        return new InfoItem("ServiceTimeoutInfoItem", this.stringResources.getString(R.string.service_timeout_info_item_title), this.stringResources.getString(R.string.service_timeout_info_item_description), R.drawable.ic_error_outline_24, false, this.dialogAction, null, null, false, 448, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Non-static, so each action holds a reference to its creator and, through it, to the
     * activity.
     */
    public final class ServiceTimeoutDialogAction extends Lambda implements Function0 {
        ServiceTimeoutDialogAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            showTimeoutDialog();
            // Function0 must return an Object, so Unit is returned after showing the dialog.
            return Unit.INSTANCE;
        }

        public final void showTimeoutDialog() {
            SimpleDialogFragment build = new SimpleDialogFragment.Builder(R.string.ok).setTitleResId(R.string.service_timeout_dialog_title).setMessageResId(R.string.service_timeout_dialog_description).build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            FragmentManager supportFragmentManager = ServiceTimeoutInfoItemCreator.getActivity(ServiceTimeoutInfoItemCreator.this).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            // The tag "ServiceTimeoutInfoItemCreator.Dialog" lets showDialogIfAbsent find an
            // existing dialog and skip showing a second one.
            DialogFragmentExtensions.showDialogIfAbsent(build, supportFragmentManager, "ServiceTimeoutInfoItemCreator.Dialog");
        }
    }
}
