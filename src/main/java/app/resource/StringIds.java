/*
 * Static int constants give each use in the plugin a name and map it to a generated R.string id.
 * Several constants deliberately point at the same resource.
 */
package app.resource;

import com.dramevik.dealstracker.ebay.R;

/**
 * String resource ids of the marketplace plugin: its name, filter labels, error messages, the API
 * key screens and the API-limit notice.
 */
public abstract class StringIds {

    public static final int PLUGIN_NAME = R.string.plugin_name_ebay_api;

    public static final int category = R.string.filter_category;
    /**
     * condition and conditionLabel both point at filter_condition, so editing that string changes
     * the text for both. Separating them needs a new resource for one.
     */
    public static final int condition = R.string.filter_condition;
    public static final int conditionLabel = R.string.filter_condition;
    public static final int descriptionSearch = R.string.filter_description_search;
    public static final int itemLocation = R.string.filter_item_location;
    /**
     * itemLocation and locationTypeLabel share filter_item_location in the same way.
     */
    public static final int locationTypeLabel = R.string.filter_item_location;
    public static final int defaultCategoryName = R.string.filter_all_categories;
    /**
     * defaultCategoryName and ALL_CATEGORIES are the same id, filter_all_categories.
     */
    public static final int ALL_CATEGORIES = R.string.filter_all_categories;
    public static final int categoriesTitle = R.string.categories_title;

    /**
     * The three choices of where an item may be located: local, default and worldwide.
     */
    public static final int itemLocationLocal = R.string.item_location_local;
    public static final int itemLocationDefault = R.string.item_location_default;
    public static final int itemLocationWorldwide = R.string.item_location_worldwide;

    /**
     * Network and server failures get separate texts, and search and subscription each have their
     * own pair; genericError covers the remaining cases.
     */
    public static final int searchNetworkError = R.string.search_error_network;
    public static final int searchServerError = R.string.search_error_server;
    public static final int subscriptionNetworkError = R.string.subscription_error_network;
    public static final int subscriptionServerError = R.string.subscription_error_server;
    public static final int genericError = R.string.error_generic;

    /**
     * Title, body text and short message for the API-limit notice, followed by the API key
     * screen's texts.
     */
    public static final int limitExceededTitle = R.string.ebay_api_limit_exceeded_title;
    public static final int limitExceededText = R.string.ebay_api_limit_exceeded_text;
    public static final int limitExceededMessage = R.string.ebay_api_limit_exceeded_message;
    public static final int noApiKeysMessage = R.string.ebay_api_no_keys_message;
    public static final int apiKeyPrompt = R.string.ebay_api_key_prompt;
    public static final int save = R.string.save;

    public static final int loginSuccessMessage = R.string.ebay_login_success;
    public static final int loginFailureMessage = R.string.ebay_login_failure;
}
