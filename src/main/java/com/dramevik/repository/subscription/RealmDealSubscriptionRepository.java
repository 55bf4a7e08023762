/*
 * Keeps deal subscriptions in a local Realm database and serves them to callers as RxJava streams.
 * The constructor builds one shared configuration, and that configuration includes a migration
 * that upgrades older stored files one step at a time. Most operations open a Realm from that
 * configuration, run a query or a transaction inside try-with-resources, and convert stored
 * Subscription objects to DealSubscription values through the mapper before the Realm closes.
 * Every stream defers its database work until it is subscribed, so it runs on the subscriber's
 * thread.
 */
package com.dramevik.repository.subscription;

import android.content.Context;
import android.text.TextUtils;

import app.backup.RealmBackupSource;
import app.deals2.DealSubscription;
import app.log.GlobalLogger;
import app.mapping.ListingRealmMapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import deal.FilterRule;
import deal.PriceRange;
import deal.Subscription;
import deal.TextItem;

import compaction.CompactionCallback;

import io.realm.Case;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmSchema;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

import search.SearchRepository;

import com.annimon.stream.Stream;

import settings.SettingsQuery;
import settings.SettingsStore;

import locations.LocationProvider;

/**
 * Serves both the subscription search interface and the settings store interface from the same
 * Realm configuration.
 */
public class RealmDealSubscriptionRepository implements SearchRepository, SettingsStore {

    /**
     * The value is 0.25 hours, which is 15 minutes. The constructor also passes it to the
     * compaction callback.
     */
    private static final float MINIMAL_POLLING_INTERVAL_IN_HOURS = 0.25f;

    private ListingRealmMapper dealMapper;
    /**
     * Built once in the constructor and reused by every openRealm call, so every instance opens
     * the same file with the same schema and migration.
     */
    private RealmConfiguration realmConfiguration;
    private final float pollingMultiplier = MINIMAL_POLLING_INTERVAL_IN_HOURS;

    public RealmDealSubscriptionRepository(Context context, LocationProvider locationProvider) {
        dealMapper = new ListingRealmMapper();

        // Realm must be initialised before a configuration can be built. The application context
        // is used so that no shorter-lived context is retained.
        Realm.init(context.getApplicationContext());
        RealmConfiguration.Builder realmConfigurationBuilder = new RealmConfiguration.Builder();
        realmConfigurationBuilder.name("DealSubscriptionStorage");
        realmConfigurationBuilder.modules(new DealSubscriptionRealmModule());
        // When the stored file has a lower version than this one, Realm runs the migration lambda
        // below before the first open succeeds. The steps in migrateSchema end at version 10.
        realmConfigurationBuilder.schemaVersion(10);
        realmConfigurationBuilder.compactOnLaunch(new CompactionCallback(MINIMAL_POLLING_INTERVAL_IN_HOURS));
        // The lambda captures locationProvider because Realm's migration callback has no parameter
        // for it, and step 6 needs it.
        realmConfigurationBuilder.migration((realm, oldVersion, newVersion) -> migrateSchema(locationProvider, realm, oldVersion, newVersion));
        realmConfiguration = realmConfigurationBuilder.build();
    }

    @Override
    public Flowable getSubscriptions() {
        return getSubscriptions(false);
    }

    @Override
    public Flowable getSubscriptions(boolean onlyEnabled) {
        return observeSubscriptions(onlyEnabled, null, null);
    }

    @Override
    public Flowable search(String name, String groupName) {
        return observeSubscriptions(false, name, groupName);
    }

    private Flowable observeSubscriptions(boolean onlyEnabled, String name, String groupName) {
        // fromCallable runs the query once per subscription and emits the result as a snapshot. It
        // does not re-emit when stored data changes. flatMapIterable then emits each subscription
        // as its own item before completing.
        return Flowable.fromCallable(() -> querySubscriptions(onlyEnabled, name, groupName))
                .flatMapIterable(list -> asIterable((List<DealSubscription>) list));
    }

    @Override
    public Single save(DealSubscription dealSubscription) {
        // The save runs inside map, so nothing is written until the Single is subscribed.
        return Single.just(dealSubscription).map(dealSubscription1 -> saveSubscription((DealSubscription) dealSubscription1));
    }

