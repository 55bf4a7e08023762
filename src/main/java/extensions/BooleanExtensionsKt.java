/*
 * Converts a boolean to 1 for true and 0 for false.
 */
package extensions;

public abstract class BooleanExtensionsKt {

    public static final int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
