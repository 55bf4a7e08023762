/*
 * Chooses a channel type for a requested capacity and overflow policy. SUSPEND requests mostly get
 * a BufferedChannel and drop policies an o_2, with -2, -1, 0 and Integer.MAX_VALUE handled as
 * special cases. b fills in defaults from a bit mask before calling a.
 */
package app.rx;

public abstract class g_2 {
    public static final Channel a(int i, BufferOverflow onBufferOverflow, qw.l_2 onUndeliveredElement) {
        BufferedChannel bufferedChannel;
        // With SUSPEND, -2 takes its capacity from Channel.m.a(). With a drop policy it becomes a
        // one-slot o_2.
        if (i == -2) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                return new BufferedChannel(Channel.m.a(), onUndeliveredElement);
            }
            bufferedChannel = new o_2(1, onBufferOverflow, onUndeliveredElement);
        } else if (i == -1) {
            // -1 is only accepted with SUSPEND, which it turns into a one-slot DROP_OLDEST o_2.
            // Any other policy throws.
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                return new o_2(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
            }
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
        } else if (i == 0) {
            // 0 with a drop policy also becomes a one-slot o_2.
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                bufferedChannel = new BufferedChannel(0, onUndeliveredElement);
            } else {
                bufferedChannel = new o_2(1, onBufferOverflow, onUndeliveredElement);
            }
        } else if (i == Integer.MAX_VALUE) {
            // Integer.MAX_VALUE ignores the policy, so DROP_LATEST still gives an unbounded
            // BufferedChannel.
            bufferedChannel = new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement);
        } else if (onBufferOverflow != BufferOverflow.SUSPEND) {
            bufferedChannel = new o_2(i, onBufferOverflow, onUndeliveredElement);
        } else {
            bufferedChannel = new BufferedChannel(i, onUndeliveredElement);
        }
        return bufferedChannel;
    }

    // Applies the default arguments selected by the bits of the mask.
    public static Channel b(int i, BufferOverflow onBufferOverflow, qw.l_2 onUndeliveredElement, int mask, Object marker) {
        // For example, mask 3 resets the capacity to 0 and the policy to SUSPEND but keeps the
        // given handler.
        if ((mask & 1) != 0) {
            i = 0;
        }
        if ((mask & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }
        return a(i, onBufferOverflow, onUndeliveredElement);
    }
}
