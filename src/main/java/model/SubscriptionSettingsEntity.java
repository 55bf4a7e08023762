/*
 * A Realm record of one subscription's notification settings: an id as primary key, a reminder
 * length in minutes and seven boolean flags, each with its own getter and setter. On a managed
 * instance Realm's generated proxy routes these accessors to storage, so code must call them
 * rather than read the fields, and must call the setters inside a write transaction.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Stored notification settings of one subscription (NotificationSettingsStorage), keyed by the
 * subscription id. The boolean flags after the first two were added by the migrations of
 * RealmNotificationSettingsRepository, under these names.
 */
@RealmClass(name = "RealmNotificationSettingsModel")
public class SubscriptionSettingsEntity extends RealmObject {
    /**
     * The primary key lets Realm hold only one row per subscription id.
     */
    @PrimaryKey
    private long subscriptionId;
    /**
     * Each field name is the stored column name, so renaming one changes the schema and needs a
     * migration.
     */
    private boolean notificationEnabled;
    /**
     * A new unmanaged instance starts with 0 here and false in every flag, as Java field defaults.
     */
    private long endTypeMinutes;
    private boolean mitaTiaEnabled;
    private boolean onlyNewEnabled;
    private boolean wakeMeUpEnabled;
    private boolean onlyZeroBidsEnabled;
    private boolean onlyPriceDropsEnabled;
    private boolean buyItNowEnabled;

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public long getEndTypeMinutes() {
        return endTypeMinutes;
    }

    public void setEndTypeMinutes(long endTypeMinutes) {
        this.endTypeMinutes = endTypeMinutes;
    }

    public boolean isMitaTiaEnabled() {
        return mitaTiaEnabled;
    }

    public void setMitaTiaEnabled(boolean mitaTiaEnabled) {
        this.mitaTiaEnabled = mitaTiaEnabled;
    }

    public boolean isOnlyNewEnabled() {
        return onlyNewEnabled;
    }

    public void setOnlyNewEnabled(boolean onlyNewEnabled) {
        this.onlyNewEnabled = onlyNewEnabled;
    }

    public boolean isWakeMeUpEnabled() {
        return wakeMeUpEnabled;
    }

    public void setWakeMeUpEnabled(boolean wakeMeUpEnabled) {
        this.wakeMeUpEnabled = wakeMeUpEnabled;
    }

    public boolean isOnlyZeroBidsEnabled() {
        return onlyZeroBidsEnabled;
    }

    public void setOnlyZeroBidsEnabled(boolean onlyZeroBidsEnabled) {
        this.onlyZeroBidsEnabled = onlyZeroBidsEnabled;
    }

    public boolean isOnlyPriceDropsEnabled() {
        return onlyPriceDropsEnabled;
    }

    public void setOnlyPriceDropsEnabled(boolean onlyPriceDropsEnabled) {
        this.onlyPriceDropsEnabled = onlyPriceDropsEnabled;
    }

    public boolean isBuyItNowEnabled() {
        return buyItNowEnabled;
    }

    public void setBuyItNowEnabled(boolean buyItNowEnabled) {
        this.buyItNowEnabled = buyItNowEnabled;
    }
}
