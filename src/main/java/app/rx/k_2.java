/*
 * Forwards to l_2.a, which cancels the channel with the given cause.
 */
package app.rx;

public abstract class k_2 {
    public static final void a(t_2 channel, Throwable cause) {
        l_2.a(channel, cause);
    }
}
