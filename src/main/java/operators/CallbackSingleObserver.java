package operators;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes one terminal signal to its callback. The held reference is set to DISPOSED before any
 * callback runs.
 */
public final class CallbackSingleObserver extends AtomicReference implements wu.m_2, xu.c_2 {
    final av.f_2 onSuccessCallback;
    final av.f_2 onErrorCallback;
    final av.a_2 onCompleteCallback;

    public CallbackSingleObserver(av.f_2 onSuccessCallback2, av.f_2 onErrorCallback2, av.a_2 onCompleteCallback2) {
        this.onSuccessCallback = onSuccessCallback2;
        this.onErrorCallback = onErrorCallback2;
        this.onCompleteCallback = onCompleteCallback2;
    }

    @Override
    public void b(xu.c_2 disposable) {
        bv.b_2.n(this, disposable);
    }

    @Override
    public void onSuccess(Object value) {
        lazySet(bv.b_2.DISPOSED);
        try {
            this.onSuccessCallback.accept(value);
        } catch (Throwable ex) {
            yu.b_2.b(ex);
            qv.a_2.s(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(bv.b_2.DISPOSED);
        try {
            this.onErrorCallback.accept(e);
        } catch (Throwable ex) {
            yu.b_2.b(ex);
            // The original error and the callback's own failure are combined in one yu.a_2, so
            // neither is lost.
            qv.a_2.s(new yu.a_2(e, ex));
        }
    }

    @Override
    public void a() {
        lazySet(bv.b_2.DISPOSED);
        try {
            this.onCompleteCallback.run();
        } catch (Throwable ex) {
            yu.b_2.b(ex);
            qv.a_2.s(ex);
        }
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
