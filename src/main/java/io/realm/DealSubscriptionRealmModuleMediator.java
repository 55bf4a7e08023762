/*
 * Dispatches Realm module operations over exactly four model classes, TextItem, PriceRange,
 * FilterRule and Subscription, by comparing a Class object against each in turn and calling the
 * matching class-specific static helper; any other class falls through to a thrown exception. The
 * table names returned by n and accepted by g are exact inverses, and they differ from the class
 * names for two classes, so both sides must change together. Subscription is treated differently
 * from the other three: p accepts it and its subclasses, q reports false for it, and t refuses to
 * update it.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class DealSubscriptionRealmModuleMediator extends io.realm.internal.q_2 {

    /**
     * Fixed set of the four model classes, wrapped unmodifiable once at class load; k hands this
     * same instance to every caller.
     */
    private static final Set MODEL_CLASSES;
    static {
        Set modelClasses = new HashSet<>(4);
        modelClasses.add(deal.TextItem.class);
        modelClasses.add(deal.PriceRange.class);
        modelClasses.add(deal.FilterRule.class);
        modelClasses.add(deal.Subscription.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Passes realm, update, cache and flags unchanged to the matching helper, along with what
     * realm.I().f returns for the class, cast to that helper's nested a_2 type. The match is exact
     * equality, so an instance of a subclass of a model class that is not a p_2 lands in the throw
     * branch.
     */
    @Override
    public l2_2 c(v1_2 realm, l2_2 obj, boolean update, Map cache, Set flags) {
        // Managed objects are proxies whose superclass is the model class
        Class clazz = (obj instanceof io.realm.internal.p_2)
            ? obj.getClass().getSuperclass()
            : obj.getClass();

        if (clazz.equals(deal.TextItem.class)) {
            return (l2_2) clazz.cast(b4_2.u1(realm, (b4_2.a_2) realm.I().f(deal.TextItem.class), (deal.TextItem) obj, update, cache, flags));
        } else if (clazz.equals(deal.PriceRange.class)) {
            return (l2_2) clazz.cast(x3_2.w1(realm, (x3_2.a_2) realm.I().f(deal.PriceRange.class), (deal.PriceRange) obj, update, cache, flags));
        } else if (clazz.equals(deal.FilterRule.class)) {
            return (l2_2) clazz.cast(v3_2.v1(realm, (v3_2.a_2) realm.I().f(deal.FilterRule.class), (deal.FilterRule) obj, update, cache, flags));
        } else if (clazz.equals(deal.Subscription.class)) {
            return (l2_2) clazz.cast(t3_2.d2(realm, (t3_2.a_2) realm.I().f(deal.Subscription.class), (deal.Subscription) obj, update, cache, flags));
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }

    @Override
    public io.realm.internal.c_2 d(Class clazz, OsSchemaInfo schemaInfo) {
        // a(clazz) runs ahead of every class comparison; n and r start the same way, while c, e, q
        // and t go straight to the comparisons.
        a(clazz);

        if (clazz.equals(deal.TextItem.class)) {
            return b4_2.v1(schemaInfo);
        } else if (clazz.equals(deal.PriceRange.class)) {
            return x3_2.x1(schemaInfo);
        } else if (clazz.equals(deal.FilterRule.class)) {
            return v3_2.w1(schemaInfo);
        } else if (clazz.equals(deal.Subscription.class)) {
            return t3_2.e2(schemaInfo);
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }

    /**
     * Always uses the superclass of the runtime class, so the argument's direct superclass must be
     * one of the four model classes; each helper gets 0 as its second argument plus the caller's
     * maxDepth and cache.
     */
    @Override
    public l2_2 e(l2_2 realmObject, int maxDepth, Map cache) {
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(deal.TextItem.class)) {
            return (l2_2) clazz.cast(b4_2.w1((deal.TextItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(deal.PriceRange.class)) {
            return (l2_2) clazz.cast(x3_2.y1((deal.PriceRange) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(deal.FilterRule.class)) {
            return (l2_2) clazz.cast(v3_2.x1((deal.FilterRule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(deal.Subscription.class)) {
            return (l2_2) clazz.cast(t3_2.f2((deal.Subscription) realmObject, 0, maxDepth, cache));
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }


    /**
     * Maps a stored table name back to its model class, the reverse of n; for example
     * "RealmPluginExtra" gives FilterRule and "RealmPriceCriteria" gives PriceRange. Matching is
     * exact and case-sensitive, and b(className) runs first.
     */
    @Override
    public Class g(String className) {
        b(className);

        if (className.equals("RealmString")) {
            return deal.TextItem.class;
        } else if (className.equals("RealmPriceCriteria")) {
            return deal.PriceRange.class;
        } else if (className.equals("RealmPluginExtra")) {
            return deal.FilterRule.class;
        } else if (className.equals("RealmDealSubscription")) {
            return deal.Subscription.class;
        } else {
            throw io.realm.internal.q_2.j(className);
        }
    }

    /**
     * Builds a new four-entry map on every call, pairing each model class with what its helper's
     * no-argument method returns, so a caller changing the map does not affect later calls.
     */
    @Override
    public Map h() {
        Map map = new HashMap<>(4);
        map.put(deal.TextItem.class, b4_2.y1());
        map.put(deal.PriceRange.class, x3_2.A1());
        map.put(deal.FilterRule.class, v3_2.z1());
        map.put(deal.Subscription.class, t3_2.h2());
        return map;
    }

    @Override
    public Set k() {
        return MODEL_CLASSES;
    }

    /**
     * TextItem gives "RealmString", PriceRange "RealmPriceCriteria", FilterRule "RealmPluginExtra"
     * and Subscription "RealmDealSubscription".
     */
    @Override
    public String n(Class clazz) {
        a(clazz);

        if (clazz.equals(deal.TextItem.class)) {
            return "RealmString";
        } else if (clazz.equals(deal.PriceRange.class)) {
            return "RealmPriceCriteria";
        } else if (clazz.equals(deal.FilterRule.class)) {
            return "RealmPluginExtra";
        } else if (clazz.equals(deal.Subscription.class)) {
            return "RealmDealSubscription";
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }

    /**
     * Unlike the other methods this uses isAssignableFrom, so it is true for Subscription and any
     * subclass of it, false for the other model classes, and never throws for an unknown class.
     */
    @Override
    public boolean p(Class clazz) {
        return deal.Subscription.class.isAssignableFrom(clazz);
    }

    /**
     * True for TextItem, PriceRange and FilterRule, false for Subscription; any other class throws
     * instead of returning false.
     */
    @Override
    public boolean q(Class clazz) {
        if (clazz.equals(deal.TextItem.class)) {
            return true;
        } else if (clazz.equals(deal.PriceRange.class)) {
            return true;
        } else if (clazz.equals(deal.FilterRule.class)) {
            return true;
        } else if (clazz.equals(deal.Subscription.class)) {
            return false;
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }

    /**
     * Creates a new instance of the helper type for the class. objectContext.g receives the realm,
     * row, columnInfo and flags before any constructor runs, and objectContext.a sits in finally
     * so it runs whether an instance is built or the class check throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    public l2_2 r(Class clazz, Object baseRealm, io.realm.internal.r_2 row, io.realm.internal.c_2 columnInfo, boolean acceptDefaultValue, List excludeFields) {
        final a_2.d_2 objectContext = (a_2.d_2) a_2.t.get();
        try {
            objectContext.g((a_2) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            a(clazz);

            if (clazz.equals(deal.TextItem.class)) {
                return (l2_2) clazz.cast(new b4_2());
            } else if (clazz.equals(deal.PriceRange.class)) {
                return (l2_2) clazz.cast(new x3_2());
            } else if (clazz.equals(deal.FilterRule.class)) {
                return (l2_2) clazz.cast(new v3_2());
            } else if (clazz.equals(deal.Subscription.class)) {
                return (l2_2) clazz.cast(new t3_2());
            } else {
                throw io.realm.internal.q_2.i(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    /**
     * Constant true; no state or input changes it.
     */
    @Override
    public boolean s() {
        return true;
    }

    /**
     * Dispatches on the superclass of modelToUpdate's runtime class, so like e it needs a subclass
     * of a model class; oldEntry is cast to the same model type without a check of its own.
     */
    @Override
    public void t(v1_2 realm, l2_2 oldEntry, l2_2 modelToUpdate, Map cache, Set flags) {
        Class clazz = modelToUpdate.getClass().getSuperclass();

        if (clazz.equals(deal.TextItem.class)) {
            b4_2.B1(realm, (deal.TextItem) oldEntry, (deal.TextItem) modelToUpdate, cache, flags);
        } else if (clazz.equals(deal.PriceRange.class)) {
            x3_2.D1(realm, (deal.PriceRange) oldEntry, (deal.PriceRange) modelToUpdate, cache, flags);
        } else if (clazz.equals(deal.FilterRule.class)) {
            v3_2.C1(realm, (deal.FilterRule) oldEntry, (deal.FilterRule) modelToUpdate, cache, flags);
        } else if (clazz.equals(deal.Subscription.class)) {
            // Subscription is not updated through this path; its branch throws instead of calling
            // a helper, in line with q returning false for it.
            throw io.realm.internal.q_2.l("com.dramevik.repository.impl.model.RealmDealSubscription");
        } else {
            throw io.realm.internal.q_2.i(clazz);
        }
    }
}
