/*
 * Provides Realm with per-class handling for the single model in the module, RealmPastSearch. Each
 * method that receives a class or instance compares the class with RealmPastSearch and delegates
 * to w; any other class makes it throw the exception built by c. Most class-taking methods call
 * b(clazz) before that check. MODEL_CLASSES is the fixed schema list reported to Realm.
 */
package io.realm;

import com.dramevik.repository.search.model.RealmPastSearch;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RealmModule
class PastSearchRealmModuleMediator extends RealmProxyMediator {

    /**
     * Unmodifiable and holding exactly one class, so callers cannot change the reported schema.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(RealmPastSearch.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public <E extends RealmModel> E a(E obj, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken unconditionally, so only a subclass instance resolves to
        // RealmPastSearch; a plain RealmPastSearch reaches the throw branch.
        Class<?> clazz = obj.getClass().getSuperclass();
        if (clazz.equals(RealmPastSearch.class)) {
            return (E) clazz.cast(w.a((RealmPastSearch) obj, 0, maxDepth, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);
        if (clazz.equals(RealmPastSearch.class)) {
            return w.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        // Subclass proxies are mapped back to the model by their superclass, while a plain
        // instance uses its own class.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();
        if (clazz.equals(RealmPastSearch.class)) {
            return (E) clazz.cast(w.a(realm, (RealmPastSearch) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean isImplicitTransactionsAllowed) {
        b(clazz);
        if (clazz.equals(RealmPastSearch.class)) {
            return w.a(sharedRealm, isImplicitTransactionsAllowed);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo schema, boolean acceptDefaultValue, java.util.List<String> excludeFields) {
        // The shared object context is filled with the row, schema and options before w is
        // constructed.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, schema, acceptDefaultValue, excludeFields);
            b(clazz);
            if (clazz.equals(RealmPastSearch.class)) {
                return clazz.cast(new w());
            } else {
                throw c(clazz);
            }
        } finally {
            // In the finally block, f runs even when the class check throws.
            objectContext.f();
        }
    }

    @Override
    public java.util.Set<Class<? extends RealmModel>> a() {
        return MODEL_CLASSES;
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);
        if (clazz.equals(RealmPastSearch.class)) {
            return w.e();
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);
        if (clazz.equals(RealmPastSearch.class)) {
            return w.a(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
