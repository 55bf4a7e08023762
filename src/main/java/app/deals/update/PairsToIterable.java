/*
 * Casts a pair list to Iterable so flattenAsFlowable can emit its pairs one by one, and INSTANCE
 * is a shared stateless instance.
 */
package app.deals.update;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

final class PairsToIterable implements Function {
    public static final PairsToIterable INSTANCE = new PairsToIterable();

    public final Iterable toIterable(List list)
    {
        return list;
    }

    @Override
    public Object apply(Object obj)
    {
        return toIterable((List)obj);
    }
}
