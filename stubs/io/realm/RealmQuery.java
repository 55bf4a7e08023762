// Stand-in for Realm Java's io.realm.RealmQuery over the in-memory store (stubs/io/realm). Field
// names are the stored names, which are the model classes' Java field names; an unknown field or
// a value of the wrong type fails as in Realm. Conditions all apply together; sort, distinct and
// limit apply in the order they were called, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final MemoryStore.Table table;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<UnaryOperator<List<Object>>> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, MemoryStore.Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
    }

    private Field field(String fieldName) {
        return MemoryStore.field(table.modelClass, fieldName);
    }

    private RealmQuery<E> condition(String fieldName, Object value, Predicate<Object> test) {
        Field field = field(fieldName);
        Values.checkType(field.getType(), value, fieldName);
        conditions.add(row -> test.test(MemoryStore.get(row, field)));
        return this;
    }

    // ----- conditions -----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return condition(fieldName, value, stored -> Values.equal(stored, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, stored -> Values.equal(stored, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, stored -> Values.equal(stored, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return condition(fieldName, value, stored -> Values.equal(stored, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, stored -> Values.equal(stored, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, stored -> !Values.equal(stored, value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        return in(fieldName, (Object[]) values, casing);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    /** An empty array matches nothing, as in Realm. */
    private RealmQuery<E> in(String fieldName, Object[] values, Case casing) {
        if (values == null) {
            throw new IllegalArgumentException("Non-null 'values' required for 'in' query.");
        }
        Field field = field(fieldName);
        for (Object value : values) {
            Values.checkType(field.getType(), value, fieldName);
        }
        List<Object> allowed = Arrays.asList(values.clone());
        conditions.add(row -> {
            Object stored = MemoryStore.get(row, field);
            for (Object value : allowed) {
                if (Values.equal(stored, value, casing)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, value, stored -> Values.contains(stored, value, casing));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return condition(fieldName, value, stored -> stored != null && value != null
                && (casing == Case.INSENSITIVE
                ? ((String) stored).toLowerCase(java.util.Locale.ROOT).startsWith(value.toLowerCase(java.util.Locale.ROOT))
                : ((String) stored).startsWith(value)));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, result -> result < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, result -> result < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compare(fieldName, value, result -> result < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, result -> result <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, result -> result <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, result -> result > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, result -> result > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, result -> result >= 0);
    }

    /** Both ends are included. */
    public RealmQuery<E> between(String fieldName, int from, int to) {
        return compare(fieldName, from, result -> result >= 0).compare(fieldName, to, result -> result <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return compare(fieldName, from, result -> result >= 0).compare(fieldName, to, result -> result <= 0);
    }

    private interface Outcome {
        boolean test(int comparison);
    }

    /** A null stored value matches no comparison. */
    private RealmQuery<E> compare(String fieldName, Number value, Outcome outcome) {
        Field field = field(fieldName);
        Values.checkType(field.getType(), value, fieldName);
        conditions.add(row -> {
            Object stored = MemoryStore.get(row, field);
            return stored != null && outcome.test(Values.compareNumbers((Number) stored, value));
        });
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field field = field(fieldName);
        conditions.add(row -> MemoryStore.get(row, field) == null);
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = field(fieldName);
        conditions.add(row -> MemoryStore.get(row, field) != null);
        return this;
    }

    // ----- sort, distinct, limit -----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** Stable: objects that compare equal keep their order. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> order = (left, right) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = field(fieldNames[i]);
            Sort sortOrder = sortOrders[i];
            Comparator<Object> byField = (left, right) -> Values.compare(MemoryStore.get(left, field), MemoryStore.get(right, field));
            order = order.thenComparing(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        Comparator<Object> comparator = order;
        descriptors.add(rows -> {
            List<Object> sorted = new ArrayList<>(rows);
            sorted.sort(comparator);
            return sorted;
        });
        return this;
    }

    /** Keeps the first object of each value, in the order at this point. */
    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        List<Field> fields = new ArrayList<>();
        fields.add(field(fieldName));
        for (String name : remainingFieldNames) {
            fields.add(field(name));
        }
        descriptors.add(rows -> {
            Set<List<Object>> seen = new HashSet<>();
            List<Object> kept = new ArrayList<>();
            for (Object row : rows) {
                List<Object> key = new ArrayList<>();
                for (Field field : fields) {
                    Object value = MemoryStore.get(row, field);
                    key.add(value instanceof Number ? (Object) ((Number) value).doubleValue() : value);
                }
                if (seen.add(key)) {
                    kept.add(row);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        descriptors.add(rows -> rows.size() > limit ? new ArrayList<>(rows.subList(0, (int) limit)) : rows);
        return this;
    }

    // ----- results -----

    private List<Object> run() {
        // Nothing here checks whether the Realm is still open, so the query runs anyway; Realm
        // throws IllegalStateException when a query runs on a closed instance.
        realm.store.lock.lock();
        try {
            List<Object> rows = new ArrayList<>();
            for (Object row : table.rows) {
                boolean matches = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(row)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    rows.add(row);
                }
            }
            for (UnaryOperator<List<Object>> descriptor : descriptors) {
                rows = descriptor.apply(rows);
            }
            return rows;
        } finally {
            realm.store.lock.unlock();
        }
    }

    /**
     * The results hold a copy of the matching objects at this moment and never change afterwards,
     * whereas Realm's results are live and follow later commits.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, table, clazz, run());
    }

    public E findFirst() {
        List<Object> rows = run();
        return rows.isEmpty() ? null : clazz.cast(rows.get(0));
    }

    public long count() {
        return run().size();
    }

    /** The largest value of a numeric field over the matching objects, or null when none match. */
    public Number max(String fieldName) {
        Field field = field(fieldName);
        if (!Number.class.isAssignableFrom(Values.box(field.getType()))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        Number max = null;
        for (Object row : conditionsOnly()) {
            // The stored value is returned as it is, for example an Integer for an int field or a
            // Float for a float field, whereas Realm returns a Long for integer fields and a
            // Double for float and double fields.
            Number value = (Number) MemoryStore.get(row, field);
            if (value != null && (max == null || Values.compareNumbers(value, max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    private List<Object> conditionsOnly() {
        List<UnaryOperator<List<Object>>> saved = new ArrayList<>(descriptors);
        descriptors.clear();
        try {
            return run();
        } finally {
            descriptors.addAll(saved);
        }
    }
}
