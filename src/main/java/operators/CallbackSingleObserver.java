/*
 * Maybe observer that hands a value, an error or completion to one of three callbacks and also
 * serves as the Disposable for that subscription. It extends AtomicReference to hold the upstream
 * disposable: b stores it with setOnce, g disposes it, and j reports whether the held reference is
 * disposed. Each terminal method first marks the slot DISPOSED and then calls its callback. An
 * exception from a callback goes to RxJavaPlugins.onError instead of propagating.
 */
package operators;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSingleObserver extends AtomicReference implements io.reactivex.rxjava3.core.MaybeObserver, io.reactivex.rxjava3.disposables.Disposable {
    final io.reactivex.rxjava3.functions.Consumer onSuccessCallback;
    final io.reactivex.rxjava3.functions.Consumer onErrorCallback;
    final io.reactivex.rxjava3.functions.Action onCompleteCallback;

    public CallbackSingleObserver(io.reactivex.rxjava3.functions.Consumer onSuccessCallback2, io.reactivex.rxjava3.functions.Consumer onErrorCallback2, io.reactivex.rxjava3.functions.Action onCompleteCallback2) {
        this.onSuccessCallback = onSuccessCallback2;
        this.onErrorCallback = onErrorCallback2;
        this.onCompleteCallback = onCompleteCallback2;
    }

    @Override
    public void b(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // setOnce accepts only the first disposable; a later one is disposed and reported to
        // RxJavaPlugins as a protocol violation.
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public void onSuccess(Object value) {
        // lazySet with DISPOSED drops the upstream reference without disposing it, because the
        // source has already terminated, and makes j return true from then on.
        lazySet(io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED);
        try {
            this.onSuccessCallback.accept(value);
        } catch (Throwable ex) {
            // throwIfFatal rethrows fatal errors such as VirtualMachineError, so only ordinary
            // exceptions reach the plugin handler.
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED);
        try {
            this.onErrorCallback.accept(e);
        } catch (Throwable ex) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
            // The original error and the callback's own failure are combined in one io.reactivex.rxjava3.exceptions.CompositeException, so
            // neither is lost.
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(new io.reactivex.rxjava3.exceptions.CompositeException(e, ex));
        }
    }

    @Override
    public void a() {
        lazySet(io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED);
        try {
            this.onCompleteCallback.run();
        } catch (Throwable ex) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void g() {
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public boolean j() {
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed((io.reactivex.rxjava3.disposables.Disposable) get());
    }
}
