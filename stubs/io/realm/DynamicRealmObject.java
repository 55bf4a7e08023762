// Stand-in for Realm Java's io.realm.DynamicRealmObject: one stored object of the in-memory store
// (stubs/io/realm), read and written by field name. Links come back as DynamicRealmObject and
// lists as RealmList<DynamicRealmObject> views that write through to the stored list.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealmObject {

    private final MemoryStore store;
    final Object row;

    DynamicRealmObject(MemoryStore store, Object row) {
        this.store = store;
        this.row = row;
    }

    private MemoryStore.Table table() {
        return store.tableOf(row);
    }

    private Field javaField(String fieldName) {
        MemoryStore.Table table = table();
        return table != null && table.modelClass != null ? MemoryStore.findField(table.modelClass, fieldName) : null;
    }

    private Object read(String fieldName) {
        if (row instanceof MemoryStore.DynamicRow) {
            MemoryStore.DynamicRow values = (MemoryStore.DynamicRow) row;
            if (!values.containsKey(fieldName)) {
                throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
            }
            return values.get(fieldName);
        }
        Field field = javaField(fieldName);
        if (field != null) {
            return MemoryStore.get(row, field);
        }
        MemoryStore.Table table = table();
        MemoryStore.ExtraField extra = table == null ? null : table.extraFields.get(fieldName);
        if (extra == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        Map<String, Object> values = table.extras.computeIfAbsent(row, key -> new LinkedHashMap<>());
        if (!values.containsKey(fieldName)) {
            values.put(fieldName, extra.defaultValue());
        }
        return values.get(fieldName);
    }

    private void write(String fieldName, Object value) {
        if (value instanceof DynamicRealmObject) {
            value = ((DynamicRealmObject) value).row;
        }
        if (row instanceof MemoryStore.DynamicRow) {
            read(fieldName);
            ((MemoryStore.DynamicRow) row).put(fieldName, value);
            return;
        }
        Field field = javaField(fieldName);
        if (field != null) {
            MemoryStore.set(row, field, value);
            return;
        }
        read(fieldName);
        MemoryStore.ExtraField extra = table().extraFields.get(fieldName);
        if (value == null && extra.required) {
            throw new IllegalArgumentException("Trying to set a non-nullable field '" + fieldName + "' to null.");
        }
        table().extras.get(row).put(fieldName, MemoryStore.convert(value, Values.box(extra.type)));
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        Object value = read(fieldName);
        if (value instanceof RealmList) {
            return (E) new DynamicList(store, (RealmList<Object>) value);
        }
        if (value instanceof RealmModel || value instanceof MemoryStore.DynamicRow) {
            return (E) new DynamicRealmObject(store, value);
        }
        return (E) value;
    }

    public void set(String fieldName, Object value) {
        write(fieldName, value);
    }

    public boolean isNull(String fieldName) {
        return read(fieldName) == null;
    }

    public void setNull(String fieldName) {
        write(fieldName, null);
    }

    public String getString(String fieldName) {
        // A value of another type fails here with ClassCastException, whereas Realm's getString
        // throws IllegalArgumentException.
        return (String) read(fieldName);
    }

    public boolean getBoolean(String fieldName) {
        Object value = read(fieldName);
        return value != null && (Boolean) value;
    }

    /**
     * Each numeric getter in this stub converts any stored Number. A float or double field
     * therefore reads here as a truncated int, whereas Realm's getInt throws
     * IllegalArgumentException for a field that is not an integer.
     */
    public int getInt(String fieldName) {
        Object value = read(fieldName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLong(String fieldName) {
        Object value = read(fieldName);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public float getFloat(String fieldName) {
        Object value = read(fieldName);
        return value == null ? 0f : ((Number) value).floatValue();
    }

    public double getDouble(String fieldName) {
        Object value = read(fieldName);
        return value == null ? 0d : ((Number) value).doubleValue();
    }

    public void setString(String fieldName, String value) {
        write(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        write(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        write(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        write(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        write(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        write(fieldName, value);
    }

    public DynamicRealmObject getObject(String fieldName) {
        Object value = read(fieldName);
        return value == null ? null : new DynamicRealmObject(store, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        write(fieldName, value);
    }

    /** A view of the stored list; a null list is first replaced by an empty one. */
    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        Object value = read(fieldName);
        // Realm never hands back a null list field. The stub stores an empty RealmList the first
        // time it sees null, so the returned view always has a stored list to write through to.
        if (value == null) {
            value = new RealmList<>();
            write(fieldName, value);
        }
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a list.");
        }
        return new DynamicList(store, (RealmList<Object>) value);
    }

    public String getType() {
        MemoryStore.Table table = table();
        return table == null ? null : table.name;
    }

    /** The stored list seen as DynamicRealmObjects. */
    private static final class DynamicList extends RealmList<DynamicRealmObject> {
        private final MemoryStore store;
        private final RealmList<Object> backing;

        DynamicList(MemoryStore store, RealmList<Object> backing) {
            this.store = store;
            this.backing = backing;
        }

        @Override
        public DynamicRealmObject get(int location) {
            Object value = backing.get(location);
            return value == null ? null : new DynamicRealmObject(store, value);
        }

        @Override
        public int size() {
            return backing.size();
        }

        @Override
        public DynamicRealmObject set(int location, DynamicRealmObject object) {
            Object old = backing.set(location, object == null ? null : object.row);
            return old == null ? null : new DynamicRealmObject(store, old);
        }

        @Override
        public void add(int location, DynamicRealmObject object) {
            backing.add(location, object == null ? null : object.row);
        }

        @Override
        public DynamicRealmObject remove(int location) {
            Object old = backing.remove(location);
            return old == null ? null : new DynamicRealmObject(store, old);
        }
    }
}
