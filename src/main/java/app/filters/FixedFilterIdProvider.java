/*
 * Returns the id fixed at construction from every format call, whatever AvailableFilters it
 * receives; the argument must still be non-null or the check throws.
 */
package app.filters;

import app.format.ItemFormatter;

import kotlin.jvm.internal.Intrinsics;

import app.ebaymodel.AvailableFilters;

public final class FixedFilterIdProvider implements ItemFormatter {
   private final String filterId;

   public FixedFilterIdProvider(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      this.filterId = id;
   }

   @Override
   public String format(AvailableFilters availableFilters) {
      Intrinsics.checkNotNullParameter(availableFilters, "availableFilters");
      return this.filterId;
   }
}
