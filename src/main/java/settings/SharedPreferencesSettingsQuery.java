/*
 * Points at <dataDir>/shared_prefs/<name>.xml, where Android keeps a named SharedPreferences
 * store, and builds that path anew on every call.
 */
package settings;

import android.content.Context;

import com.dramevik.dealstracker.common.backup.model.FileVersion;

import java.io.File;

/**
 * The file of a named SharedPreferences store; such a file has no version.
 */
public final class SharedPreferencesSettingsQuery implements SettingsQuery {

    private final Context context;
    private final String name;

    public SharedPreferencesSettingsQuery(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public FileVersion getFileVersion() {
        // The version names the file alone: name "alerts" gives "alerts.xml" with a null version.
        return new FileVersion(getFile().getName(), null);
    }

    @Override
    public File getFile() {
        return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), name + ".xml");
    }
}
