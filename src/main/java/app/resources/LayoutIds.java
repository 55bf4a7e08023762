package app.resources;

/**
 * Holds compile-time layout resource ids for two layouts, one per field.
 */
public abstract class LayoutIds {

    public static final int baseWebViewActivity = 2131492897;
    public static final int expandableItem = 2131493015;
}
