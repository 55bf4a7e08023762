/*
 * A singleton function that turns a Resource's list data into that list's only element, through
 * Resource.map and FirstElementMapper.
 */
package app.ui.extensions;

import app.resource2.Resource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FirstElementListMapper extends Lambda implements Function1 {

  public static final FirstElementListMapper INSTANCE = new FirstElementListMapper();

  FirstElementListMapper() {
    super(1);
  }

  public final Resource mapToFirst(Resource $this$map) {
    // Calling map on a null Resource throws, so every emitted Resource must be non-null.
    return $this$map.map(FirstElementMapper.INSTANCE);
  }

  @Override
  public Object invoke(Object value) {
    return mapToFirst((Resource) value);
  }
}
