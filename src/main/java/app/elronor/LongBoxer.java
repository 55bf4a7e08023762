/*
 * Map function that turns any Number item into a boxed Long through longValue, so an Integer 5
 * becomes 5L and a Double is truncated.
 */
package app.elronor;

import io.reactivex.rxjava3.functions.Function;

final class LongBoxer implements Function {
    public static final LongBoxer INSTANCE = new LongBoxer();

    public final Long apply(long value) {
        return Long.valueOf(value);
    }

    @Override
    public Object apply(Object t) {
        return apply(((Number) t).longValue());
    }
}
