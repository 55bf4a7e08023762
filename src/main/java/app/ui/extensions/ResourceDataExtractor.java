/*
 * A singleton function that unwraps a Resource to its data, throwing a null-parameter error if the
 * Resource itself is null. getResourceData applies it to each emitted value through
 * Transformations.map.
 */
package app.ui.extensions;

import app.resource2.Resource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceDataExtractor extends Lambda implements Function1 {

  public static final ResourceDataExtractor INSTANCE = new ResourceDataExtractor();

  ResourceDataExtractor() {
    super(1);
  }

  public final Object getData(Resource statusResource) {
    Intrinsics.checkNotNullParameter(
      statusResource,
      "statusResource"
    );
    return statusResource.getData();
  }

  @Override
  public Object invoke(Object value) {
    return getData((Resource) value);
  }
}
