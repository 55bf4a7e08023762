/*
 * A singleton function that turns a Resource's list data into Unit through ListDiscarder, so
 * completableToLiveData exposes only status. Calling map on a null Resource throws.
 */
package app.ui.extensions;

import app.resource2.Resource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResourceListDiscarder extends Lambda implements Function1 {

  public static final ResourceListDiscarder INSTANCE = new ResourceListDiscarder();

  ResourceListDiscarder() {
    super(1);
  }

  public final Resource mapToUnit(Resource $this$map) {
    return $this$map.map(ListDiscarder.INSTANCE);
  }

  @Override
  public Object invoke(Object value) {
    return mapToUnit((Resource) value);
  }
}
