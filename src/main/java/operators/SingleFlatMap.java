package operators;

import j$.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.u_2;
import app.rx.w_2;

/**
 * Maps the source's success value to another single source and relays its result. Both stages
 * share this observer's reference slot.
 */
public final class SingleFlatMap extends wu.l_2 {
    final wu.n_2 source;
    final av.i_2 mapper;

    public SingleFlatMap(wu.n_2 source2, av.i_2 mapper2) {
        this.source = source2;
        this.mapper = mapper2;
    }

    @Override
    protected void u(wu.m_2 observer) {
        this.source.a(new SingleFlatMapObserver(observer, this.mapper));
    }

    static final class SingleFlatMapObserver extends AtomicReference implements wu.m_2, xu.c_2 {
        final wu.m_2 downstream;
        final av.i_2 mapper;

        SingleFlatMapObserver(wu.m_2 actual, av.i_2 mapper2) {
            this.downstream = actual;
            this.mapper = mapper2;
        }

        @Override
        public void b(xu.c_2 d) {
            // Downstream is handed this observer only when bv.b_2.n accepts the disposable.
            if (bv.b_2.n(this, d)) {
                this.downstream.b(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            w_2 ss;
            try {
                Object apply = this.mapper.apply(value);
                // A null from the mapper becomes a NullPointerException and is sent downstream as
                // an error.
                Objects.requireNonNull(apply, "The mapper returned a null SingleSource");
                ss = (w_2) apply;
            } catch (Throwable ex) {
                yu.b_2.b(ex);
                onError(ex);
                return;
            }
            if (!j()) {
                // ResumeSingleObserver hands its disposable to bv.b_2.d with this object as the
                // holder, so both stages use one reference slot.
                ss.a(new ResumeSingleObserver(this, this.downstream));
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

    /**
     * Sends the inner result straight to downstream; its only other state is the shared parent
     * reference.
     */
    static final class ResumeSingleObserver implements u_2 {
        final wu.m_2 downstream;
        final AtomicReference parent;

        ResumeSingleObserver(AtomicReference parent2, wu.m_2 downstream2) {
            this.parent = parent2;
            this.downstream = downstream2;
        }

        @Override
        public void b(xu.c_2 d) {
            bv.b_2.d(this.parent, d);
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
