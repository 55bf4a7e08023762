// Stand-in for Realm Java's io.realm.RealmConfiguration (Realm's native core does not load on a
// JVM). It names the store (directory and file name, as Realm would), its model classes, schema
// version and migration; the in-memory store of stubs/io/realm is keyed by that path.
package io.realm;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds a store's directory, file name, schema version, migration and model classes; the in-memory
 * store is keyed by the absolute path built from the directory and file name.
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmDirectory;
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    /**
     * Only kept and returned: no compaction is ever done, unlike Realm, which calls it on open to
     * decide whether to compact.
     */
    private final CompactOnLaunchCallback compactOnLaunch;
    private final Set<Class<?>> modelClasses;

    private RealmConfiguration(Builder builder) {
        realmDirectory = builder.directory;
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        compactOnLaunch = builder.compactOnLaunch;
        modelClasses = Collections.unmodifiableSet(new LinkedHashSet<>(builder.modelClasses));
    }

    public File getRealmDirectory() {
        return realmDirectory;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public CompactOnLaunchCallback getCompactOnLaunchCallback() {
        return compactOnLaunch;
    }

    Set<Class<?>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {

        private File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private CompactOnLaunchCallback compactOnLaunch;
        /**
         * Stays empty unless modules() is called, and then this configuration adds no tables;
         * Realm instead uses its default module of every model class.
         */
        private final Set<Class<?>> modelClasses = new LinkedHashSet<>();

        /** Realm.init(Context) must have been called, as with Realm. */
        public Builder() {
            if (Realm.getFilesDir() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback compactOnLaunch) {
            this.compactOnLaunch = compactOnLaunch;
            return this;
        }

        /** The model classes are those of the given modules, replacing any set before. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            modelClasses.clear();
            modelClasses.addAll(MemoryStore.moduleClasses(baseModule));
            for (Object module : additionalModules) {
                modelClasses.addAll(MemoryStore.moduleClasses(module));
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
