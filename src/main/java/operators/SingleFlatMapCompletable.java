/*
 * Runs a Completable derived from a Maybe's success value and reports its completion or error to a
 * CompletableObserver. FlatMapCompletableObserver is subscribed first to the Maybe and then, once
 * the mapper returns, to the CompletableSource itself. It is therefore both the observer of each
 * stage and the Disposable given downstream. Its AtomicReference slot holds whichever disposable
 * is current, and an empty Maybe completes downstream at once.
 */
package operators;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMapCompletable extends io.reactivex.rxjava3.core.Completable {
    final io.reactivex.rxjava3.core.MaybeSource source;
    final io.reactivex.rxjava3.functions.Function mapper;

    public SingleFlatMapCompletable(io.reactivex.rxjava3.core.MaybeSource source2, io.reactivex.rxjava3.functions.Function mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    protected void w(io.reactivex.rxjava3.core.CompletableObserver observer) {
        FlatMapCompletableObserver parent = new FlatMapCompletableObserver(observer, this.mapper);
        // Downstream receives the parent Disposable before the source is subscribed, so it can
        // dispose early. The slot later receives a second disposable from the Completable, which
        // is why b uses replace.
        observer.onSubscribe(parent);
        this.source.subscribe(parent);
    }

    static final class FlatMapCompletableObserver extends AtomicReference implements io.reactivex.rxjava3.core.MaybeObserver, io.reactivex.rxjava3.core.CompletableObserver, io.reactivex.rxjava3.disposables.Disposable {
        final io.reactivex.rxjava3.core.CompletableObserver downstream;
        final io.reactivex.rxjava3.functions.Function mapper;

        FlatMapCompletableObserver(io.reactivex.rxjava3.core.CompletableObserver actual, io.reactivex.rxjava3.functions.Function mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            // replace does not dispose the Maybe's disposable when the Completable's arrives; if g
            // has already disposed the slot, the new disposable is disposed at once.
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.replace(this, d);
        }

        @Override
        public void onSuccess(Object value) {
            io.reactivex.rxjava3.core.CompletableSource cs;
            try {
                Object apply = this.mapper.apply(value);
                Objects.requireNonNull(apply, "The mapper returned a null CompletableSource");
                cs = (io.reactivex.rxjava3.core.CompletableSource) apply;
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }
            // If disposed while the mapper ran, the Completable is never subscribed.
            if (!j()) {
                cs.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void a() {
            // Reached both for an empty Maybe and when the mapped Completable finishes.
            this.downstream.onComplete();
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
}
