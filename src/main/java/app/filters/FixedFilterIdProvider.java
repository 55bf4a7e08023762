package app.filters;

import app.format.ItemFormatter;

import rw.m_2;

import search.AvailableFilters;

/**
 * Ignores the available filters and always returns the id given at construction.
 */
public final class FixedFilterIdProvider implements ItemFormatter {
   private final String filterId;

   public FixedFilterIdProvider(String id) {
      m_2.h(id, "id");
      this.filterId = id;
   }

   @Override
   public String format(AvailableFilters availableFilters) {
      m_2.h(availableFilters, "availableFilters");
      return this.filterId;
   }
}
