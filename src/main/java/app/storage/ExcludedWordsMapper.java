/*
 * Identity mapper that hands a List to flattenAsFlowable as an Iterable, so each word is emitted
 * as its own item.
 */
package app.storage;

import java.util.List;

final class ExcludedWordsMapper implements io.reactivex.rxjava3.functions.Function {

    public static final ExcludedWordsMapper INSTANCE = new ExcludedWordsMapper();

    public final Iterable asIterable(List from) {
        return (Iterable) from;
    }

    @Override
    public Object apply(Object o) {
        return asIterable((List) o);
    }
}
