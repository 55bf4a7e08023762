/*
 * Action item offered only when the system's notification channel settings are supported and not
 * blocked. refresh and listener handling fall back to ActionItem's default implementations.
 */
package app.notifications;

import app.items.ActionItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import notifications2.ChannelSettings;

public final class NotificationToggle implements ActionItem {

    private final ChannelSettings systemNotificationSettings;

    public NotificationToggle(ChannelSettings systemNotificationSettings) {
        Intrinsics.checkNotNullParameter(systemNotificationSettings, "systemNotificationSettings");
        this.systemNotificationSettings = systemNotificationSettings;
    }

    @Override
    public boolean isAvailable() {
        // Both checks run on every call, so availability follows later changes in the system
        // settings.
        return systemNotificationSettings.isSupported() && !systemNotificationSettings.isBlocked();
    }

    @Override
    public void refresh() {
        ActionItem.DefaultImpls.refresh(this);
    }

    @Override
    public void setListener(Function0 listener) {
        ActionItem.DefaultImpls.setListener(this, listener);
    }
}
