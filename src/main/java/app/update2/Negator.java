/*
 * Rx function that inverts a Boolean and is shared through INSTANCE; UpdateStatusSource maps the
 * checker's values through it.
 */
package app.update2;

import io.reactivex.rxjava3.functions.Function;

final class Negator implements Function {
    public static final Negator INSTANCE = new Negator();

    @Override
    public Object apply(Object obj) {
        // Unboxes its input, so a null or non-Boolean value throws instead of being mapped.
        return negate(((Boolean) obj).booleanValue());
    }

    Negator() {
    }

    public final Boolean negate(boolean z) {
        return Boolean.valueOf(!z);
    }
}
