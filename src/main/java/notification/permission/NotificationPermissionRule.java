package notification.permission;

import app.items.ActionItem;

import kotlin.jvm.functions.Function0;

import permissions.PermissionHelper;

/**
 * Function0 item that stays missing until the notification permission is granted.
 */
public final class NotificationPermissionRule implements ActionItem {
   private final PermissionHelper permissionGranter;

   public NotificationPermissionRule(PermissionHelper permissionGranter) {
      this.permissionGranter = permissionGranter;
   }

   // Missing while notifications are not permitted.
   @Override
   public boolean isAvailable() {
      return !this.permissionGranter.hasNotificationPermission();
   }

   /**
    * refresh and setListener defer to the interface defaults. isMissing asks the granter live, and
    * this class keeps no other state.
    */
   @Override
   public void refresh() {
      ActionItem.DefaultImpls.refresh(this);
   }

   @Override
   public void setListener(Function0 onRefreshed) {
      ActionItem.DefaultImpls.setListener(this, onRefreshed);
   }
}
