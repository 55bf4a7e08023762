/*
 * Single-method contract that turns a Country into a location string.
 */
package app.locations;

import app.criteria.Country;

public interface LocationTypeMapper {
   String mapLocationType(Country locationType);
}
