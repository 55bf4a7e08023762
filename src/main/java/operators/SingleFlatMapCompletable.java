package operators;

import j$.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the source's success value to a completable source and relays that source's outcome. Errors
 * from either stage reach the same downstream.
 */
public final class SingleFlatMapCompletable extends wu.b_2 {
    final wu.n_2 source;
    final av.i_2 mapper;

    public SingleFlatMapCompletable(wu.n_2 source2, av.i_2 mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    protected void w(wu.d_2 observer) {
        FlatMapCompletableObserver parent = new FlatMapCompletableObserver(observer, this.mapper);
        // Downstream gets the parent before the upstream subscription starts, so it can dispose
        // during that subscription.
        observer.b(parent);
        this.source.a(parent);
    }

    static final class FlatMapCompletableObserver extends AtomicReference implements wu.m_2, wu.d_2, xu.c_2 {
        final wu.d_2 downstream;
        final av.i_2 mapper;

        FlatMapCompletableObserver(wu.d_2 actual, av.i_2 mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void b(xu.c_2 d) {
            bv.b_2.d(this, d);
        }

        @Override
        public void onSuccess(Object value) {
            wu.f_2 cs;
            try {
                Object apply = this.mapper.apply(value);
                // A null from the mapper becomes a NullPointerException and is sent downstream as
                // an error.
                Objects.requireNonNull(apply, "The mapper returned a null CompletableSource");
                cs = (wu.f_2) apply;
            } catch (Throwable ex) {
                yu.b_2.b(ex);
                onError(ex);
                return;
            }
            // Subscribing to the inner source is skipped when j() is already true after the mapper
            // ran.
            if (!j()) {
                // The same observer subscribes to the inner source, so that source's completion
                // and errors arrive through a() and onError.
                cs.a(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void a() {
            this.downstream.a();
        }

        @Override
        public void g() {
            bv.b_2.a(this);
        }

        @Override
        public boolean j() {
            return bv.b_2.b((xu.c_2) get());
        }
    }
}
