/*
 * Adapts a Function1 to the androidx Observer interface, so each value delivered by LiveData is
 * handed to that function. Equality and hash follow the wrapped function, so two adapters around
 * one function count as the same observer. This matters both when LiveData looks for an already
 * registered observer and when removeObserver gets a new wrapper.
 */
package app.ui.tags;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter matches when its delegate is
     * equal, a NamesObserver around the same function included.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    /**
     * Hashes the same delegate that equals compares, which keeps the two consistent.
     */
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
