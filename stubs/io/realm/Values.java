// Part of the stand-in for Realm Java (io.realm): how the in-memory store compares field values
// in queries and sorts. Not a Realm class.
package io.realm;

import java.util.Locale;

final class Values {

    private Values() {
    }

    static boolean equal(Object stored, Object value, Case casing) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (stored instanceof Number && value instanceof Number) {
            return compareNumbers((Number) stored, (Number) value) == 0;
        }
        if (stored instanceof String && value instanceof String && casing == Case.INSENSITIVE) {
            return ((String) stored).equalsIgnoreCase((String) value);
        }
        return stored.equals(value);
    }

    static boolean contains(Object stored, String value, Case casing) {
        if (stored == null || value == null) {
            return false;
        }
        String text = stored.toString();
        // Case-insensitive matching here lowers case across all of Unicode, while Realm's
        // Case.INSENSITIVE only works for Latin-1 characters.
        if (casing == Case.INSENSITIVE) {
            return text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        }
        return text.contains(value);
    }

    /**
     * Order of a sort: null first, numbers by value, strings ignoring case (ties by exact text),
     * false before true.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object left, Object right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        if (left instanceof Number && right instanceof Number) {
            return compareNumbers((Number) left, (Number) right);
        }
        if (left instanceof String && right instanceof String) {
            int result = ((String) left).compareToIgnoreCase((String) right);
            return result != 0 ? result : ((String) left).compareTo((String) right);
        }
        if (left instanceof Comparable) {
            return ((Comparable) left).compareTo(right);
        }
        throw new IllegalArgumentException("Field values of type " + left.getClass().getSimpleName() + " cannot be sorted.");
    }

    static int compareNumbers(Number left, Number right) {
        if (isIntegral(left) && isIntegral(right)) {
            return Long.compare(left.longValue(), right.longValue());
        }
        return Double.compare(left.doubleValue(), right.doubleValue());
    }

    private static boolean isIntegral(Number number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }

    /** Fails like Realm when a query value does not suit the field's type. */
    static void checkType(Class<?> fieldType, Object value, String fieldName) {
        if (value == null) {
            return;
        }
        Class<?> type = box(fieldType);
        boolean fits;
        if (Number.class.isAssignableFrom(type)) {
            fits = value instanceof Number;
        } else {
            fits = type.isInstance(value);
        }
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + value.getClass().getSimpleName() + ", expected " + type.getSimpleName() + ".");
        }
    }

    static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    /** The value a field has before anything is written to it. */
    static Object defaultValue(Class<?> type, boolean required) {
        if (type == boolean.class || (required && type == Boolean.class)) {
            return Boolean.FALSE;
        }
        if (type.isPrimitive() || (required && Number.class.isAssignableFrom(type))) {
            return MemoryStore.convert(0, box(type));
        }
        if (required && type == String.class) {
            return "";
        }
        return null;
    }
}