    @Override
    public Maybe getSubscription(long id) {
        // When loadSubscription returns null, Maybe.fromCallable completes empty instead of
        // signalling an error.
        return Maybe.fromCallable(() -> loadSubscription(id));
    }

    @Override
    public Completable removeAll(List dealSubscriptions) {
        // An exception thrown by the transaction inside create reaches the subscriber as onError,
        // not as onComplete.
        return Completable.create(emitter -> removeSubscriptions(dealSubscriptions, emitter));
    }

    @Override
    public Single count(boolean countEnabled) {
        return Single.fromCallable(() -> countSubscriptions(countEnabled));
    }

    @Override
    public SettingsQuery getSettingsQuery() {
        // The Realm opened here is not closed in this method. Its lifetime is left to the returned
        // backup source.
        return new RealmBackupSource(openRealm());
    }

    /**
     * The filters are combined with AND and sorted by name. For example, onlyEnabled=true with
     * name "lamp" returns enabled rows whose name contains "lamp" in any case, ordered by
     * subscriptionName.
     */
    private List<DealSubscription> querySubscriptions(boolean onlyEnabled, String name, String groupName) {
        try (Realm realmInstance = openRealm()) {
            RealmQuery<Subscription> realmQuery = sortedSubscriptionQuery(realmInstance);
            if (onlyEnabled) {
                realmQuery = filterEnabled(realmQuery);
            }
            // TextUtils.isEmpty treats null and "" alike, so either value skips the filter.
            if (!TextUtils.isEmpty(name)) {
                realmQuery = filterByName(realmQuery, name);
            }
            if (!TextUtils.isEmpty(groupName)) {
                realmQuery = filterByGroupName(realmQuery, groupName);
            }

            // copyFromRealm detaches the results so they stay readable after the try block closes
            // the Realm.
            List<Subscription> results = realmInstance.copyFromRealm(realmQuery.findAll());
            ArrayList<DealSubscription> subscriptions = new ArrayList<>();
            // Each row is mapped in query order, so the sort by name carries through to the
            // returned list.
            Stream.of(results).forEach(subscription -> addMappedSubscription(subscriptions, (Subscription) subscription));

            return subscriptions;
        }
    }

    private void addMappedSubscription(List<DealSubscription> subscriptions, Subscription subscription) {
        subscriptions.add(dealMapper.convert(subscription));
    }

    private static Iterable asIterable(List list) {
        // Only widens the raw list to Iterable for flatMapIterable. The same list is returned.
        return list;
    }

    private RealmQuery<Subscription> sortedSubscriptionQuery(Realm realm) {
        // Realm sorts in ascending order by default.
        return realm.where(Subscription.class).sort("subscriptionName");
    }

    private RealmQuery filterByName(RealmQuery realmQuery, String name) {
        // Substring match that ignores case, so "Lamp" matches a subscription named "desk lamp".
        return realmQuery.contains("subscriptionName", name, Case.INSENSITIVE);
    }

    private RealmQuery filterByGroupName(RealmQuery realmQuery, String groupName) {
        // Exact, case-sensitive match on the group name.
        return realmQuery.equalTo("subscriptionGroupName", groupName);
    }

    private RealmQuery filterEnabled(RealmQuery realmQuery) {
        return realmQuery.equalTo("enabled", Boolean.TRUE);
    }

