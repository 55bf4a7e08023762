// Stand-in for Realm Java's io.realm.RealmSchema: the stored classes of the in-memory store
// (stubs/io/realm), by stored class name, as a migration changes them.
package io.realm;

public class RealmSchema {

    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /** Null when no class of that name is stored. */
    public RealmObjectSchema get(String className) {
        MemoryStore.Table table = realm.store.tables.get(className);
        return table == null ? null : new RealmObjectSchema(realm, table);
    }

    public boolean contains(String className) {
        return realm.store.tables.containsKey(className);
    }

    /** A new, empty class; the Java model class of that stored name, if any, stands for it. */
    public RealmObjectSchema create(String className) {
        realm.store.checkWrite(realm);
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        Class<?> modelClass = null;
        for (Class<?> candidate : realm.getConfiguration().getModelClasses()) {
            if (MemoryStore.storedName(candidate).equals(className)) {
                modelClass = candidate;
            }
        }
        MemoryStore.Table table = new MemoryStore.Table(className, modelClass);
        table.embedded = false;
        realm.store.tables.put(className, table);
        return new RealmObjectSchema(realm, table);
    }

    public void remove(String className) {
        realm.store.checkWrite(realm);
        if (realm.store.tables.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
    }
}
