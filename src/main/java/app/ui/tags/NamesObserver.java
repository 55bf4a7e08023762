/*
 * Works like FunctionObserver: it forwards each observed value to its Function1 and compares equal
 * by that function. ExcludedWordsViewModel uses it to route namesSource values into TagsPublisher.
 */
package app.ui.tags;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class NamesObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    NamesObserver(Function1 function) {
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
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, a
     * FunctionObserver included.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    /**
     * Hashes the same delegate that equals compares.
     */
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
