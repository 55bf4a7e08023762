/*
 * Same adapter as ObserverWrapper, used for the mediator source in TagsViewModel: onChanged
 * forwards to the wrapped Function1. equals and hashCode follow that function, so two wrappers of
 * one function are treated as one observer wherever observers are compared with equals, as when a
 * MediatorLiveData checks whether a source is already added.
 */
package app.ui.tags2;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

final class TagsObserverWrapper implements Observer, FunctionAdapter {
    private final Function1 function;

    TagsObserverWrapper(Function1 function) {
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
    public final boolean equals(Object obj) {
        boolean zIsInstance = (obj instanceof Observer) && (obj instanceof FunctionAdapter);
        if (zIsInstance) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
