/*
 * Checks and requests a single named permission for an Activity.
 */
package app.permission2;

import android.app.Activity;

public interface PermissionGateway {
  boolean hasPermission(Activity activity, String permission);

  void requestPermission(Activity activity, String permission);
}
