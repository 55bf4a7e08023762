package app.resources;

/**
 * Layout resource ids as constants; they must match the app's resources.
 */
public abstract class LayoutIds {

    public static final int layoutId1 = 2131492897;
    public static final int layoutId2 = 2131493015;
}
