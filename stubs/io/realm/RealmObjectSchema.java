// Stand-in for Realm Java's io.realm.RealmObjectSchema: one stored class of the in-memory store
// (stubs/io/realm) as a migration changes it. Adding a field gives every stored object the
// field's default value; a field the Java class lacks is kept beside the objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private final MemoryStore.Table table;

    RealmObjectSchema(DynamicRealm realm, MemoryStore.Table table) {
        this.realm = realm;
        this.table = table;
    }

    public String getClassName() {
        return table.name;
    }

    public boolean hasField(String fieldName) {
        return javaField(fieldName) != null || table.extraFields.containsKey(fieldName);
    }

    private Field javaField(String fieldName) {
        return table.modelClass == null ? null : MemoryStore.findField(table.modelClass, fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> list = Arrays.asList(attributes);
        // Of the attributes, only REQUIRED and PRIMARY_KEY have any effect here, and they only
        // make the field non-null; Realm also builds an index for INDEXED and sets up a primary
        // key.
        boolean required = fieldType.isPrimitive() || list.contains(FieldAttribute.REQUIRED) || list.contains(FieldAttribute.PRIMARY_KEY);
        return add(fieldName, new MemoryStore.ExtraField(fieldType, required, false));
    }

    /**
     * The objectSchema argument is ignored here, so the new list is not tied to any class, whereas
     * in Realm it names the class whose objects the list links to.
     */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, new MemoryStore.ExtraField(RealmList.class, true, true));
    }

    private RealmObjectSchema add(String fieldName, MemoryStore.ExtraField field) {
        realm.store.checkWrite(realm);
        if (table.extraFields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        }
        Field javaField = javaField(fieldName);
        if (javaField == null) {
            table.extraFields.put(fieldName, field);
        }
        for (Object row : table.rows) {
            Object value = javaField != null
                    ? (field.list ? new RealmList<>() : Values.defaultValue(javaField.getType(), field.required))
                    : field.defaultValue();
            if (row instanceof MemoryStore.DynamicRow) {
                ((MemoryStore.DynamicRow) row).put(fieldName, value);
            } else if (javaField != null) {
                MemoryStore.set(row, javaField, value);
            } else {
                table.extras.computeIfAbsent(row, key -> new LinkedHashMap<>()).put(fieldName, value);
            }
        }
        return this;
    }

    /** A field of the Java class cannot go away, so it is reset to its default value instead. */
    public RealmObjectSchema removeField(String fieldName) {
        realm.store.checkWrite(realm);
        Field javaField = javaField(fieldName);
        // When no Java class backs the table, a field that does not exist is accepted silently
        // here, whereas Realm throws IllegalArgumentException for it.
        if (javaField == null && !table.extraFields.containsKey(fieldName) && table.modelClass != null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
        table.extraFields.remove(fieldName);
        for (Object row : table.rows) {
            if (row instanceof MemoryStore.DynamicRow) {
                ((MemoryStore.DynamicRow) row).remove(fieldName);
            } else if (javaField != null) {
                MemoryStore.set(row, javaField, RealmList.class.isAssignableFrom(javaField.getType())
                        ? new RealmList<>() : Values.defaultValue(javaField.getType(), false));
            } else {
                Map<String, Object> values = table.extras.get(row);
                if (values != null) {
                    values.remove(fieldName);
                }
            }
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        realm.store.checkWrite(realm);
        for (Object row : new ArrayList<>(table.rows)) {
            function.apply(new DynamicRealmObject(realm.store, row));
        }
        return this;
    }

    /**
     * An embedded class keeps its objects only inside their parents, so its top-level objects
     * are dropped.
     */
    public RealmObjectSchema setEmbedded(boolean embedded) {
        realm.store.checkWrite(realm);
        table.embedded = embedded;
        if (embedded) {
            table.rows.clear();
        }
        return this;
    }

    public RealmObjectSchema setEmbedded(boolean embedded, boolean resolveEmbeddedClassConstraints) {
        return setEmbedded(embedded);
    }

    public boolean isEmbedded() {
        return table.embedded;
    }
}
