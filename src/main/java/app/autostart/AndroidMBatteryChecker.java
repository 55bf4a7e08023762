/*
 * Reports whether platform battery optimization applies to this app. On API 23 or later it asks
 * PowerManager whether the package is exempt, and maps exempt to OFF and not exempt to ON. On
 * older releases it returns NOT_APPLICABLE.
 */
package app.autostart;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import app.batteryoptimization.BatteryOptimizationState;
import app.batteryoptimization.OemAutostartType;

public class AndroidMBatteryChecker extends AutostartCheck {

   private final Context context;

   public AndroidMBatteryChecker(final Context context) {
      this.context = context;
   }

   @Override
   public BatteryOptimizationState checkStatus() {
      // PowerManager.isIgnoringBatteryOptimizations exists only from API 23, so older releases
      // must not reach this call.
      if (Build.VERSION.SDK_INT >= 23) {
         final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
         return powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? BatteryOptimizationState.OFF : BatteryOptimizationState.ON;
      } else {
         return BatteryOptimizationState.NOT_APPLICABLE;
      }
   }

   @Override
   protected String computeLabel() {
      return "AndroidM";
   }

   @Override
   protected int computeTypeId() {
      return OemAutostartType.ANDROID_M;
   }
}
