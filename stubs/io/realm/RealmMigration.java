// Stand-in for Realm Java's io.realm.RealmMigration: run by Realm.getInstance when a store was
// last opened with a lower schema version.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
