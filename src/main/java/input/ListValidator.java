/*
 * Boolean source that re-reads its list from the supplied function on each getValue call, so it
 * always reflects the current tags.
 */
package input;

import java.util.Collection;
import java.util.Iterator;

import app.bindings.BooleanSource;

import app.tags.Tag;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class ListValidator implements BooleanSource {

    private final Function0 list;

    public ListValidator(Function0 list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    // True when at least one tag of the supplied list is selected.
    @Override
    public boolean getValue() {
        Iterable iterable = (Iterable) list.invoke();
        // Only a Collection can be tested for emptiness up front; other iterables go straight to
        // iteration.
        Collection collection = iterable instanceof Collection ? (Collection) iterable : null;
        boolean anySelected = false;
        // An empty collection skips the loop and yields false; otherwise the loop stops at the
        // first selected tag.
        if (collection == null || !collection.isEmpty()) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Tag tag = (Tag) iterator.next();
                if (tag.isSelected()) {
                    anySelected = true;
                    break;
                }
            }
        }
        return anySelected;
    }
}
