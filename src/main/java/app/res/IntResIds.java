/*
 * Holds three integer resource id constants, each assigned once in the static initializer.
 */
package app.res;

public abstract class IntResIds {
    public static final int firstResId;
    public static final int secondResId;
    public static final int thirdResId;

    static {
        firstResId = 2131165340;
        secondResId = 2131165341;
        thirdResId = 2131165342;
    }
}
