/*
 * Exposes an open Realm as a backup source through the SettingsQuery contract. getFileVersion
 * pairs the database file name with the value of the Realm's getVersion, and getFile hands path
 * resolution to RealmFileLocator using the same configuration.
 */
package app.backup;

import settings.SettingsQuery;

import com.dramevik.dealstracker.common.backup.model.FileVersion;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class RealmBackupSource implements SettingsQuery {
    private final Realm realm;

    public RealmBackupSource(Realm realm) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        this.realm = realm;
    }

    @Override
    public FileVersion getFileVersion() {
        String fileName = this.realm.getConfiguration().getRealmFileName();
        Intrinsics.checkNotNullExpressionValue(fileName, "getRealmFileName(...)");
        Long version = this.realm.getVersion();
        return new FileVersion(fileName, version);
    }

    @Override
    public File getFile() {
        RealmConfiguration configuration = this.realm.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        // A new locator is built on each call and holds nothing but the configuration, so the path
        // always reflects the Realm's current configuration.
        return new RealmFileLocator(configuration).resolveFile();
    }
}
