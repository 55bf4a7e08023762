package app.res;

import com.dramevik.dealstracker.ebay.R;

/**
 * Layout ids of the plug-in's category picker.
 */
public abstract class LayoutIds {

    public static final int activityCategoryPlugin = R.layout.activity_category_plugin;
}
