package app.resource;

/**
 * Row types of the API filter list (app.filter6.FilterAdapter): a row showing a filter's value,
 * and a row with a checkbox.
 */
public final class ViewTypes {
    public static final int FILTER_STRING = 0;
    public static final int FILTER_BOOL = 1;

    private ViewTypes() {
    }
}
