/*
 * Channel that forwards most operations to a wrapped delegate while also acting as a job through
 * bx.a_2. Cancelling through g builds a default x1_2 exception when no cause is given, and g does
 * nothing once the job is already cancelled. N then turns the cause into a CancellationException,
 * cancels the delegate with it and passes the same exception to K.
 */
package app.rx;

import bx.e2_2;
import bx.x1_2;

import java.util.concurrent.CancellationException;

public abstract class e_2 extends bx.a_2 implements Channel {
    private final Channel d;

    public e_2(iw.g_2 context, Channel channel, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
        this.d = channel;
    }

    @Override
    public void N(Throwable cause) {
        // The cause is converted by e2_2.R0 first, so the delegate and K both receive the same
        // CancellationException.
        CancellationException cancellationException = e2_2.R0(this, cause, null, 1, null);
        this.d.g(cancellationException);
        K(cancellationException);
    }

    @Override
    public Object c(iw.d_2 continuation) {
        Object result = d.c(continuation);
        jw.b_2.e();
        return result;
    }

    public final Channel i() {
        // Returns this wrapper, not the delegate, which is reachable only through d1.
        return this;
    }

    @Override
    public Object d(Object element, iw.d_2 continuation) {
        return this.d.d(element, continuation);
    }

    protected final Channel d1() {
        return this.d;
    }

    @Override
    public Object f() {
        return d.f();
    }

    @Override
    public final void g(CancellationException cause) {
        if (isCancelled()) {
            return;
        }
        if (cause == null) {
            cause = new x1_2(e2_2.w(this), null, this);
        }
        N(cause);
    }

    @Override
    public ChannelIterator iterator() {
        return this.d.iterator();
    }

    @Override
    public boolean k(Throwable cause) {
        return this.d.k(cause);
    }

    @Override
    public Object m(iw.d_2 continuation) {
        return d.m(continuation);
    }

    @Override
    public void q(qw.l_2 handler) {
        d.q(handler);
    }

    @Override
    public Object t(Object element) {
        return d.t(element);
    }
}
