/*
 * Maybe that completes at once without a value. u gives each observer the empty disposable and
 * then calls onComplete, and get returns null as the scalar value, which marks this source as
 * empty.
 */
package operators;

import io.reactivex.rxjava3.operators.ScalarSupplier;

public final class EmptyCompletableObservable extends io.reactivex.rxjava3.core.Maybe implements ScalarSupplier {
    public static final EmptyCompletableObservable INSTANCE = new EmptyCompletableObservable();

    @Override
    protected void u(io.reactivex.rxjava3.core.MaybeObserver observer) {
        io.reactivex.rxjava3.internal.disposables.EmptyDisposable.complete(observer);
    }

    @Override
    public Object get() {
        return null;
    }
}
