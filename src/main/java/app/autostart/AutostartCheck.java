/*
 * Base for the autostart checks. The constructor calls computeTypeId and computeLabel once and
 * caches both, so the overrides run before any subclass field is assigned and must not read those
 * fields.
 */
package app.autostart;

import app.batteryoptimization.BatteryOptimizationState;

public abstract class AutostartCheck {

   private final int typeId;
   private final String label;

   public AutostartCheck() {
      typeId = computeTypeId();
      label = computeLabel();
   }

   protected abstract int computeTypeId();

   public int getTypeId() {
      return typeId;
   }

   protected abstract String computeLabel();

   public String getLabel() {
      return label;
   }

   public abstract BatteryOptimizationState checkStatus();
}
