/*
 * Records seen information items as boolean flags in one private preferences file, using each item
 * name directly as the key.
 */
package app.infoitems;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Default {@link InfoItemStore} implementation backed by {@link SharedPreferences}.
 */
public final class SharedPrefsInfoItemStore implements InfoItemStore {

    private static final String PREFS_NAME = "SharedPreferencesInfoItemStore";

    private final Context context;

    /**
     * @param context context used to obtain {@link SharedPreferences}
     */
    public SharedPrefsInfoItemStore(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void markSeen(String name) {
        preferences().edit().putBoolean(name, true).apply();
    }

    @Override
    public boolean isSeen(String name) {
        // Names never marked read as false, so a new or unknown item counts as unseen; apply()
        // updates the in-memory values at once, so a read right after markSeen sees true.
        return preferences().getBoolean(name, false);
    }
}
