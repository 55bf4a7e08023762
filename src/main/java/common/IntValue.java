package common;

/**
 * Abstract with only a static helper, so it is never instantiated directly.
 */
public abstract class IntValue {
    // The wrapped value is the raw int itself.
    public static int of(int value) {
        return value;
    }
}
