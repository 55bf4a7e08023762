/*
 * Supplies a settings info item whose action shows a hint message and then opens the system
 * notification settings. The item's title and description are looked up from string resources on
 * each getInfoItem call. Every returned item shares one action object.
 */
package app.notifications;

import com.dramevik.dealstracker.ebay.R;

import app.items.ConfigItemProvider;

import app.infoitem.InfoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import notifications.MessageInfo;

import resources.StringResources;

import kotlin.jvm.internal.Intrinsics;

import notifications2.ChannelSettings;

public final class DisableServiceNotificationItem implements ConfigItemProvider {

    private final StringResources stringResources;
    private final MessageInfo messageInfo;
    private final ChannelSettings systemNotificationSettings;

    public DisableServiceNotificationItem(StringResources stringResources, MessageInfo messageInfo, ChannelSettings systemNotificationSettings) {
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        Intrinsics.checkNotNullParameter(messageInfo, "messageInfo");
        Intrinsics.checkNotNullParameter(systemNotificationSettings, "systemNotificationSettings");
        this.stringResources = stringResources;
        this.messageInfo = messageInfo;
        this.systemNotificationSettings = systemNotificationSettings;
    }

    /**
     * Created during field initialisation, before the constructor body assigns the fields. This
     * works because DisableAction reads messageInfo and the settings only when it is invoked.
     */
    private final Function0 onDisableAction = new DisableAction();

    // Shows a hint and opens the system notification settings
    private final class DisableAction extends Lambda implements Function0 {
        DisableAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Function0 must return a value, so the action yields Unit after its side effects.
            disableAndReset();
            return Unit.INSTANCE;
        }

        private final void disableAndReset(){
            getMessageInfo(DisableServiceNotificationItem.this).showMessage(R.string.disable_service_notification_hint);
            getSystemNotificationSettings(DisableServiceNotificationItem.this).openSettings();
        }
    }

    /**
     * These static accessors are how DisableAction reaches the outer instance's fields.
     */
    public static final MessageInfo getMessageInfo(DisableServiceNotificationItem item) {
        return item.messageInfo;
    }

    public static final ChannelSettings getSystemNotificationSettings(DisableServiceNotificationItem item) {
        return item.systemNotificationSettings;
    }

    @Override
    public InfoItem getInfoItem() {
        // Each call builds a fresh InfoItem with the id "NotificationInfoItem", the resolved title
        // and description, and the shared onDisableAction; the remaining arguments are fixed
        // values.
        return new InfoItem("NotificationInfoItem", stringResources.getString(R.string.disable_service_notification_title),
                stringResources.getString(R.string.disable_service_notification_description), 2131231011, true, onDisableAction, null, null, false, 448, null);
    }
}
