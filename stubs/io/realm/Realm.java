// Stand-in for Realm Java's io.realm.Realm (Realm's native core is built for Android only and
// does not load on a JVM). Each Realm is a handle on the in-memory store of its configuration's
// path (MemoryStore): queries, write transactions that are undone when they throw, objects
// created under a primary key, copies in and out. Stored objects are handed out as they are
// ("managed"); copyFromRealm gives detached copies. Data lives until the process ends.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static File filesDir;

    private final RealmConfiguration configuration;
    final MemoryStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Stores are placed in the application's files directory, as Realm's files are. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
    }

    static synchronized File getFilesDir() {
        return filesDir;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration, MemoryStore.open(configuration, true));
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** Grows by one with every committed write transaction. */
    public long getVersion() {
        return store.version;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (store.isInTransaction(this)) {
            store.cancel();
        }
        closed = true;
    }

    private void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ----- transactions -----

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin(this);
    }

    public void commitTransaction() {
        checkIfValid();
        store.checkWrite(this);
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.checkWrite(this);
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.isInTransaction(this);
    }

    /** Runs the transaction and commits it; if it throws, its changes are undone and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ----- reading -----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, table(clazz));
    }

    MemoryStore.Table table(Class<?> clazz) {
        return store.table(clazz);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : realmObjects) {
            detached.add(MemoryStore.deepCopy(object, copies));
        }
        return detached;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return MemoryStore.deepCopy(realmObject, new IdentityHashMap<>());
    }

    // ----- writing -----

    /** Adds a new object with the given primary key; another object with that key makes it fail. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        store.checkWrite(this);
        MemoryStore.Table table = table(clazz);
        Field key = table.primaryKey();
        if (key == null) {
            throw new IllegalStateException(MemoryStore.storedName(clazz) + " does not have a primary key field.");
        }
        Object value = MemoryStore.convert(primaryKeyValue, key.getType());
        if (table.findByPrimaryKey(key, value) != null) {
            throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + value + " .");
        }
        E object = clazz.cast(MemoryStore.newInstance(clazz));
        MemoryStore.set(object, key, value);
        table.rows.add(object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        store.checkWrite(this);
        MemoryStore.Table table = table(clazz);
        if (table.primaryKey() != null) {
            throw new IllegalStateException("'" + MemoryStore.storedName(clazz) + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = clazz.cast(MemoryStore.newInstance(clazz));
        table.rows.add(object);
        return object;
    }

    /**
     * Stores a copy of the object, in place of the stored object with the same primary key if
     * there is one. Returns the stored copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        store.checkWrite(this);
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        MemoryStore.Table table = table(object.getClass());
        Field key = table.primaryKey();
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        E copy = MemoryStore.deepCopy(object, new IdentityHashMap<>());
        Object existing = table.findByPrimaryKey(key, MemoryStore.get(object, key));
        if (existing != null) {
            int index = -1;
            for (int i = 0; i < table.rows.size(); i++) {
                if (table.rows.get(i) == existing) {
                    index = i;
                }
            }
            table.rows.set(index, copy);
            table.extras.remove(existing);
        } else {
            table.rows.add(copy);
        }
        return copy;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        store.checkWrite(this);
        MemoryStore.Table table = table(object.getClass());
        Field key = table.primaryKey();
        if (key != null && table.findByPrimaryKey(key, MemoryStore.get(object, key)) != null) {
            throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + MemoryStore.get(object, key) + " .");
        }
        E copy = MemoryStore.deepCopy(object, new IdentityHashMap<>());
        table.rows.add(copy);
        return copy;
    }

    void deleteRows(MemoryStore.Table table, List<?> rows) {
        checkIfValid();
        store.checkWrite(this);
        for (Object row : rows) {
            for (int i = 0; i < table.rows.size(); i++) {
                if (table.rows.get(i) == row) {
                    table.rows.remove(i);
                    table.extras.remove(row);
                    break;
                }
            }
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.checkWrite(this);
        MemoryStore.Table table = table(clazz);
        table.rows.clear();
        table.extras.clear();
    }
}