    // Upgrades the stored schema one version at a time until it reaches the current version.
    private static void migrateSchema(LocationProvider locationProvider, DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Each block upgrades one version and then increments oldVersion, so the blocks that
        // follow run too. A file stored at version 7 runs the blocks for 7, 8 and 9, in that
        // order.
        if (oldVersion == 0) {
            RealmObjectSchema subscriptionSchema = schema.get("RealmDealSubscription");
            // transform runs once for each existing row and fills the newly added column.
            subscriptionSchema.addField("auctionType", String.class).transform(RealmDealSubscriptionRepository::migrateAuctionType);
            subscriptionSchema.addField("itemLocationType", String.class).transform(RealmDealSubscriptionRepository::migrateItemLocationType);
            oldVersion++;
        }
        if (oldVersion == 1) {
            // The new name is derived from the old "name" list of string rows.
            schema.get("RealmDealSubscription").addField("subscriptionName", String.class).transform(RealmDealSubscriptionRepository::migrateSubscriptionName);
            oldVersion++;
        }
        if (oldVersion == 2) {
            schema.get("RealmDealSubscription").addField("sortType", String.class).transform(RealmDealSubscriptionRepository::migrateSortType);
            oldVersion++;
        }
        if (oldVersion == 3) {
            RealmObjectSchema dealSchema = schema.get("RealmDealSubscription");
            dealSchema.addRealmListField("itemConditions", schema.get("RealmString"));
            dealSchema.addField("hasAnyConditions", Boolean.class).transform(RealmDealSubscriptionRepository::migrateHasAnyConditions);
            oldVersion++;
        }
        if (oldVersion == 4) {
            RealmObjectSchema dealSchema = schema.get("RealmDealSubscription");
            dealSchema.addRealmListField("sellerNames", schema.get("RealmString"));
            dealSchema.addField("sellerCriteriaType", String.class).transform(RealmDealSubscriptionRepository::migrateSellerCriteriaType);
            oldVersion++;
        }
        if (oldVersion == 5) {
            schema.get("RealmDealSubscription").addField("enabled", Boolean.class).transform(RealmDealSubscriptionRepository::migrateEnabled);
            oldVersion++;
        }
        if (oldVersion == 6) {
            // A lambda is needed here because transform passes only the row, and this step also
            // needs the captured location provider.
            schema.get("RealmDealSubscription").addField("serviceLocation", String.class).transform(row -> migrateServiceLocation(locationProvider, row));
            oldVersion++;
        }
        if (oldVersion == 7) {
            // REQUIRED makes the field non-null, so the transform writes an empty string into
            // every existing row.
            schema.get("RealmDealSubscription")
                    .addField("subscriptionGroupName", String.class, FieldAttribute.REQUIRED)
                    .transform(RealmDealSubscriptionRepository::migrateSubscriptionGroupName);
            oldVersion++;
        }
        if (oldVersion == 8) {
            RealmObjectSchema subscriptionSchema = schema.get("RealmDealSubscription");
            subscriptionSchema
                    .addField("pollingIntervalMultiplier", float.class)
                    .transform(RealmDealSubscriptionRepository::migratePollingIntervalMultiplier);
            subscriptionSchema
                    .addField("lastFetchTime", long.class)
                    .transform(RealmDealSubscriptionRepository::migrateLastFetchTime);
            oldVersion++;
        }
        if (oldVersion == 9) {
            // The final step turns these three helper classes into embedded objects. The second
            // argument asks Realm to make existing data satisfy the embedded rules during the
            // change.
            schema.get("RealmString").setEmbedded(true, true);
            schema.get("RealmPriceCriteria").setEmbedded(true, true);
            schema.get("RealmPluginExtra").setEmbedded(true, true);
        }
    }

    private static void migrateSubscriptionName(DynamicRealmObject row) {
        // Joins the "string" value of each list element with single spaces and adds no trailing
        // space. For example, ["red", "bike"] becomes "red bike", and an empty list becomes "".
        StringBuilder nameBuilder = new StringBuilder();
        RealmList<DynamicRealmObject> names = row.getList("name");
        for (int i = 0; i < names.size(); i++) {
            DynamicRealmObject name = names.get(i);
            nameBuilder.append(name.getString("string"));
            if (i < names.size() - 1) {
                nameBuilder.append(" ");
            }
        }
        row.set("subscriptionName", nameBuilder.toString());
    }

    private static void migrateSortType(DynamicRealmObject row) {
        // Like the auction type, item location, seller criteria and group name steps, this sets an
        // empty string for each existing row.
        row.set("sortType", "");
    }

    private static void migrateHasAnyConditions(DynamicRealmObject row) {
        row.set("hasAnyConditions", Boolean.TRUE);
    }

    private static void migrateSellerCriteriaType(DynamicRealmObject row) {
        row.set("sellerCriteriaType", "");
    }

    private static void migrateAuctionType(DynamicRealmObject row) {
        row.set("auctionType", "");
    }

    private static void migrateItemLocationType(DynamicRealmObject row) {
        row.set("itemLocationType", "");
    }

    private static void migrateEnabled(DynamicRealmObject row) {
        // Subscriptions that existed before this step come out enabled.
        row.set("enabled", Boolean.TRUE);
    }

