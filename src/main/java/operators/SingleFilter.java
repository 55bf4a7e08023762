/*
 * Filters the success value of a Single into a Maybe. FilterSingleObserver tests the value with
 * the predicate and passes it downstream when the test is true, or completes without a value when
 * it is false. The observer also acts as the Disposable given downstream and forwards disposal to
 * the upstream disposable stored in b. Errors from the source, and exceptions thrown by the
 * predicate, reach downstream through onError.
 */
package operators;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

public final class SingleFilter extends io.reactivex.rxjava3.core.Maybe {
    final SingleSource source;
    final io.reactivex.rxjava3.functions.Predicate predicate;

    public SingleFilter(SingleSource source2, io.reactivex.rxjava3.functions.Predicate predicate2) {
        this.source = source2;
        this.predicate = predicate2;
    }

    @Override
    protected void u(io.reactivex.rxjava3.core.MaybeObserver observer) {
        this.source.subscribe(new FilterSingleObserver(observer, this.predicate));
    }

    static final class FilterSingleObserver implements SingleObserver, io.reactivex.rxjava3.disposables.Disposable {
        final io.reactivex.rxjava3.core.MaybeObserver downstream;
        final io.reactivex.rxjava3.functions.Predicate predicate;
        io.reactivex.rxjava3.disposables.Disposable disposable;

        FilterSingleObserver(io.reactivex.rxjava3.core.MaybeObserver actual, io.reactivex.rxjava3.functions.Predicate predicate2) {
            this.downstream = actual;
            this.predicate = predicate2;
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            // validate keeps only the first disposable; a duplicate is disposed and reported, and
            // downstream is not notified twice.
            if (io.reactivex.rxjava3.internal.disposables.DisposableHelper.validate(this.disposable, d)) {
                this.disposable = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            boolean b;
            try {
                // For example, with the predicate value > 0, a value of 5 reaches onSuccess while
                // 0 ends in onComplete.
                b = this.predicate.test(value);
            } catch (Throwable ex) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }
            if (b) {
                this.downstream.onSuccess(value);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void g() {
            io.reactivex.rxjava3.disposables.Disposable d = this.disposable;
            this.disposable = io.reactivex.rxjava3.internal.disposables.DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean j() {
            return this.disposable.isDisposed();
        }
    }
}
