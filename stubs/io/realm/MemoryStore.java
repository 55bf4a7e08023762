// Part of the stand-in for Realm Java (io.realm), whose native core is built for Android only and
// does not load on a JVM. One MemoryStore holds the data of one Realm file path in memory for
// the life of the process: a table per stored class, each a list of model objects whose fields
// are read and written by name through reflection. Not a Realm class.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;
import io.realm.annotations.RealmModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each Realm path's data in memory for the life of the process and writes no file, unlike
 * Realm, which persists to that path. open finds or creates the store for a configuration's path
 * in the shared map, adds tables for its model classes and runs the migration under the store's
 * lock when the schema version rose. A write transaction holds that lock from begin until commit
 * or cancel, and begin copies every table so that cancel can put the copies back. Rows are model
 * objects, or DynamicRow maps for classes made by a migration, read and written by field name
 * through reflection.
 */
final class MemoryStore {

    private static final Map<String, MemoryStore> STORES = new HashMap<>();

    final String path;
    final ReentrantLock lock = new ReentrantLock();
    final Map<String, Table> tables = new LinkedHashMap<>();
    long schemaVersion;
    long version;
    /** The Realm instance whose write transaction is open, or null. */
    Object writer;
    private Map<String, Table> snapshot;

    private MemoryStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /**
     * Opens the store of the configuration's path, creating it at the configuration's schema
     * version, or migrating it when it was last opened with a lower one.
     */
    static MemoryStore open(RealmConfiguration configuration, boolean runMigration) {
        MemoryStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new MemoryStore(configuration.getPath(), configuration.getSchemaVersion());
                store.addTables(configuration.getModelClasses());
                STORES.put(configuration.getPath(), store);
                return store;
            }
        }
        store.lock.lock();
        try {
            store.addTables(configuration.getModelClasses());
            long oldVersion = store.schemaVersion;
            long newVersion = configuration.getSchemaVersion();
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + oldVersion + ".");
            }
            if (oldVersion < newVersion && runMigration) {
                if (configuration.getMigration() == null) {
                    throw new io.realm.exceptions.RealmMigrationNeededException(store.path,
                            "Migration is required due to schema version " + oldVersion + " -> " + newVersion);
                }
                DynamicRealm dynamicRealm = new DynamicRealm(configuration, store);
                store.begin(dynamicRealm);
                try {
                    configuration.getMigration().migrate(dynamicRealm, oldVersion, newVersion);
                    store.schemaVersion = newVersion;
                    store.commit();
                } catch (RuntimeException e) {
                    store.cancel();
                    throw e;
                }
            }
            return store;
        } finally {
            store.lock.unlock();
        }
    }

    private void addTables(Collection<Class<?>> classes) {
        for (Class<?> modelClass : classes) {
            String name = storedName(modelClass);
            Table table = tables.get(name);
            if (table == null) {
                tables.put(name, new Table(name, modelClass));
            } else if (table.modelClass == null) {
                table.modelClass = modelClass;
            }
        }
    }

    Table table(Class<?> modelClass) {
        Table table = tables.get(storedName(modelClass));
        if (table == null || (table.modelClass != null && !table.modelClass.isAssignableFrom(modelClass))) {
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return table;
    }

    // ----- transactions -----

    void begin(Object realm) {
        lock.lock();
        if (writer != null) {
            lock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writer = realm;
        snapshot = new LinkedHashMap<>();
        for (Table table : tables.values()) {
            snapshot.put(table.name, table.copy());
        }
    }

    void commit() {
        checkInTransaction();
        version++;
        end();
    }

    /** Puts back every table as it was when the transaction began. */
    void cancel() {
        checkInTransaction();
        // The snapshot copies become the stored tables, so objects handed out before the
        // transaction are no longer stored and keep any changes made to them, unlike Realm, where
        // such objects stay managed and show the rolled-back data.
        tables.clear();
        tables.putAll(snapshot);
        end();
    }

    private void end() {
        writer = null;
        snapshot = null;
        lock.unlock();
    }

    boolean isInTransaction(Object realm) {
        return writer == realm && lock.isHeldByCurrentThread();
    }

    private void checkInTransaction() {
        if (writer == null || !lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void checkWrite(Object realm) {
        if (!isInTransaction(realm)) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ----- model classes -----

    static String storedName(Class<?> modelClass) {
        RealmClass realmClass = modelClass.getAnnotation(RealmClass.class);
        if (realmClass != null) {
            if (!realmClass.name().isEmpty()) {
                return realmClass.name();
            }
            if (!realmClass.value().isEmpty()) {
                return realmClass.value();
            }
        }
        return modelClass.getSimpleName();
    }

    static Set<Class<?>> moduleClasses(Object module) {
        RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
        if (annotation == null) {
            throw new IllegalArgumentException(module.getClass().getName() + " is not a RealmModule. Add @RealmModule to the class definition.");
        }
        Set<Class<?>> classes = new LinkedHashSet<>();
        for (Class<?> modelClass : annotation.classes()) {
            classes.add(modelClass);
        }
        return classes;
    }

    /**
     * The field with this stored name (its @RealmField name, else its Java name) in the class or
     * its superclasses up to RealmObject, or null.
     */
    static Field findField(Class<?> modelClass, String fieldName) {
        for (Field field : fields(modelClass)) {
            if (storedName(field).equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    static String storedName(Field field) {
        RealmField realmField = field.getAnnotation(RealmField.class);
        if (realmField != null) {
            if (!realmField.name().isEmpty()) {
                return realmField.name();
            }
            if (!realmField.value().isEmpty()) {
                return realmField.value();
            }
        }
        return field.getName();
    }

    static Field field(Class<?> modelClass, String fieldName) {
        Field field = findField(modelClass, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + storedName(modelClass) + "'.");
        }
        return field;
    }

    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = modelClass; type != null && type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field primaryKey(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object row, Field field, Object value) {
        try {
            field.set(row, convert(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Numbers are widened or narrowed to the field's numeric type; null on a primitive throws. */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set a non-nullable field to null.");
            }
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == short.class || type == Short.class) {
                return number.shortValue();
            }
            if (type == byte.class || type == Byte.class) {
                return number.byteValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }

    static Object newInstance(Class<?> modelClass) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + modelClass.getName(), e);
        }
    }

    /**
     * A detached copy: model objects and lists are copied all the way down, other values are
     * shared (they are immutable).
     */
    @SuppressWarnings("unchecked")
    static <E> E deepCopy(E object, Map<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object known = copies.get(object);
        if (known != null) {
            return (E) known;
        }
        if (object instanceof DynamicRow) {
            DynamicRow copy = new DynamicRow(((DynamicRow) object).className);
            copies.put(object, copy);
            for (Map.Entry<String, Object> entry : ((DynamicRow) object).entrySet()) {
                copy.put(entry.getKey(), copyValue(entry.getValue(), copies));
            }
            return (E) copy;
        }
        Object copy = newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fields(object.getClass())) {
            try {
                field.set(copy, copyValue(field.get(object), copies));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return (E) copy;
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> copy = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                copy.add(copyValue(item, copies));
            }
            return copy;
        }
        if (value instanceof RealmModel || value instanceof DynamicRow) {
            return deepCopy(value, copies);
        }
        return value;
    }

    /** One stored class: its rows, and fields added by a migration that the Java class lacks. */
    static final class Table {
        final String name;
        Class<?> modelClass;
        final List<Object> rows = new ArrayList<>();
        /** Fields added by a migration that the Java class does not declare. */
        final Map<String, ExtraField> extraFields = new LinkedHashMap<>();
        /** Values of the extra fields, per row object. */
        final Map<Object, Map<String, Object>> extras = new IdentityHashMap<>();
        boolean embedded;

        Table(String name, Class<?> modelClass) {
            this.name = name;
            this.modelClass = modelClass;
            if (modelClass != null) {
                RealmClass realmClass = modelClass.getAnnotation(RealmClass.class);
                embedded = realmClass != null && realmClass.embedded();
            }
        }

        /** A copy whose rows are detached copies of these, with their extra field values. */
        Table copy() {
            Table copy = new Table(name, modelClass);
            copy.embedded = embedded;
            copy.extraFields.putAll(extraFields);
            for (Object row : rows) {
                // Each row gets its own identity map, so after a cancel two rows that linked one
                // object each link a separate copy of it, unlike Realm, where both keep linking
                // the same object.
                Object rowCopy = deepCopy(row, new IdentityHashMap<>());
                copy.rows.add(rowCopy);
                Map<String, Object> values = extras.get(row);
                if (values != null) {
                    copy.extras.put(rowCopy, new LinkedHashMap<>(values));
                }
            }
            return copy;
        }

        Field primaryKey() {
            return modelClass == null ? null : MemoryStore.primaryKey(modelClass);
        }

        Object findByPrimaryKey(Field key, Object value) {
            for (Object row : rows) {
                if (Values.equal(get(row, key), value, Case.SENSITIVE)) {
                    return row;
                }
            }
            return null;
        }
    }

    /** A field of a table that its Java class does not declare. */
    static final class ExtraField {
        final Class<?> type;
        final boolean required;
        final boolean list;

        ExtraField(Class<?> type, boolean required, boolean list) {
            this.type = type;
            this.required = required;
            this.list = list;
        }

        Object defaultValue() {
            return list ? new RealmList<>() : Values.defaultValue(type, required);
        }
    }

    /** The table of a stored object, found by its class. */
    Table tableOf(Object row) {
        if (row instanceof DynamicRow) {
            return tables.get(((DynamicRow) row).className);
        }
        return tables.get(storedName(row.getClass()));
    }

    /** A row of a class created by a migration that no Java model class stands for. */
    static final class DynamicRow extends LinkedHashMap<String, Object> {
        final String className;

        DynamicRow(String className) {
            this.className = className;
        }
    }
}
