/*
 * Supplies the calling thread's own java.util.Random from a ThreadLocal holder, so each thread
 * draws from a separate generator.
 */
package app.random;

import java.util.Random;

public final class DefaultThreadLocalRandom extends AbstractRandom {
    private final ThreadLocalRandomHolder holder = new ThreadLocalRandomHolder();

    @Override
    public Random getRandom() {
        Object random = holder.get();
        return (Random) random;
    }
}
