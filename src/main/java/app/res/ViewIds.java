package app.res;

import com.dramevik.dealstracker.ebay.R;

/**
 * View and menu-item ids of the plug-in's screens: the category picker, the currency-conversion
 * info screen and the marketplace login list.
 */
public abstract class ViewIds {

    public static final int toolbar = R.id.category_toolbar;
    public static final int fragmentContainer = R.id.category_fragment_container;
    public static final int saveItem = R.id.save_item;

    public static final int coordinatorLayout = R.id.currency_info_coordinator;
    public static final int clearButton = R.id.currency_info_clear;
    public static final int loginButton = R.id.currency_info_login;
    public static final int conversionSwitch = R.id.currency_info_conversion_switch;

    public static final int recyclerView = R.id.login_list_recycler;
    public static final int progressBar = R.id.login_list_progress;
    public static final int retryButton = R.id.login_list_retry;
    public static final int titleText = R.id.login_list_title;
    public static final int messageText = R.id.login_list_message;
}
