/*
 * Reports MIGHT_BE_ON when the HuaweiStartupAppControlAction built from the given PackageManager
 * says it is available, and NOT_APPLICABLE otherwise. Availability alone decides the result, so ON
 * or OFF is never returned.
 */
package app.autostart;

import android.content.pm.PackageManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import app.devicesettings.HuaweiStartupAppControlAction;

public class HuaweiLaunchCheck extends AutostartCheck {

   private final HuaweiStartupAppControlAction checker;

   public HuaweiLaunchCheck(final PackageManager packageManager) {
      checker = new HuaweiStartupAppControlAction(packageManager);
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      return checker.isAvailable() ? BatteryOptimizationState.MIGHT_BE_ON : BatteryOptimizationState.NOT_APPLICABLE;
   }

   @Override
   protected String computeLabel() {
      return "HuaweiLaunch";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.HUAWEI_LAUNCH;
   }
}
