/*
 * Reports MIGHT_BE_ON when the SamsungAutostartChecker built from the given PackageManager says it
 * is available, and NOT_APPLICABLE otherwise. Availability alone decides the result, so ON or OFF
 * is never returned.
 */
package app.autostart;

import android.content.pm.PackageManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import app.devicesettings.SamsungAutostartChecker;

public class SamsungAutostartCheck extends AutostartCheck {

   private final SamsungAutostartChecker checker;

   public SamsungAutostartCheck(final PackageManager packageManager) {
      checker = new SamsungAutostartChecker(packageManager);
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      return checker.isAvailable() ? BatteryOptimizationState.MIGHT_BE_ON : BatteryOptimizationState.NOT_APPLICABLE;
   }

   @Override
   protected String computeLabel() {
      return "Samsung";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.SAMSUNG;
   }
}
