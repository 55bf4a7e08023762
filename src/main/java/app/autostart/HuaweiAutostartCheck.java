/*
 * Reports MIGHT_BE_ON when the HuaweiProtectedAppsAction built from the given PackageManager says
 * it is available, and NOT_APPLICABLE otherwise. Availability alone decides the result, so ON or
 * OFF is never returned.
 */
package app.autostart;

import android.content.pm.PackageManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import app.devicesettings.HuaweiProtectedAppsAction;

public class HuaweiAutostartCheck extends AutostartCheck {

   private final HuaweiProtectedAppsAction checker;

   public HuaweiAutostartCheck(final PackageManager packageManager) {
      checker = new HuaweiProtectedAppsAction(packageManager);
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      return checker.isAvailable() ? BatteryOptimizationState.MIGHT_BE_ON : BatteryOptimizationState.NOT_APPLICABLE;
   }

   @Override
   protected String computeLabel() {
      return "Huawei";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.HUAWEI;
   }
}
