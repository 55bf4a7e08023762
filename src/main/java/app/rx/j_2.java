/*
 * Stores one segment of a BufferedChannel's cells, c_2.b cells per segment, in a single atomic
 * array. Cell i keeps its element at slot 2i and its state at slot 2i+1. The accessors read,
 * write, swap and compare-and-set these slots. r takes a cell index, which may be offset by c_2.b.
 * It moves a waiting state to one of two marker states depending on the half, clears the element,
 * and passes elements from the upper half to the channel's handler.
 */
package app.rx;

import bx.f3_2;

import gx.e0_2;
import gx.z_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 extends e0_2 {
    private final BufferedChannel e;
    private final AtomicReferenceArray f;

    public j_2(long id, j_2 previous, BufferedChannel bufferedChannel, int pointers) {
        super(id, previous, pointers);
        this.e = bufferedChannel;
        this.f = new AtomicReferenceArray(c_2.b * 2);
    }

    private final void D(int index, Object value) {
        y().set(index * 2, value);
    }

    public final boolean u(int i, Object expected, Object update) {
        return y().compareAndSet((i * 2) + 1, expected, update);
    }

    public final void v(int index) {
        D(index, null);
    }

    public final Object w(int i, Object value) {
        return y().getAndSet((i * 2) + 1, value);
    }

    public final BufferedChannel getChannel() {
        BufferedChannel bufferedChannel = this.e;
        Intrinsics.checkNotNull(bufferedChannel);
        return bufferedChannel;
    }

    public final Object getElement(int i) {
        return y().get(i * 2);
    }

    private final AtomicReferenceArray y() {
        return this.f;
    }

    public final Object A(int i) {
        return y().get((i * 2) + 1);
    }

    public final void B(int index, boolean notify) {
        if (notify) {
            // The channel receives the global cell number, the segment id times c_2.b plus the
            // index. For example, with a segment size of 4, id 3 and index 1 give cell 13.
            getChannel().W0((this.c * c_2.b) + index);
        }
        s();
    }

    @Override
    public int q() {
        return c_2.b;
    }

    @Override
    public void r(int i, Throwable cause, iw.g_2 context) {
        int size = c_2.b;
        // Indices past the segment size address the same cell from the other side.
        boolean upperHalf = i >= size;
        // For example, with a segment size of 32, index 35 means cell 3 in the upper half.
        if (upperHalf) {
            i -= size;
        }
        Object element = getElement(i);
        while (true) {
            Object state = A(i);

            // A waiting state, f3_2 or v_2, is swapped by compare-and-set to the marker for its
            // half. If the swap fails, the loop reads the state again and retries.
            if ((state instanceof f3_2) || (state instanceof v_2)) {
                if (u(i, state, upperHalf ? c_2.j() : c_2.i())) {

                    v(i);
                    // The channel is notified only for lower-half indices.
                    B(i, !upperHalf);
                    if (upperHalf) {
                        qw.l_2 handler = getChannel().b;
                        // Only upper-half indices hand the cleared element to the channel's
                        // undelivered-element handler, and only if one is set.
                        if (handler != null) {
                            z_2.b(handler, element, context);
                        }

                    }
                    return;
                }
                continue;
            } else if (state != c_2.j() && state != c_2.i()) {
                if (state == c_2.p() || state == c_2.q()) {
                    continue;
                } else if (state == c_2.f() || state == c_2.d) {
                    return;
                } else {
                    if (state == c_2.z()) {
                        return;
                    }
                    throw new IllegalStateException(("unexpected state: " + state).toString());
                }
            }

            // Reached when the state is already one of the two markers. Only the element is
            // cleared, and the channel is not notified.
            v(i);
            if (upperHalf) {
                qw.l_2 handler = getChannel().b;
                if (handler != null) {
                    z_2.b(handler, element, context);
                }

            }
            return;
        }
    }

    public final void F(int i, Object value) {
        D(i, value);
    }

    public final void E(int i, Object value) {
        y().set((i * 2) + 1, value);
    }

    /**
     * Reads and then clears the element in two separate steps. The state slot is left as it is.
     */
    public final Object C(int i) {
        Object element = getElement(i);
        v(i);
        return element;
    }
}
