/*
 * Instances are built only through Builder.build, which snapshots the builder's two lists into
 * read-only copies, so one builder can keep changing and build again without touching earlier
 * results. Parcel transport writes the nine fields in a fixed order and CREATOR reads them back in
 * that same order into a fresh builder, so the two sides must change together. equals, hashCode
 * and toString all cover the same nine fields, and the paired accessors and builder factories give
 * identical results.
 */
package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.criteria.Country;
import deal2.DealCriteria;

/**
 * A followed marketplace search: its criteria, the plugins' extra data, the marketplace country,
 * its folder (subscription group) and whether it is fetched. Immutable; changes go through a
 * Builder seeded with the subscription. An id below 0 means not stored yet: storing gives it the
 * next free id. The stored form is deal.Subscription (mapper app.mapping.ListingRealmMapper).
 */
public final class DealSubscription implements Parcelable {
    /**
     * The read order is id, name, criteria, plugin extras, enabled as an int, country by constant
     * name, group name, threshold, last match time: exactly the order writeToParcel uses, so a
     * field moved on one side only would shift every later read.
     */
    public static final Creator<DealSubscription> CREATOR = new Creator<DealSubscription>() {
        @Override
        public DealSubscription createFromParcel(Parcel parcel) {
            Builder builder = new Builder();
            builder.id = parcel.readLong();
            builder.name = parcel.readString();
            // readList appends into the builder's still empty criteria list, and this class's
            // loader is used to resolve the classes of the parcelled criteria.
            parcel.readList(builder.criteria, DealSubscription.class.getClassLoader());
            parcel.readTypedList(builder.pluginExtras, PluginExtra.CREATOR);
            // Any nonzero int reads back as enabled; writeToParcel itself only writes 1 or 0.
            builder.enabled = parcel.readInt() != 0;
            // valueOf throws IllegalArgumentException if the parcelled name matches no Country
            // constant.
            builder.serviceLocation = Country.valueOf(parcel.readString());
            builder.subscriptionGroupName = parcel.readString();
            builder.threshold = parcel.readFloat();
            builder.lastMatchTime = parcel.readLong();
            return builder.build();
        }

        @Override
        public DealSubscription[] newArray(int size) {
            return new DealSubscription[size];
        }
    };

    private final long id;
    private final String name;
    private final List<DealCriteria> criteria;
    private final List<PluginExtra> pluginExtras;
    private final boolean enabled;
    private final Country serviceLocation;
    private final String subscriptionGroupName;
    private final float threshold;
    private final long lastMatchTime;

    private DealSubscription(Builder builder) {
        id = builder.id;
        name = builder.name;
        // Copies before wrapping, so later adds or clears on the builder never reach this
        // subscription and the getters can return the list itself without exposing a changeable
        // one.
        criteria = Collections.unmodifiableList(new ArrayList<>(builder.criteria));
        pluginExtras = Collections.unmodifiableList(new ArrayList<>(builder.pluginExtras));
        enabled = builder.enabled;
        serviceLocation = builder.serviceLocation;
        subscriptionGroupName = builder.subscriptionGroupName;
        threshold = builder.threshold;
        lastMatchTime = builder.lastMatchTime;
    }

    /**
     * builder and newBuilder return identical fresh builders, and both one-argument forms seed
     * from an existing subscription.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(DealSubscription subscription) {
        return new Builder(subscription);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(DealSubscription subscription) {
        return new Builder(subscription);
    }

    public long getId() {
        return id;
    }

    /** The search text the subscription was made from; blank when it has only a custom name. */
    public String getName() {
        return name;
    }

    public List<DealCriteria> getCriteria() {
        return criteria;
    }

    /** The same value as getCriteria. */
    public List<DealCriteria> getDealCriterias() {
        return criteria;
    }

    public List<PluginExtra> getPluginExtras() {
        return pluginExtras;
    }

    /** Whether the subscription is fetched and notified. */
    public boolean isEnabled() {
        return enabled;
    }

    /** The marketplace country searched. */
    public Country getServiceLocation() {
        return serviceLocation;
    }

    /** The same value as getServiceLocation. */
    public Country getLocation() {
        return serviceLocation;
    }

    /** The folder the subscription is in; blank for none. */
    public String getSubscriptionGroupName() {
        return subscriptionGroupName;
    }

    /** The same value as getSubscriptionGroupName. */
    public String getGroupName() {
        return subscriptionGroupName;
    }

    public float getThreshold() {
        return threshold;
    }

