/*
 * Treats the MIUI power-hide app list as present when PackageManager resolves an activity for its
 * intent action. It then reports MIGHT_BE_ON, or NOT_APPLICABLE when nothing resolves, so ON or
 * OFF is never returned.
 */
package app.autostart;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;

public class MiuiAutostartCheck extends AutostartCheck {

   private final PackageManager packageManager;

   public MiuiAutostartCheck(final PackageManager packageManager) {
      this.packageManager = packageManager;
   }

   private Intent createAutostartIntent() {
      Intent intent = new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST");
      return intent;
   }

   private boolean canResolve(final Intent intent) {
      // Flags 0 applies no extra filter such as MATCH_DEFAULT_ONLY. A null result means no
      // installed activity handles the intent.
      return (packageManager.resolveActivity(intent, 0) != null);
   }

   private boolean hasAutostartScreen() {
      return canResolve(createAutostartIntent());
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      return hasAutostartScreen() ? BatteryOptimizationState.MIGHT_BE_ON : BatteryOptimizationState.NOT_APPLICABLE;
   }

   @Override
   protected String computeLabel() {
      return "MIUI";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.MIUI;
   }
}
