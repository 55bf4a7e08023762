package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

/**
 * The notification settings of one subscription: whether it notifies at all, how many minutes
 * before an offer ends it reminds (0 for no reminder), and the conditions an offer must meet to be
 * notified (only new offers, only buy-it-now formats, only offers without bids, only price drops,
 * not in the quiet hours). Stored per subscription id in NotificationSettingsStorage
 * (model.SubscriptionSettingsEntity, mapper app.mapping.DealOfferModelMapper).
 */
public final class DealContext implements Parcelable {
    public static final Creator<DealContext> CREATOR = new Creator<DealContext>() {
        @Override
        public DealContext createFromParcel(Parcel parcel) {
            return Builder.newBuilder()
                    .id(parcel.readLong())
                    .enabled(parcel.readInt() != 0)
                    .delay(parcel.readLong())
                    .restricted(parcel.readInt() != 0)
                    .onlyNew(parcel.readInt() != 0)
                    .wakeMeUp(parcel.readInt() != 0)
                    .onlyZeroBids(parcel.readInt() != 0)
                    .priceDrops(parcel.readInt() != 0)
                    .buyItNow(parcel.readInt() != 0)
                    .build();
        }

        @Override
        public DealContext[] newArray(int size) {
            return new DealContext[size];
        }
    };

    private final long subscriptionId;
    private final boolean notificationEnabled;
    private final long delayMinutes;
    private final boolean restricted;
    private final boolean onlyNew;
    private final boolean wakeMeUp;
    private final boolean onlyZeroBids;
    private final boolean priceDrops;
    private final boolean buyItNow;

    private DealContext(Builder builder) {
        subscriptionId = builder.subscriptionId;
        notificationEnabled = builder.notificationEnabled;
        delayMinutes = builder.delayMinutes;
        restricted = builder.restricted;
        onlyNew = builder.onlyNew;
        wakeMeUp = builder.wakeMeUp;
        onlyZeroBids = builder.onlyZeroBids;
        priceDrops = builder.priceDrops;
        buyItNow = builder.buyItNow;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /** The same value as isNotificationEnabled. */
    public boolean hasFlagN() {
        return notificationEnabled;
    }

    /** Minutes before an offer's end at which it is notified as ending soon; 0 for none. */
    public long getDelay() {
        return delayMinutes;
    }

    public boolean hasDelay() {
        return delayMinutes > 0;
    }

    /** getDelay in milliseconds. */
    public long getOffset() {
        return TimeUnit.MINUTES.toMillis(delayMinutes);
    }

    /** Whether nothing is notified in the quiet hours (MitaTia). */
    public boolean hasTimeFrame() {
        return restricted;
    }

    /** Whether only new offers are notified. */
    public boolean hasFlagO() {
        return onlyNew;
    }

    public boolean isWakeMeUpEnabled() {
        return wakeMeUp;
    }

    /** Whether only auctions without bids are notified. */
    public boolean isNoBidsRequested() {
        return onlyZeroBids;
    }

    /** Whether only updated offers whose price dropped are notified. */
    public boolean isPriceDropRequested() {
        return priceDrops;
    }

    /** Whether only offers that can be bought at once (no plain auctions) are notified. */
    public boolean isBuyItNowRequested() {
        return buyItNow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DealContext)) {
            return false;
        }
        DealContext other = (DealContext) o;
        return subscriptionId == other.subscriptionId && notificationEnabled == other.notificationEnabled
                && delayMinutes == other.delayMinutes && restricted == other.restricted && onlyNew == other.onlyNew
                && wakeMeUp == other.wakeMeUp && onlyZeroBids == other.onlyZeroBids
                && priceDrops == other.priceDrops && buyItNow == other.buyItNow;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(subscriptionId, notificationEnabled, delayMinutes, restricted, onlyNew, wakeMeUp,
                onlyZeroBids, priceDrops, buyItNow);
    }

    @Override
    public String toString() {
        return "DealContext{subscriptionId=" + subscriptionId + ", notificationEnabled=" + notificationEnabled
                + ", delayMinutes=" + delayMinutes + ", restricted=" + restricted + ", onlyNew=" + onlyNew
                + ", wakeMeUp=" + wakeMeUp + ", onlyZeroBids=" + onlyZeroBids + ", priceDrops=" + priceDrops
                + ", buyItNow=" + buyItNow + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(subscriptionId);
        parcel.writeInt(notificationEnabled ? 1 : 0);
        parcel.writeLong(delayMinutes);
        parcel.writeInt(restricted ? 1 : 0);
        parcel.writeInt(onlyNew ? 1 : 0);
        parcel.writeInt(wakeMeUp ? 1 : 0);
        parcel.writeInt(onlyZeroBids ? 1 : 0);
        parcel.writeInt(priceDrops ? 1 : 0);
        parcel.writeInt(buyItNow ? 1 : 0);
    }

    /**
     * Builds settings. A fresh builder gives enabled notifications with no reminder and no
     * conditions.
     */
    public static final class Builder {
        private long subscriptionId;
        private boolean notificationEnabled = true;
        private long delayMinutes;
        private boolean restricted;
        private boolean onlyNew;
        private boolean wakeMeUp;
        private boolean onlyZeroBids;
        private boolean priceDrops;
        private boolean buyItNow;

        public Builder() {
        }

        public Builder(DealContext context) {
            subscriptionId = context.subscriptionId;
            notificationEnabled = context.notificationEnabled;
            delayMinutes = context.delayMinutes;
            restricted = context.restricted;
            onlyNew = context.onlyNew;
            wakeMeUp = context.wakeMeUp;
            onlyZeroBids = context.onlyZeroBids;
            priceDrops = context.priceDrops;
            buyItNow = context.buyItNow;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder id(long subscriptionId) {
            this.subscriptionId = subscriptionId;
            return this;
        }

        /** The same as id. */
        public Builder setSubscriptionId(long subscriptionId) {
            return id(subscriptionId);
        }

        public Builder enabled(boolean enabled) {
            this.notificationEnabled = enabled;
            return this;
        }

        /** Minutes before an offer's end; 0 for no reminder. */
        public Builder delay(long minutes) {
            this.delayMinutes = minutes;
            return this;
        }

        public Builder restricted(boolean restricted) {
            this.restricted = restricted;
            return this;
        }

        public Builder onlyNew(boolean onlyNew) {
            this.onlyNew = onlyNew;
            return this;
        }

        public Builder wakeMeUp(boolean wakeMeUp) {
            this.wakeMeUp = wakeMeUp;
            return this;
        }

        public Builder onlyZeroBids(boolean onlyZeroBids) {
            this.onlyZeroBids = onlyZeroBids;
            return this;
        }

        public Builder priceDrops(boolean priceDrops) {
            this.priceDrops = priceDrops;
            return this;
        }

        public Builder buyItNow(boolean buyItNow) {
            this.buyItNow = buyItNow;
            return this;
        }

        public DealContext build() {
            return new DealContext(this);
        }
    }
}
