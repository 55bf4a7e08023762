/*
 * Typed read, write and removal of settings named by PreferenceKey, plus registration of listeners
 * that are told which key changed.
 */
package preferences;

import app.criteria.ValueEnum;

import java.util.List;

public interface PreferenceManager {

    void addListener(PreferenceListener preferenceListener);

    boolean getBoolean(PreferenceKey preferenceKey);

    Long getLong(PreferenceKey preferenceKey);

    String getString(PreferenceKey preferenceKey);

    List getStringList(PreferenceKey preferenceKey);

    void remove(PreferenceKey preferenceKey);

    ValueEnum getEnumValue(PreferenceKey preferenceKey);

    void putBoolean(PreferenceKey preferenceKey, boolean z);

    void removeListener(PreferenceListener preferenceListener);

    void putEnum(PreferenceKey preferenceKey, ValueEnum valueEnum);

    /**
     * In SharedPreferencesManager, contains and hasSetting both check the same stored key.
     */
    boolean contains(PreferenceKey preferenceKey);

    boolean hasSetting(PreferenceKey preferenceKey);

    void putString(PreferenceKey preferenceKey, String str);

    void putLong(PreferenceKey preferenceKey, long value);

    void putSingleEnum(PreferenceKey preferenceKey, ValueEnum valueEnum);

    /**
     * A callback that receives the PreferenceKey whose stored value changed.
     */
    interface PreferenceListener {

        void onChanged(PreferenceKey preferenceKey);
    }
}
