/*
 * Supplies an info item that asks the user to allow notifications. Its title and description come
 * from string resources. Its action is a lambda built once in the constructor, which calls the
 * permission helper to request the permission. Each getInfoItem call builds a new item but reuses
 * that same action.
 */
package notification.permission;

import com.dramevik.dealstracker.ebay.R;

import app.items.ConfigItemProvider;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.infoitem.InfoItem;

import permissions.PermissionHelper;

import kotlin.jvm.internal.Lambda;

import resources.StringResources;

public final class NotificationPermissionItemProvider implements ConfigItemProvider {
   private final PermissionHelper permissionGranter;
   private final Function0 grantAction;
   private final StringResources stringResources;

   public NotificationPermissionItemProvider(PermissionHelper permissionGranter, StringResources stringResources) {
      this.permissionGranter = permissionGranter;
      this.stringResources = stringResources;
      // Asks for the notification permission when the info item's action is triggered.
      final class GrantAction extends Lambda implements Function0 {
         GrantAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            this.requestPermission();
            return Unit.INSTANCE;
         }

         public final void requestPermission() {
            NotificationPermissionItemProvider.this.permissionGranter.requestNotificationPermission();
         }
      }
      // The action reads permissionGranter only when invoked, and every item returned shares this
      // one instance.
      this.grantAction = new GrantAction();
   }

   @Override
   public InfoItem getInfoItem() {
      // The item id string is the same on every call, so items built at different times carry the
      // same id.
      return new InfoItem("NotificationPermissionInfoItem", this.stringResources.getString(R.string.notification_permission_title), this.stringResources.getString(R.string.notification_permission_description), 2131230994, false, this.grantAction, null, null, false, 448, null);
   }
}
