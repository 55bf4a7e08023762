/*
 * Turns a List emitted by an RxJava stream into a Set, collapsing duplicate entries, through one
 * shared stateless instance.
 */
package app.mute;

import io.reactivex.rxjava3.functions.Function;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

final class ListToSetMapper implements Function {
    public static final ListToSetMapper INSTANCE = new ListToSetMapper();

    ListToSetMapper() {
    }

    public final Set toSet(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Duplicates collapse to one entry, so for example [a, b, a] becomes {a, b}.
        return CollectionsKt.toSet((Iterable) list);
    }

    @Override
    public Object apply(Object obj) {
        return toSet((List) obj);
    }
}
