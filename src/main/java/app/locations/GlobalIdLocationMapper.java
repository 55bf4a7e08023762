package app.locations;

import app.criteria.Country;

import app.finding.LocationCodeMapper;

import rw.m_2;

/**
 * Adds no mapping of its own; every Country is passed straight to the LocationCodeMapper's global
 * id conversion.
 */
public final class GlobalIdLocationMapper implements LocationTypeMapper {
   private final LocationCodeMapper globalIdMapper;

   public GlobalIdLocationMapper(LocationCodeMapper globalIdMapper) {
      m_2.h(globalIdMapper, "globalIdMapper");
      this.globalIdMapper = globalIdMapper;
   }

   @Override
   public String mapLocationType(Country locationType) {
      m_2.h(locationType, "locationType");
      return this.globalIdMapper.toGlobalId(locationType);
   }
}
