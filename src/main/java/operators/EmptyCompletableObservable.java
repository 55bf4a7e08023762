package operators;

import pv.d_2;

/**
 * Shared instance with no state; get() always returns null.
 */
public final class EmptyCompletableObservable extends wu.l_2 implements d_2 {
    public static final EmptyCompletableObservable INSTANCE = new EmptyCompletableObservable();

    @Override
    protected void u(wu.m_2 observer) {
        bv.c_2.b(observer);
    }

    @Override
    public Object get() {
        return null;
    }
}
