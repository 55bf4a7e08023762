/*
 * A singleton function that returns the only element of a list. checkNotNull rejects a null list,
 * and CollectionsKt.single throws for a list that is empty or longer than one.
 */
package app.ui.extensions;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirstElementMapper extends Lambda implements Function1 {

  public static final FirstElementMapper INSTANCE = new FirstElementMapper();

  FirstElementMapper() {
    super(1);
  }

  public final Object firstOf(List itList) {
    Intrinsics.checkNotNull(itList);
    return CollectionsKt.single(itList);
  }

  @Override
  public Object invoke(Object value) {
    return firstOf((List) value);
  }
}
