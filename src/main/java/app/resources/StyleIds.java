package app.resources;

/**
 * Holds one style resource id as a compile-time constant.
 */
public abstract class StyleIds {

    public static final int styleId = 2132148233;
}