    public long getLastMatchTime() {
        return lastMatchTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DealSubscription)) {
            return false;
        }
        DealSubscription other = (DealSubscription) o;
        // Float.compare is used for the threshold so NaN equals NaN and 0.0f differs from -0.0f,
        // the same rules the boxed Float hash in hashCode follows. The criteria and plugin extras
        // lists are compared element by element in order, so the same criteria added in a
        // different order make unequal subscriptions.
        return id == other.id
                && enabled == other.enabled
                && Float.compare(threshold, other.threshold) == 0
                && lastMatchTime == other.lastMatchTime
                && Objects.equals(name, other.name)
                && criteria.equals(other.criteria)
                && pluginExtras.equals(other.pluginExtras)
                && serviceLocation == other.serviceLocation
                && Objects.equals(subscriptionGroupName, other.subscriptionGroupName);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal subscriptions always get
        // equal hashes.
        return Objects.hash(id, name, criteria, pluginExtras, enabled, serviceLocation, subscriptionGroupName,
                threshold, lastMatchTime);
    }

    @Override
    public String toString() {
        return "DealSubscription{id=" + id
                + ", name='" + name + '\''
                + ", criteria=" + criteria
                + ", pluginExtras=" + pluginExtras
                + ", enabled=" + enabled
                + ", serviceLocation=" + serviceLocation
                + ", subscriptionGroupName='" + subscriptionGroupName + '\''
                + ", threshold=" + threshold
                + ", lastMatchTime=" + lastMatchTime
                + '}';
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the parcelled form is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeList(criteria);
        parcel.writeTypedList(pluginExtras);
        parcel.writeInt(enabled ? 1 : 0);
        // serviceLocation must be non-null here, since name() on null throws; the builder starts
        // it at Country.UNKNOWN rather than null.
        parcel.writeString(serviceLocation.name());
        parcel.writeString(subscriptionGroupName);
        parcel.writeFloat(threshold);
        parcel.writeLong(lastMatchTime);
    }

    /**
     * Builds subscriptions. A fresh builder gives an enabled, not yet stored subscription (id -1)
     * with a blank name, no criteria or extras, no folder and an unknown country.
     */
    public static final class Builder {
        /**
         * -1 is the not stored yet marker that clearId also restores.
         */
        private long id = -1L;
        private String name = "";
        private final List<DealCriteria> criteria = new ArrayList<>();
        private final List<PluginExtra> pluginExtras = new ArrayList<>();
        private boolean enabled = true;
        private Country serviceLocation = Country.UNKNOWN;
        private String subscriptionGroupName = "";
        private float threshold = 1.0f;
        /**
         * Starts at 0 when not set.
         */
        private long lastMatchTime;

        public Builder() {
        }

        /**
         * Copies every field, adding the source's criteria and extras into this builder's own
         * lists, so edits here leave the source untouched; for example seeding from a stored
         * subscription with id 7 and calling clearId then build gives a copy that is stored as a
         * new subscription.
         */
        public Builder(DealSubscription subscription) {
            id = subscription.id;
            name = subscription.name;
            criteria.addAll(subscription.criteria);
            pluginExtras.addAll(subscription.pluginExtras);
            enabled = subscription.enabled;
            serviceLocation = subscription.serviceLocation;
            subscriptionGroupName = subscription.subscriptionGroupName;
            threshold = subscription.threshold;
            lastMatchTime = subscription.lastMatchTime;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        /** Makes the subscription a new one, to be stored under the next free id. */
        public Builder clearId() {
            this.id = -1L;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder clearCriteria() {
            criteria.clear();
            return this;
        }

        /**
         * Appends at the end with no duplicate check, and the order kept here takes part in
         * equals.
         */
        public Builder addCriteria(DealCriteria dealCriteria) {
            criteria.add(dealCriteria);
            return this;
        }

        public Builder clearPluginExtras() {
            pluginExtras.clear();
            return this;
        }

        /**
         * Appends with no duplicate check; the extras keep their insertion order, which counts in
         * equals and in the parcelled form.
         */
        public Builder addPluginExtra(PluginExtra extra) {
            pluginExtras.add(extra);
            return this;
        }

        /** The same as addPluginExtra. */
        public Builder addExtra(PluginExtra extra) {
            return addPluginExtra(extra);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCountry(Country country) {
            this.serviceLocation = country;
            return this;
        }

        public Builder setSubscriptionGroupName(String subscriptionGroupName) {
            this.subscriptionGroupName = subscriptionGroupName;
            return this;
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setLastMatchTime(long lastMatchTime) {
            this.lastMatchTime = lastMatchTime;
            return this;
        }

        /**
         * Each call takes a fresh snapshot, so the builder can be reused: build, then
         * addCriteria(c), then build again gives two subscriptions that differ only by c.
         */
        public DealSubscription build() {
            return new DealSubscription(this);
        }
    }
}
