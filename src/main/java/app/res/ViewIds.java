package app.res;

import com.dramevik.dealstracker.ebay.R;

/**
 * View and menu-item ids of the plug-in's category picker.
 */
public abstract class ViewIds {

    public static final int toolbar = R.id.category_toolbar;
    public static final int fragmentContainer = R.id.category_fragment_container;
    public static final int saveItem = R.id.save_item;
}
