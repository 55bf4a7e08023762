/*
 * Produces a filter's display label from the FilterType given at construction alone. CONDITION and
 * LOCATION_TYPE each map to one fixed string resource, and the AvailableFilters passed to format
 * is null-checked but never read.
 */
package app.filters;

import filter.FilterType;

import app.format.ItemFormatter;

import app.resource.StringIds;

import kotlin.jvm.internal.Intrinsics;

import app.ebaymodel.AvailableFilters;

import resources.StringResources;

public final class FilterTypeLabelProvider implements ItemFormatter {
   private final StringResources stringResources;
   private final FilterType filterType;

   public FilterTypeLabelProvider(StringResources stringResources, FilterType filterType) {
      Intrinsics.checkNotNullParameter(stringResources, "stringResources");
      Intrinsics.checkNotNullParameter(filterType, "filterType");
      this.stringResources = stringResources;
      this.filterType = filterType;
   }

   @Override
   public String format(AvailableFilters availableFilters) {
      Intrinsics.checkNotNullParameter(availableFilters, "availableFilters");
      String label;
      // Any other FilterType throws IllegalArgumentException only when format is called, not at
      // construction, so an unsupported type goes unnoticed until its first label is requested.
      switch (this.filterType) {
         case CONDITION:
            label = this.stringResources.getString(StringIds.conditionLabel);
            break;
         case LOCATION_TYPE:
            label = this.stringResources.getString(StringIds.locationTypeLabel);
            break;
         default:
            throw new IllegalArgumentException("Argument " + this.filterType + " not supported".toString());
      }

      return label;
   }
}
