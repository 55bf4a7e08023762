/*
 * Holds index and state constants and two fixed arrays of integer resource ids. It has no behavior
 * and, being abstract, cannot be instantiated directly.
 */
package app.ids;

public abstract class ResourceIds {
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_TWO = 2;
    public static final int INDEX_THREE = 3;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;

    public static final int[] STYLE_IDS = new int[]{
            2130969243,
            2130969245,
            2130969658,
            2130969692
    };

    public static final int[] ACCENT_IDS = new int[]{
            2130969007,
            2130969978
    };
}
