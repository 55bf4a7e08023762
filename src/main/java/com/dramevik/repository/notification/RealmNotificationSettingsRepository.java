/*
 * Stores per-subscription notification settings in a dedicated Realm file whose schema is limited
 * to SubscriptionSettingsEntity through its own module. Each public method wraps a blocking Realm
 * operation in an RxJava source that opens and closes a Realm instance per call, so the work runs
 * on whatever thread subscribes. Entities are converted to and from DealContext by a mapper. A
 * migration chain upgrades stored data one schema version at a time, and observeSettings falls
 * back to defaults from the SettingsSource.
 */
package com.dramevik.repository.notification;

import android.content.Context;

import settings.SettingsQuery;
import settings.SettingsStore;
import compaction.CompactionCallback;
import settings.SettingsSource;
import app.mapping.DealOfferModelMapper;
import model.DealContext;
import model.SubscriptionSettingsEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.CompletableEmitter;
import app.backup.RealmBackupSource;
import settings.SettingsRepository;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;
import io.realm.annotations.RealmModule;

public class RealmNotificationSettingsRepository implements SettingsRepository, SettingsStore {

    @RealmModule(classes = SubscriptionSettingsEntity.class)
    public static class NotificationSettingsRealmModule {
    }

    /**
     * Must equal the version reached by the last migration step: six steps take a file from
     * version 0 up to 6.
     */
    public static final long SCHEMA_VERSION = 6;
    public static final String MODEL_NAME = "RealmNotificationSettingsModel";

    private RealmConfiguration realmConfiguration;

    // Each schema version adds one boolean flag, initialised to false for stored entries
    private static void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Steps run as a chain: each block increments the working version so the next block
        // matches too. For example, a file at version 3 runs steps 3, 4 and 5, adding
        // onlyZeroBidsEnabled, onlyPriceDropsEnabled and buyItNowEnabled; the final block needs no
        // increment because nothing follows.
        long oldVersionTemp = oldVersion;

        if (oldVersionTemp == 0) {
            schema.get(MODEL_NAME)
                    .addField("mitaTiaEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyMitaTiaDefault);
            oldVersionTemp++;
        }

        if (oldVersionTemp == 1) {
            schema.get(MODEL_NAME)
                    .addField("onlyNewEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyOnlyNewDefault);
            oldVersionTemp++;
        }

        if (oldVersionTemp == 2) {
            schema.get(MODEL_NAME)
                    .addField("wakeMeUpEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyWakeMeUpDefault);
            oldVersionTemp++;
        }

        if (oldVersionTemp == 3) {
            schema.get(MODEL_NAME)
                    .addField("onlyZeroBidsEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyOnlyZeroBidsDefault);
            oldVersionTemp++;
        }

        if (oldVersionTemp == 4) {
            schema.get(MODEL_NAME)
                    .addField("onlyPriceDropsEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyOnlyPriceDropsDefault);
            oldVersionTemp++;
        }

        if (oldVersionTemp == 5) {
            schema.get(MODEL_NAME)
                    .addField("buyItNowEnabled", boolean.class)
                    .transform(RealmNotificationSettingsRepository::applyBuyItNowDefault);
        }
    }

    /**
     * Used with transform, so it runs once for every stored object of the model.
     */
    private static void applyMitaTiaDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("mitaTiaEnabled", false);
    }

    private static void applyOnlyNewDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("onlyNewEnabled", false);
    }

    private static void applyWakeMeUpDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("wakeMeUpEnabled", false);
    }

    private static void applyOnlyZeroBidsDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("onlyZeroBidsEnabled", false);
    }

    private static void applyOnlyPriceDropsDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("onlyPriceDropsEnabled", false);
    }

    private static void applyBuyItNowDefault(DynamicRealmObject realmEntity) {
        realmEntity.setBoolean("buyItNowEnabled", false);
    }

    /**
     * Evaluates to 0.25 and is passed to the compaction callback.
     */
    private final float sizeFraction = 100 / 400f;
    private final SettingsSource scheduler;
    private final DealOfferModelMapper mapper = new DealOfferModelMapper();

    public RealmNotificationSettingsRepository(Context appCtx,
                                               SettingsSource settingsSource) {

        this.scheduler = settingsSource;

        // Init Realm
        Realm.init(appCtx.getApplicationContext());

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();

        builder.modules(new NotificationSettingsRealmModule());
        builder.name("NotificationSettingsStorage");
        builder.schemaVersion(SCHEMA_VERSION);
        builder.compactOnLaunch(new CompactionCallback(sizeFraction));

        builder.migration(RealmNotificationSettingsRepository::migrate);

        realmConfiguration = builder.build();
    }

    private Realm openRealm() {
        return Realm.getInstance(realmConfiguration);
    }

    private DealContext loadSettings(long id) {

        // The entity is mapped inside the try block because a managed Realm object can no longer
        // be read once its instance is closed; no match returns null.
        try (Realm realm = openRealm()) {

            SubscriptionSettingsEntity realmModel = realm.where(SubscriptionSettingsEntity.class)
                    .equalTo("subscriptionId", id).findFirst();

            if (realmModel != null) {

                return mapper.toModel(realmModel);
            }
        }

        return null;
    }

    private DealContext saveSettingsInRealm(final DealContext settings) {

        try (final Realm realm = openRealm()) {

            // Runs synchronously, and the instance is closed only after the transaction has
            // committed.
            realm.executeTransaction(realm1 -> writeSettings(settings, realm, realm1));
        }

        return settings;
    }

    private void writeSettings(DealContext settings, Realm realm, Realm realm1) {

        // A fresh entity is filled from settings; copyToRealmOrUpdate then inserts it or
        // overwrites the stored object with the same primary key.
        SubscriptionSettingsEntity realmNotificationSettingsModel = new SubscriptionSettingsEntity();
        mapper.updateRealm(realmNotificationSettingsModel, settings);

        realm.copyToRealmOrUpdate(realmNotificationSettingsModel);
    }

    private void removeSettings(long subscriptionId, CompletableEmitter observer) {

        // onComplete fires only after the transaction and close succeed; an exception thrown here
        // leaves the create lambda, and Completable.create reports it as an error.
        try (Realm realm = openRealm()) {

            realm.executeTransaction(realm1 -> deleteBySubscriptionId(realm, subscriptionId, realm1));
        }

        observer.onComplete();
    }

    private static void deleteBySubscriptionId(Realm realm, long subscriptionId, Realm realm1) {
        // Deletes every match, and zero matches is not an error.
        realm.where(SubscriptionSettingsEntity.class).equalTo("subscriptionId", subscriptionId)
                .findAll().deleteAllFromRealm();
    }

    @Override
    public Maybe<DealContext> getSettings(long id) {

        // A null result from loadSettings makes the Maybe complete empty instead of emitting.
        return Maybe.fromCallable(() -> loadSettings(id));
    }

    @Override
    public Completable deleteSettings(long id) {

        return Completable.create(observer -> removeSettings(id, observer));
    }

    @Override
    public Maybe<DealContext> saveSettings(DealContext settings) {

        // Emits the same settings object it was given once it has been written.
        return Maybe.fromCallable(() -> saveSettingsInRealm(settings));
    }

    @Override
    public Single<DealContext> observeSettings(long id) {

        // defaultSettings is called as soon as observeSettings is invoked, before subscription,
        // even when stored settings exist.
        return getSettings(id).defaultIfEmpty(scheduler.defaultSettings(id));
    }

    @Override
    public SettingsQuery getSettingsQuery() {

        // The opened Realm is handed to RealmBackupSource and not closed here, so that object
        // takes over the instance.
        return new RealmBackupSource(openRealm());
    }
}
