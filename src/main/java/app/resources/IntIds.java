package app.resources;

/**
 * Holds four integer resource ids as compile-time constants, one per field.
 */
public abstract class IntIds {

    public static final int resourceId1 = 2131099704;
    public static final int resourceId2 = 2131099712;
    public static final int resourceId3 = 2131099720;
    public static final int resourceId4 = 2131099725;
}
