/*
 * Adapts a Kotlin Function1 to a LiveData Observer: onChanged passes each value straight to the
 * function. Equality and the hash code follow the wrapped function, so two wrappers around the
 * same function count as the same observer.
 */
package app.ui.tags2;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

final class ObserverWrapper implements Observer, FunctionAdapter {
    private final Function1 function;

    ObserverWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        // Equality needs the other object to be both an Observer and a FunctionAdapter, so a
        // wrapper of another class around the same function, such as TagsObserverWrapper, also
        // matches.
        boolean areEqual = (other instanceof Observer) && (other instanceof FunctionAdapter);
        if (areEqual) {
            Function function2 = ((FunctionAdapter) other).getFunctionDelegate();
            return Intrinsics.areEqual(getFunctionDelegate(), function2);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
