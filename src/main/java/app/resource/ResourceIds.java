/*
 * Holds integer resource identifiers as public constants. navigationIcon is read from the
 * generated R drawable table; the other four are literal values.
 */
package app.resource;

public abstract class ResourceIds {
    public static final int navigationIcon = com.dramevik.dealstracker.ebay.R.drawable.ic_arrow_back_24;
    public static final int firstResourceId = 2131230927;
    public static final int fourthResourceId = 2131231013;
    public static final int secondResourceId = 2131230962;
    public static final int thirdResourceId = 2131231004;
}
