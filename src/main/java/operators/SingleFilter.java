package operators;

import app.rx.u_2;
import app.rx.w_2;

/**
 * Passes the source's value on only when the predicate holds. A rejected value ends with a()
 * instead, and errors pass through unchanged.
 */
public final class SingleFilter extends wu.l_2 {
    final w_2 source;
    final av.k_2 predicate;

    public SingleFilter(w_2 source2, av.k_2 predicate2) {
        this.source = source2;
        this.predicate = predicate2;
    }

    @Override
    protected void u(wu.m_2 observer) {
        this.source.a(new FilterSingleObserver(observer, this.predicate));
    }

    static final class FilterSingleObserver implements u_2, xu.c_2 {
        final wu.m_2 downstream;
        final av.k_2 predicate;
        xu.c_2 disposable;

        FilterSingleObserver(wu.m_2 actual, av.k_2 predicate2) {
            this.downstream = actual;
            this.predicate = predicate2;
        }

        @Override
        public void b(xu.c_2 d) {
            if (bv.b_2.p(this.disposable, d)) {
                this.disposable = d;
                // Downstream receives this wrapper, so its g() and j() calls go through the
                // disposable field held here.
                this.downstream.b(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            boolean b;
            try {
                b = this.predicate.test(value);
            } catch (Throwable ex) {
                yu.b_2.b(ex);
                this.downstream.onError(ex);
                return;
            }
            if (b) {
                this.downstream.onSuccess(value);
            } else {
                this.downstream.a();
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void g() {
            xu.c_2 d = this.disposable;
            this.disposable = bv.b_2.DISPOSED;
            d.g();
        }

        @Override
        public boolean j() {
            return this.disposable.j();
        }
    }
}
