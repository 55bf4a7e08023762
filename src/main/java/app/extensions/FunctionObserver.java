package app.extensions;

import androidx.lifecycle.Observer;

import ew.Function;

import qw.Function1;

import rw.FunctionAdapter;
import rw.Intrinsics;

/**
 * Adapts a function to Observer. Equality and hash come from the wrapped function, so two wrappers
 * around the same function count as the same observer.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        Intrinsics.h(function, "function");
        this.function = function;
    }

    @Override
    public final Function a() {
        return this.function;
    }

    @Override
    public final void d(Object p1) {
        this.function.invoke(p1);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.c(this.a(), ((FunctionAdapter) other).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.a().hashCode();
    }
}
