// Stand-in for Realm Java's io.realm.DynamicRealm: access to the in-memory store
// (stubs/io/realm) by class and field names, as a migration gets it. Objects of a class that a
// Java model class stands for are instances of it; fields the class lacks are kept beside them.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;

public class DynamicRealm implements Closeable {

    private final RealmConfiguration configuration;
    final MemoryStore store;
    private final RealmSchema schema;
    private boolean closed;

    DynamicRealm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
        this.schema = new RealmSchema(this);
    }

    /** Opens the store without migrating it; a new store gets the configuration's version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration, MemoryStore.open(configuration, false));
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public void beginTransaction() {
        store.begin(this);
    }

    public void commitTransaction() {
        store.checkWrite(this);
        store.commit();
    }

    public void cancelTransaction() {
        store.checkWrite(this);
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.isInTransaction(this);
    }

    @Override
    public void close() {
        if (store.isInTransaction(this)) {
            store.cancel();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public DynamicRealmObject createObject(String className) {
        MemoryStore.Table table = writableTable(className);
        if (table.primaryKey() != null) {
            throw new IllegalArgumentException(className + " has a primary key, use 'createObject(String, Object)' instead.");
        }
        return add(table, newRow(table));
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        MemoryStore.Table table = writableTable(className);
        Field key = table.primaryKey();
        if (key == null) {
            throw new IllegalArgumentException(className + " does not have a primary key.");
        }
        Object value = MemoryStore.convert(primaryKeyValue, key.getType());
        if (table.findByPrimaryKey(key, value) != null) {
            throw new io.realm.exceptions.RealmPrimaryKeyConstraintException("Primary key value already exists: " + value + " .");
        }
        Object row = newRow(table);
        MemoryStore.set(row, key, value);
        return add(table, row);
    }

    private MemoryStore.Table writableTable(String className) {
        store.checkWrite(this);
        MemoryStore.Table table = store.tables.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
        return table;
    }

    private Object newRow(MemoryStore.Table table) {
        if (table.modelClass == null) {
            return new MemoryStore.DynamicRow(table.name);
        }
        return MemoryStore.newInstance(table.modelClass);
    }

    private DynamicRealmObject add(MemoryStore.Table table, Object row) {
        table.rows.add(row);
        DynamicRealmObject object = new DynamicRealmObject(store, row);
        // Reading each extra field stores its default value, so a new row holds a value for every
        // field its model class lacks, as Realm gives every field of a new object a default.
        for (String fieldName : table.extraFields.keySet()) {
            object.get(fieldName);
        }
        return object;
    }
}
