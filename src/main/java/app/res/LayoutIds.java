package app.res;

import com.dramevik.dealstracker.ebay.R;

/**
 * Layout ids of the plug-in's screens: the category picker, the currency-conversion info screen
 * (the screen and its three pages) and the marketplace login list.
 */
public abstract class LayoutIds {

    public static final int activityCategoryPlugin = R.layout.activity_category_plugin;

    public static final int welcomeLayout = R.layout.activity_currency_conversion_info;
    public static final int header = R.layout.currency_info_page_header;
    public static final int body = R.layout.currency_info_page_body;
    public static final int footer = R.layout.currency_info_page_footer;

    public static final int listLayout = R.layout.activity_login_list;
}
