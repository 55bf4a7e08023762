package app.resources;

/**
 * Holds one dimension resource id as a compile-time constant.
 */
public abstract class DimenIds {

    public static final int resourceId = 2131166014;
}
