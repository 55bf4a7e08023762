/*
 * Stateless singleton for flattenAsObservable that returns the fetched key list as an Iterable, so
 * each key is emitted as its own item.
 */
package dialog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

final class KeysToIterable implements Function {
    public static final KeysToIterable INSTANCE = new KeysToIterable();

    public final Iterable toIterable(List keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        // Only a cast; the list is neither copied nor filtered.
        return (Iterable) keys;
    }

    @Override
    public Object apply(Object obj) {
        return toIterable((List) obj);
    }
}
