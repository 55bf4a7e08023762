/*
 * Catalogue of persisted settings. Each constant pairs a storage key with a value type and a typed
 * default, and the preference manager uses these to know where to look and what to return when
 * nothing is stored. The constructor that matches each constant's arguments sets the type
 * (Boolean, Long, String, ValueEnum or a Collection of ValueEnum) and fills only the matching
 * default field; the other fields keep Java's zero values. Constants given no key string are
 * stored under their own enum name, so renaming one of them changes where its value lives.
 */
package preferences;

import app.criteria.Country;
import app.criteria.ItemsPerPage;
import app.criteria.ValueEnum;
import app.deals2.DealBrowserType;
import model.FetchInterval;
import app.deals2.FilterOption;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingType;
import deals.SearchRegionAvailability;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public enum PreferenceKey {
    PRO_TRACKER_MODE_ON(false, "pref_pro_tracker_mode"),
    FETCH_INTERVAL_IN_SECONDS(FetchInterval.MINUTES_5, "pref_fetch_interval"),
    FETCH_INTERVAL_WIFI_IN_SECONDS(FetchInterval.MINUTES_5, "pref_fetch_interval_wifi"),
    FETCH_INTERVALS_CHECKED(false, "pref_fetch_intervals_checked"),
    DEFAULT_FETCH_INTERVAL_IN_SECONDS_CLEAR_CHECKED(false, "pref_default_fetch_interval_clear_checked"),
    DOWNLOAD_OVER_WIFI_ONLY(false, "pref_download_over_wifi_only"),
    CURRENT_LOCATION(Country.UNKNOWN, "pref_current_location"),
    /**
     * A Collection-typed entry. The first element of its default list is also what parses stored
     * strings back into values, so this list must not be empty.
     */
    CURRENT_LOCATIONS(Arrays.asList(new ValueEnum[]{Country.UNKNOWN}), "pref_current_locations"),
    DEAL_BROWSER_TYPE(DealBrowserType.INTERNAL_WEB_BROWSER, "pref_deal_browser_type"),
    /**
     * Has no key string, so it is stored under "HAS_SET_EXTERNAL_APP_AS_DEFAULT_BROWSER" itself.
     */
    HAS_SET_EXTERNAL_APP_AS_DEFAULT_BROWSER(false),
    TUTORIAL_SHOWED(false, "pref_tutorial_showed"),
    DEFAULT_ITEM_LOCATION(ItemFilterCriteria.LOCAL, "pref_default_item_location"),
    DEFAULT_BUYING_FORMAT(ListingType.AUCTION_AND_BUY_IT_NOW, "pref_default_buying_format"),
    DEFAULT_DEAL_LIST_SORT(FilterOption.UPDATE_DATE, "pref_default_deal_list_sort"),
    DEFAULT_DASHBOARD_DEAL_LIST_SORT(FilterOption.UPDATE_DATE, "pref_default_dashboard_deal_list_sort"),
    DASHBOARD_NEWEST_TIME_TYPE(SearchRegionAvailability.UPDATED, "pref_dashboard_newest_time_type"),
    /**
     * Long entries keyed by their enum name; getLong returns the -1 default until something is
     * written.
     */
    FIRST_APP_RUN_DATE(-1L),
    RATE_REMINDER_LAST_SHOWN(-1L),
    FETCHING_ACTIVE(true),
    LAST_SUCCESSFUL_FETCH_START_TIME(-1L),
    LAST_BOOT_RECEIVER_TIME_2(-1L),
    LAST_SERVICE_ON_CREATE_TIME(-1L),
    LAST_SERVICE_ON_START_COMMAND_TIME(-1L),
    LAST_SERVICE_ON_DESTROY_TIME(-1L),
    LAST_APP_ON_CREATE_TIME(-1L),
    UNIQUE_DEVICE_ID(""),
    APP_INSTANCE_ID(""),
    FREE_SUBSCRIPTION_LIMIT(1L),
    CURRENCY_ISSUE_INFO_SHOWED(false),
    LAST_AFFILIATE_INTERNAL_OPEN(-1L),
    LAST_AFFILIATE_EXTERNAL_OPEN(-1L),
    /**
     * Night hours default to 23:00 through 07:00, split into hour and minute entries that are
     * stored separately.
     */
    NIGHT_HOURS_START_TIME_HOUR(23L),
    NIGHT_HOURS_START_TIME_MINUTE(0L),
    NIGHT_HOURS_END_TIME_HOUR(7L),
    NIGHT_HOURS_END_TIME_MINUTE(0L),
    NOTIFICATION_SOUND_URI("", "pref_notification_sound"),
    BATTERY_OPTIMIZATION_INFO_TIMESTAMP(-1L),
    PROMO_INFO_SHOWED_START_DATE(-1L),
    FCM_TOKEN(""),
    POWER_MANAGEMENT_DEFERRED_FETCH_WHEN_NOT_CHARGING(false, "pref_deferred_fetch_when_not_charging"),
    POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING(false, "pref_hastened_fetch_when_charging"),

    // Defaults for notifications on/off (everything off by default : false)
    // Night hours
    NOTIFICATION_DEFAULT_NIGHT_HOURS_ENABLED(false, "pref_notification_default_night_hours_enabled"),
    // Notify only about new deals
    NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED(false, "pref_notification_default_notify_only_about_new_deals_enabled"),
    // Notify only about zero bids
    NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_ZERO_BIDS_ENABLED(false, "pref_notification_default_notify_only_about_zero_bids_enabled"),
    // Notify only about price drops
    NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_PRICE_DROPS_ENABLED(false, "pref_notification_default_notify_only_about_price_drops_enabled"),
    // Notify only about buy it now
    NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_BUY_IT_NOW_ENABLED(false, "pref_notification_default_notify_only_about_buy_it_now_enabled"),
    // Wake me up
    NOTIFICATION_DEFAULT_WAKE_ME_UP_ENABLED(false, "pref_notification_default_wake_me_up_enabled"),
    // App wide filter for duplicates
    APP_FILTER_DUPLICATES(false, "pref_notification_filter_duplicates"), // Default is false(disabled)

    HAS_INTERNAL_WV(false, "pref_has_internal_wv"),
    EBAY_API_PLUGIN_ENABLED(false, "pref_ebay_api_plugin_enabled"),
    EBAY_SHIPPING_LOCATION_DIALOG_SHOWED(false, "ebay_shipping_location_dialog_showed"),

    // Service operating time frame, 7:00 to 23:00 by default
    SERVICE_OPERATING_TIME_FRAME_ENABLED(false, "service_operating_time_frame_enabled"),
    SERVICE_OPERATING_TIME_FRAME_START_TIME_HOUR(7L, "service_operating_time_frame_start_time_hour"),
    SERVICE_OPERATING_TIME_FRAME_START_TIME_MINUTE(0L, "service_operating_time_frame_start_time_minute"),
    SERVICE_OPERATING_TIME_FRAME_END_TIME_HOUR(23L, "service_operating_time_frame_end_time_hour"),
    SERVICE_OPERATING_TIME_FRAME_END_TIME_MINUTE(0L, "service_operating_time_frame_end_time_minute"),

    FULL_WEBSITE_FETCH_POLLING_INTERVAL_CLEARED(false, "full_website_fetch_polling_interval_cleared"),

    AFFILIATE_DISCLAIMER_CLOSED(false, "affiliate_disclaimer_closed"),

    /**
     * Stored as the decimal string of the page size, so ITEMS_60 is saved as "60" and restored
     * through ItemsPerPage parsing.
     */
    HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE(ItemsPerPage.ITEMS_60, "pref_high_data_usage_plugin_items_per_page"),

    /**
     * One of only two Boolean entries that default to true, so conversion stays on until false is
     * stored.
     */
    CURRENCY_CONVERSION_ENABLED(true, "pref_currency_conversion_enabled"),
    CURRENCY_CONVERSION_DETECTED_TIMESTAMP(0L, "currency_conversion_detected_timestamp"),
    CURRENCY_CONVERSION_ACKNOWLEDGE_TIMESTAMP(0L, "currency_conversion_acknowledge_timestamp"),

    SHIPPING_COUNTRY_ID("", "pref_shipping_country_id"),
    SHIPPING_POSTAL_CODE("", "pref_shipping_postal_code"),
    FOREGROUND_SERVICE_NOT_ALLOWED_EXCEPTION_TIMESTAMP(0L, "pref_foreground_service_not_allowed_exception_timestamp");

    /**
     * The storage key handed to SharedPreferences. It must be unique across constants, because key
     * lookups return the first constant whose key matches.
     */
    private final String key;
    /**
     * Says which default field below is meaningful: Long uses defaultLong, Boolean uses
     * defaultBoolean, String uses defaultString, ValueEnum uses defaultValueEnum, and Collection
     * uses defaultList.
     */
    private final Class valueType;
    private String defaultString;
    private long defaultLong;
    private ValueEnum defaultValueEnum;
    private List defaultList;
    /**
     * Set only by the list constructor; it stays null for every other entry.
     */
    private Class listElementType;
    private boolean defaultBoolean;

    /**
     * A Long default keyed by the constant's own name. FIRST_APP_RUN_DATE, for example, is stored
     * under "FIRST_APP_RUN_DATE" with default -1.
     */
    PreferenceKey(long j) {
        this.key = name();
        this.defaultLong = j;
        this.valueType = Long.class;
    }

    PreferenceKey(long j, String str) {
        this.key = str;
        this.defaultLong = j;
        this.valueType = Long.class;
    }

    /**
     * Only this constructor sets a ValueEnum default, and the preference manager's enum read calls
     * methods on it to pick the parser.
     */
    PreferenceKey(ValueEnum valueEnum, String str) {
        this.key = str;
        this.defaultValueEnum = valueEnum;
        this.valueType = ValueEnum.class;
    }

    PreferenceKey(String str) {
        this.key = name();
        this.valueType = String.class;
        this.defaultString = str;
    }

    PreferenceKey(String str, String str2) {
        this.key = str2;
        this.valueType = String.class;
        this.defaultString = str;
    }

    /**
     * The element type is fixed to ValueEnum whatever the list holds.
     */
    PreferenceKey(List list, String str) {
        this.key = str;
        this.valueType = Collection.class;
        this.listElementType = ValueEnum.class;
        this.defaultList = list;
    }

    PreferenceKey(boolean z) {
        this.key = name();
        this.defaultBoolean = z;
        this.valueType = Boolean.class;
    }

    PreferenceKey(boolean z, String str) {
        this.key = str;
        this.defaultBoolean = z;
        this.valueType = Boolean.class;
    }

    /**
     * Each getter returns its field whatever the entry's type, so asking a Boolean entry for
     * getDefaultLong gives 0 and for getDefaultString gives null.
     */
    public boolean getDefaultBoolean() {
        return this.defaultBoolean;
    }

    public Class getType() {
        return this.valueType;
    }

    public Class getListElementType() {
        return this.listElementType;
    }

    public long getDefaultLong() {
        return this.defaultLong;
    }

    public String getKey() {
        return this.key;
    }

    public String getDefaultString() {
        return this.defaultString;
    }

    public ValueEnum getDefaultEnum() {
        return this.defaultValueEnum;
    }

    public List getDefaultList() {
        return this.defaultList;
    }
}
