/*
 * Holds two int constants named as string resource ids, set when the class loads.
 */
package app.res;

public abstract class StringResIds {
    public static final int firstStringResId;
    public static final int secondStringResId;

    static {
        firstStringResId = 2131623943;
        secondStringResId = 2131623944;
    }
}
