/*
 * Gives each thread a new java.util.Random the first time it calls get.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandomHolder extends ThreadLocal {
    @Override
    protected Random initialValue() {
        return new Random();
    }

    ThreadLocalRandomHolder() {}
}
