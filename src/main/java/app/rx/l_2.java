/*
 * Cancels a channel after its consumer finished, converting the cause into a
 * CancellationException.
 */
package app.rx;

import bx.l1_2;

import java.util.concurrent.CancellationException;

public abstract class l_2 {
    public static final void a(t_2 channel, Throwable cause) {
        CancellationException cancellationException = null;
        // A null cause cancels with null, and a CancellationException is passed on as is. Any
        // other error is wrapped with a message saying the consumer had failed.
        if (cause != null) {
            boolean z2 = cause instanceof CancellationException;
            if (z2) {
                cancellationException = (CancellationException) cause;
            }
            if (cancellationException == null) {
                cancellationException = l1_2.a("Channel was consumed, consumer had failed", cause);
            }
        }
        channel.g(cancellationException);
    }
}
