/*
 * A singleton function that takes a list, ignores it and returns Unit, so a mapped Resource
 * carries Unit in place of its list.
 */
package app.ui.extensions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ListDiscarder extends Lambda implements Function1 {

  public static final ListDiscarder INSTANCE = new ListDiscarder();

  ListDiscarder() {
    super(1);
  }

  public final void discardList(List itList) {
  }

  @Override
  public Object invoke(Object value) {
    discardList((List) value);
    return Unit.INSTANCE;
  }
}
