/*
 * Reports MIGHT_BE_ON when the MiuiAutoStartAction built from the given PackageManager says it is
 * available, and NOT_APPLICABLE otherwise. Availability alone decides the result, so ON or OFF is
 * never returned.
 */
package app.autostart;

import android.content.pm.PackageManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;
import app.devicesettings.MiuiAutoStartAction;

public class MiuiAutostartSettingsCheck extends AutostartCheck {

   private final MiuiAutoStartAction checker;

   public MiuiAutostartSettingsCheck(final PackageManager packageManager) {
      checker = new MiuiAutoStartAction(packageManager);
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      return checker.isAvailable() ? BatteryOptimizationState.MIGHT_BE_ON : BatteryOptimizationState.NOT_APPLICABLE;
   }

   @Override
   protected String computeLabel() {
      return "MIUI - Autostart";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.MIUI_AUTOSTART_SETTINGS;
   }
}
