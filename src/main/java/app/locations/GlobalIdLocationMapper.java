/*
 * Implements LocationTypeMapper by passing the Country straight to LocationCodeMapper.toGlobalId
 * and returning its string unchanged, so the result depends wholly on the injected mapper; a null
 * Country throws first.
 */
package app.locations;

import app.criteria.Country;

import app.finding.LocationCodeMapper;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalIdLocationMapper implements LocationTypeMapper {
   private final LocationCodeMapper globalIdMapper;

   public GlobalIdLocationMapper(LocationCodeMapper globalIdMapper) {
      Intrinsics.checkNotNullParameter(globalIdMapper, "globalIdMapper");
      this.globalIdMapper = globalIdMapper;
   }

   @Override
   public String mapLocationType(Country locationType) {
      Intrinsics.checkNotNullParameter(locationType, "locationType");
      return this.globalIdMapper.toGlobalId(locationType);
   }
}