    private static void migrateServiceLocation(LocationProvider locationProvider, DynamicRealmObject row) {
        // Uses the value of the first current location. The provider's list must not be empty, or
        // get(0) throws and the migration fails.
        row.set("serviceLocation", locationProvider.getCurrentLocations().get(0).getValue());
    }

    private static void migrateSubscriptionGroupName(DynamicRealmObject row) {
        row.set("subscriptionGroupName", "");
    }

    private static void migratePollingIntervalMultiplier(DynamicRealmObject row) {
        // Every existing row gets a multiplier of 1.0.
        row.setFloat("pollingIntervalMultiplier", 1.0F);
    }

    private static void migrateLastFetchTime(DynamicRealmObject row) {
        // Every existing row gets 0 as its last fetch time.
        row.setLong("lastFetchTime", 0L);
    }

    private DealSubscription saveSubscription(DealSubscription dealSubscription) {
        GlobalLogger.logInfo("RealmStorage - saveSubscription() - " + dealSubscription);
        try (Realm realm = openRealm()) {
            // The transaction lambda cannot assign a local variable, so the one-element array
            // carries the saved value out of it. The transaction has committed by the time
            // result[0] is read.
            DealSubscription[] result = new DealSubscription[1];
            realm.executeTransaction(transactionRealm -> saveSubscriptionInRealm(dealSubscription, realm, result, transactionRealm));

            return result[0];
        }
    }

    private void saveSubscriptionInRealm(DealSubscription dealSubscription, Realm realm, DealSubscription[] result, Realm transactionRealm) {
        // A non-negative id is treated as an existing row: the new unmanaged copy is upserted by
        // primary key. A negative id means a new subscription.
        if (dealSubscription.getId() >= 0) {
            Subscription subscription = new Subscription();
            dealMapper.copyToRealm(subscription, dealSubscription);
            realm.copyToRealmOrUpdate(subscription);
            result[0] = dealMapper.convert(subscription);
        } else {
            // The next id is the current maximum id plus one, or 0 when nothing is stored yet.
            long nextId = realm.where(Subscription.class).max("id") == null ? 0 : realm.where(Subscription.class).max("id").longValue() + 1;
            // If the stored ids are 0, 3 and 4, the new row gets id 5. Gaps left by deleted rows
            // are not reused.
            Subscription subscription = realm.createObject(Subscription.class, nextId);
            dealMapper.copyToRealm(subscription, dealSubscription);
            result[0] = dealMapper.convert(subscription);
        }
    }

    /**
     * emitter.onComplete() runs only after the transaction has committed and the Realm has closed. If the
     * transaction throws, emitter.onComplete() is skipped.
     */
    private void removeSubscriptions(List<DealSubscription> dealList, CompletableEmitter emitter) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> deleteSubscriptions(dealList, realm, transactionRealm));
        }
        emitter.onComplete();
    }

    private static void deleteSubscriptions(List<DealSubscription> dealList, Realm realm, Realm transactionRealm) {
        for (DealSubscription subscription : dealList) {
            // An id that is not stored matches no rows, so nothing is deleted for it, and repeated
            // entries are harmless.
            realm.where(Subscription.class).equalTo("id", subscription.getId()).findAll().deleteAllFromRealm();
        }
    }

    private DealSubscription loadSubscription(long id) {
        try (Realm realmInstance = openRealm()) {
            // The managed object is converted before the try block closes the Realm, because it
            // cannot be read after the close.
            Subscription s = realmInstance.where(Subscription.class).equalTo("id", id).findFirst();
            if (s == null) {
                return null;
            }
            return dealMapper.convert(s);
        }
    }

    private Realm openRealm() {
        // Realm.getInstance returns a thread-confined instance, and each call must be matched by a
        // close.
        return Realm.getInstance(realmConfiguration);
    }

    private Long countSubscriptions(boolean countEnabled) {
        try (Realm realmInstance = openRealm()) {
            // Without the filter, every stored subscription is counted.
            RealmQuery<Subscription> realmQuery = realmInstance.where(Subscription.class);
            if (countEnabled) {
                realmQuery = filterEnabled(realmQuery);
            }
            return realmQuery.count();
        }
    }

    /**
     * Limits this Realm's schema to these four classes.
     */
    @RealmModule(classes = {Subscription.class, TextItem.class, FilterRule.class, PriceRange.class})
    public static class DealSubscriptionRealmModule {
    }
}
