package notification.permission;

import app.items.ActionItem;

import kotlin.jvm.functions.Function0;

import permissions.PermissionGranter;

/**
 * Function0 item that stays missing until the notification permission is granted.
 */
public final class NotificationPermissionRule implements ActionItem {
   private final PermissionGranter permissionGranter;

   public NotificationPermissionRule(PermissionGranter permissionGranter) {
      this.permissionGranter = permissionGranter;
   }

   // Missing while notifications are not permitted.
   @Override
   public boolean isMissing() {
      return !this.permissionGranter.isGranted();
   }

   /**
    * Both refresh overloads defer to the interface defaults. isMissing asks the granter live, and
    * this class keeps no other state.
    */
   @Override
   public void refresh() {
      ActionItem.DefaultImpls.refresh(this);
   }

   @Override
   public void refresh(Function0 onRefreshed) {
      ActionItem.DefaultImpls.refresh(this, onRefreshed);
   }
}
