package app.random;

import java.io.Serializable;

/**
 * A class that represents uniform pseudo-random number generator.
 */
public abstract class Random2 {
    /**
     * Returns the next random `int` from this random number generator's sequence.
     */
    public abstract int nextInt();


    public abstract int nextInt(int until);


    public static final class DefaultRandom extends Random2 implements Serializable {
        /**
         * Private, so Default is the only instance.
         */
        private DefaultRandom() {}

        @Override
        public int nextInt() {
            return Random2.implementation.nextInt();
        }

        @Override
        public int nextInt(int until) {
            return Random2.implementation.nextInt(until);
        }

    }

    /**
     * Delegates to implementation, fixed once when the class loads.
     */
    public static final DefaultRandom Default = new DefaultRandom();

    private static final Random2 implementation;

    public static final Random2 getImplementation() {
        return implementation;
    }

    static {
        // Set once here (the thread-local random, as the platform gives on Java 8 and later);
        // Default and getImplementation share this instance.
        implementation = new DefaultThreadLocalRandom();
    }
}
