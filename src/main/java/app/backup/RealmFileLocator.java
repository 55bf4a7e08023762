/*
 * Finds the on-disk database file for a Realm configuration by joining the absolute path of its
 * directory with its file name.
 */
package app.backup;

import io.realm.RealmConfiguration;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RealmFileLocator {
    private final RealmConfiguration configuration;

    public RealmFileLocator(RealmConfiguration realmConfiguration) {
        Intrinsics.checkNotNullParameter(realmConfiguration, "realmConfiguration");
        this.configuration = realmConfiguration;
    }

    public final File resolveFile() {
        // This only builds the path and does not check that the file exists.
        return new File(this.configuration.getRealmDirectory().getAbsolutePath(), this.configuration.getRealmFileName());
    }
}
