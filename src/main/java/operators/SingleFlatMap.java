/*
 * Chains a Maybe into a Single and exposes the outcome as a Maybe. When the source succeeds, the
 * mapper builds a SingleSource from the value, and that Single's result or error goes downstream;
 * an empty source completes downstream directly. SingleFlatMapObserver extends AtomicReference to
 * hold the current upstream disposable. ResumeSingleObserver writes the inner Single's disposable
 * into that same slot with replace, so a single dispose on the parent cancels whichever stage is
 * running.
 */
package operators;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

public final class SingleFlatMap extends io.reactivex.rxjava3.core.Maybe {
    final io.reactivex.rxjava3.core.MaybeSource source;
    final io.reactivex.rxjava3.functions.Function mapper;

    public SingleFlatMap(io.reactivex.rxjava3.core.MaybeSource source2, io.reactivex.rxjava3.functions.Function mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    protected void u(io.reactivex.rxjava3.core.MaybeObserver observer) {
        this.source.subscribe(new SingleFlatMapObserver(observer, this.mapper));
    }

    static final class SingleFlatMapObserver extends AtomicReference implements io.reactivex.rxjava3.core.MaybeObserver, io.reactivex.rxjava3.disposables.Disposable {
        final io.reactivex.rxjava3.core.MaybeObserver downstream;
        final io.reactivex.rxjava3.functions.Function mapper;

        SingleFlatMapObserver(io.reactivex.rxjava3.core.MaybeObserver actual, io.reactivex.rxjava3.functions.Function mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            // Downstream is handed this observer only when io.reactivex.rxjava3.internal.disposables.DisposableHelper.n accepts the disposable.
            if (io.reactivex.rxjava3.internal.disposables.DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            SingleSource ss;
            try {
                Object apply = this.mapper.apply(value);
                // A null SingleSource becomes a NullPointerException; it and any exception from
                // the mapper are reported through onError.
                Objects.requireNonNull(apply, "The mapper returned a null SingleSource");
                ss = (SingleSource) apply;
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }
            // If downstream disposed the chain while the mapper ran, the inner Single is never
            // subscribed.
            if (!j()) {
                // ResumeSingleObserver hands its disposable to io.reactivex.rxjava3.internal.disposables.DisposableHelper.d with this object as the
                // holder, so both stages use one reference slot.
                ss.subscribe(new ResumeSingleObserver(this, this.downstream));
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void a() {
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

    /**
     * Its success and error go straight to the shared downstream, so after the outer source
     * succeeds the inner Single decides the only terminal event.
     */
    static final class ResumeSingleObserver implements SingleObserver {
        final io.reactivex.rxjava3.core.MaybeObserver downstream;
        final AtomicReference parent;

        ResumeSingleObserver(AtomicReference parent2, io.reactivex.rxjava3.core.MaybeObserver downstream2) {
            this.parent = parent2;
            this.downstream = downstream2;
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            // replace swaps in the inner disposable without disposing the finished outer one; if
            // the parent is already disposed, d is disposed instead.
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.replace(this.parent, d);
        }

        @Override
        public void onSuccess(Object value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }
}
