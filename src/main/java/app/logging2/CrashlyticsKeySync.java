/*
 * Copies app settings into FirebaseCrashlytics custom keys so that crash reports show the settings
 * in force. syncAll takes a snapshot: the listed PreferenceKey values from the PreferenceManager,
 * every entry of each SharedPreferences source, and the state of each available battery
 * optimization check. start registers listeners so that later changes are pushed as they happen.
 * Instances come from create. The caller decides whether to call start, syncAll or both; start
 * does not copy current values itself.
 */
package app.logging2;

import android.content.SharedPreferences;

import app.autostart.AutostartCheck;
import app.criteria.ValueEnum;

import battery.BatteryOptimizationIntentFactory;
import app.batteryoptimization.BatteryOptimizationState;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsKeySync {

    private final PreferenceManager remoteConfig;
    private final BatteryOptimizationIntentFactory optimizationState;
    private final FirebaseCrashlytics crashlytics;
    /**
     * Allow-list for syncAll only; changeListener passes any key it receives to syncKey without
     * checking this list.
     */
    private final List keys = Arrays.asList(
            PreferenceKey.FETCH_INTERVAL_IN_SECONDS,
            PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS,
            PreferenceKey.FETCH_INTERVALS_CHECKED,
            PreferenceKey.DOWNLOAD_OVER_WIFI_ONLY,
            PreferenceKey.CURRENT_LOCATIONS,
            PreferenceKey.DEAL_BROWSER_TYPE,
            PreferenceKey.DEFAULT_ITEM_LOCATION,
            PreferenceKey.DEFAULT_BUYING_FORMAT,
            PreferenceKey.DEFAULT_DEAL_LIST_SORT,
            PreferenceKey.DEFAULT_DASHBOARD_DEAL_LIST_SORT,
            PreferenceKey.FIRST_APP_RUN_DATE,
            PreferenceKey.FETCHING_ACTIVE,
            PreferenceKey.LAST_BOOT_RECEIVER_TIME_2,
            PreferenceKey.LAST_SERVICE_ON_CREATE_TIME,
            PreferenceKey.LAST_SERVICE_ON_START_COMMAND_TIME,
            PreferenceKey.UNIQUE_DEVICE_ID,
            PreferenceKey.APP_INSTANCE_ID,
            PreferenceKey.NOTIFICATION_DEFAULT_NIGHT_HOURS_ENABLED,
            PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED,
            PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_ZERO_BIDS_ENABLED,
            PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_PRICE_DROPS_ENABLED,
            PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_BUY_IT_NOW_ENABLED,
            PreferenceKey.NOTIFICATION_DEFAULT_WAKE_ME_UP_ENABLED,
            PreferenceKey.APP_FILTER_DUPLICATES,
            PreferenceKey.EBAY_API_PLUGIN_ENABLED,
            PreferenceKey.SERVICE_OPERATING_TIME_FRAME_ENABLED,
            PreferenceKey.CURRENCY_CONVERSION_ENABLED,
            PreferenceKey.CURRENCY_CONVERSION_DETECTED_TIMESTAMP,
            PreferenceKey.SHIPPING_COUNTRY_ID,
            PreferenceKey.SHIPPING_POSTAL_CODE,
            PreferenceKey.FOREGROUND_SERVICE_NOT_ALLOWED_EXCEPTION_TIMESTAMP);
    /**
     * Kept as a field so the same instance is registered with remoteConfig.
     */
    private final PreferenceManager.PreferenceListener changeListener = key -> syncKey(key);
    private final SharedPreferences[] preferenceSources;
    /**
     * Kept as a field because Android's SharedPreferences holds change listeners only weakly; a
     * listener created inline could be garbage-collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener
            preferenceListener = (preferences, key) -> onPreferenceChanged(preferences, key);

    private CrashlyticsKeySync(PreferenceManager remoteConfig,
                               BatteryOptimizationIntentFactory optimizationStates,
                               FirebaseCrashlytics crashlytics,
                               SharedPreferences... preferenceSources) {
        this.remoteConfig = remoteConfig;
        this.optimizationState = optimizationStates;
        this.crashlytics = crashlytics;
        this.preferenceSources = preferenceSources;
    }

    public static CrashlyticsKeySync create(PreferenceManager config,
                                            BatteryOptimizationIntentFactory optimizationStates,
                                            FirebaseCrashlytics crashlytics,
                                            SharedPreferences... preferenceSources) {
        return new CrashlyticsKeySync(config, optimizationStates, crashlytics, preferenceSources);
    }

    private void onPreferenceChanged(SharedPreferences preferences, String key) {
        // Reads the new value from getAll(); a removed key yields null, which logValue ignores.
        Object preference = preferences.getAll().get(key);
        logValue(key, preference);
    }

    /**
     * String concatenation uses the AtomicReference's toString, which is its current value, so
     * each element adds a leading comma. For example, enum values a then b build ",a" and then
     * ",a,b". Each element's value is cast to String.
     */
    private static void appendValue(AtomicReference references, ValueEnum t) {
        references.set(references + "," + (String) t.getValue());
    }

    /**
     * Only Boolean, String and Long values are written; Integer, Float, string sets and null are
     * skipped without notice.
     */
    private void logValue(String key, Object value) {
        if (value instanceof Boolean) {
            crashlytics.setCustomKey(key, ((Boolean) value));
        } else if (value instanceof String) {
            crashlytics.setCustomKey(key, (String) value);
        } else if (value instanceof Long) {
            crashlytics.setCustomKey(key, (Long) value);
        }
    }

    @SuppressWarnings("unchecked, rawtype")
    private void syncKey(PreferenceKey key) {
        String name = key.getKey();
        Class type = key.getType();
        if (type.equals(Boolean.class)) {
            crashlytics.setCustomKey(name, remoteConfig.getBoolean(key));
        } else if (type.equals(String.class)) {
            crashlytics.setCustomKey(name, remoteConfig.getString(key));
        } else if (type.equals(Long.class)) {
            crashlytics.setCustomKey(name, remoteConfig.getLong(key));
        } else if (type.equals(ValueEnum.class)) {
            ValueEnum value = remoteConfig.getEnumValue(key);
            if (value.getType() == String.class) {
                crashlytics.setCustomKey(name, (String) value.getValue());
            }
        } else if (Collection.class.isAssignableFrom(type) &&
                key.getListElementType().equals(ValueEnum.class)) {
            // log multiple string values
            AtomicReference<String> references = new AtomicReference<>("");
            // fromIterable with no scheduler emits synchronously during subscribe, so references
            // holds the whole joined string by the time it is read on the next line.
            Observable.fromIterable(remoteConfig.getStringList(key)).subscribe(
                    t -> appendValue(references, (ValueEnum) t));
            crashlytics.setCustomKey(name, references.get());
        }
    }

    @SuppressWarnings("unchecked, rawtype")
    public void syncAll() {
        // Walks the enum in declaration order and syncs only the listed keys, so each listed key
        // is written once.
        PreferenceKey[] keySet = PreferenceKey.values();
        for (PreferenceKey keyEntry : keySet) {
            if (keys.contains(keyEntry)) {
                syncKey(keyEntry);
            }
        }

        // Every entry of every source is mirrored under its raw preference name, not just the
        // listed keys.
        if (preferenceSources != null) {
            for (SharedPreferences sources : preferenceSources) {
                Map<String, ?> entries = sources.getAll();
                if (entries != null) {
                    for (Map.Entry<String, ?> entry : entries.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        logValue(key, value);
                    }
                }
            }
        }

        // Each check returned is asked for its current state, and the result is logged as a string
        // under "Optimization_" plus the check's label.
        List<AutostartCheck> autostartChecks = optimizationState.findAvailableOptimizations(BatteryOptimizationState.OFF);

        for (AutostartCheck autostartCheck : autostartChecks) {
            BatteryOptimizationState state = autostartCheck.checkStatus();
            logValue("Optimization_" + autostartCheck.getLabel(), state.toString());
        }
    }

    /**
     * Registers one listener on each SharedPreferences source and one on remoteConfig, then
     * returns this for chaining. Calling it again registers the listeners again.
     */
    public CrashlyticsKeySync start() {
        for (SharedPreferences sources : preferenceSources) {
            sources.registerOnSharedPreferenceChangeListener(preferenceListener);
        }
        remoteConfig.addListener(changeListener);
        return this;
    }
}
