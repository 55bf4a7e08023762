package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import app.criteria.Country;

/**
 * One deal offer of a subscription, as fetched, merged, stored and listed. Immutable: every change
 * goes through a Builder seeded with the offer (newBuilder(offer) or new Builder(offer)).
 *
 * An offer is identified by its link within its subscription (isSameAs). Price and bid count
 * histories are ordered by time, and the current prices and bid count are their newest samples.
 * The stored form is deal.DealOffer (mapper app.mapping.DealOfferRealmMapper).
 */
public final class DealOffer implements Parcelable {
    public static final Creator<DealOffer> CREATOR = new Creator<DealOffer>() {
        @Override
        public DealOffer createFromParcel(Parcel parcel) {
            return new DealOffer(parcel);
        }

        @Override
        public DealOffer[] newArray(int size) {
            return new DealOffer[size];
        }
    };

    private final String id;
    private final long subscriptionId;
    private final String title;
    private final String link;
    private final String imageUrl;
    private final String description;
    private final String currency;
    private final Float shippingPrice;
    private final long endTime;
    private final long foundTime;
    private final long updateTime;
    private final long pubTime;
    private final long nextNotificationTime;
    private final long expiryTime;
    private final boolean noExpiryDate;
    private final ListingType auctionType;
    private final DealStatus offerStatus;
    private final TreeSet<Price> bidPriceHistories;
    private final TreeSet<Price> buyItNowPriceHistories;
    private final TreeSet<BidCountHistory> bidCountHistories;
    private final List<OfferField> lastChangedFields;
    private final boolean meetsCriteria;
    private final boolean muted;
    private final boolean available;
    private final boolean notified;
    private final boolean endTimeSupported;
    private final Country serviceLocation;

    private DealOffer(Builder builder) {
        id = builder.id;
        subscriptionId = builder.subscriptionId;
        title = builder.title;
        link = builder.link;
        imageUrl = builder.imageUrl;
        description = builder.description;
        currency = builder.currency;
        shippingPrice = builder.shippingPrice;
        endTime = builder.endTime;
        foundTime = builder.foundTime;
        updateTime = builder.updateTime;
        pubTime = builder.pubTime;
        nextNotificationTime = builder.nextNotificationTime;
        expiryTime = builder.expiryTime;
        noExpiryDate = builder.noExpiryDate;
        auctionType = builder.auctionType;
        offerStatus = builder.offerStatus;
        bidPriceHistories = new TreeSet<>(builder.bidPriceHistories);
        buyItNowPriceHistories = new TreeSet<>(builder.buyItNowPriceHistories);
        bidCountHistories = new TreeSet<>(builder.bidCountHistories);
        lastChangedFields = Collections.unmodifiableList(new ArrayList<>(builder.lastChangedFields));
        meetsCriteria = builder.meetsCriteria;
        muted = builder.muted;
        available = builder.available;
        notified = builder.notified;
        endTimeSupported = builder.endTimeSupported;
        serviceLocation = builder.serviceLocation;
    }

    private DealOffer(Parcel in) {
        this(readBuilder(in));
    }

    private static Builder readBuilder(Parcel in) {
        Builder builder = new Builder();
        builder.id = in.readString();
        builder.subscriptionId = in.readLong();
        builder.title = in.readString();
        builder.link = in.readString();
        builder.imageUrl = in.readString();
        builder.description = in.readString();
        builder.currency = in.readString();
        builder.shippingPrice = in.readInt() == 0 ? null : in.readFloat();
        builder.endTime = in.readLong();
        builder.foundTime = in.readLong();
        builder.updateTime = in.readLong();
        builder.pubTime = in.readLong();
        builder.nextNotificationTime = in.readLong();
        builder.expiryTime = in.readLong();
        builder.noExpiryDate = in.readInt() != 0;
        String auctionType = in.readString();
        builder.auctionType = auctionType == null ? null : ListingType.valueOf(auctionType);
        String offerStatus = in.readString();
        builder.offerStatus = offerStatus == null ? null : DealStatus.valueOf(offerStatus);
        builder.bidPriceHistories.addAll(in.createTypedArrayList(Price.CREATOR));
        builder.buyItNowPriceHistories.addAll(in.createTypedArrayList(Price.CREATOR));
        builder.bidCountHistories.addAll(in.createTypedArrayList(BidCountHistory.CREATOR));
        for (String field : in.createStringArrayList()) {
            builder.lastChangedFields.add(OfferField.valueOf(field));
        }
        builder.meetsCriteria = in.readInt() != 0;
        builder.muted = in.readInt() != 0;
        builder.available = in.readInt() != 0;
        builder.notified = in.readInt() != 0;
        builder.endTimeSupported = in.readInt() != 0;
        String serviceLocation = in.readString();
        builder.serviceLocation = serviceLocation == null ? null : Country.valueOf(serviceLocation);
        return builder;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(subscriptionId);
        out.writeString(title);
        out.writeString(link);
        out.writeString(imageUrl);
        out.writeString(description);
        out.writeString(currency);
        if (shippingPrice == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeFloat(shippingPrice);
        }
        out.writeLong(endTime);
        out.writeLong(foundTime);
        out.writeLong(updateTime);
        out.writeLong(pubTime);
        out.writeLong(nextNotificationTime);
        out.writeLong(expiryTime);
        out.writeInt(noExpiryDate ? 1 : 0);
        out.writeString(auctionType == null ? null : auctionType.name());
        out.writeString(offerStatus == null ? null : offerStatus.name());
        out.writeTypedList(new ArrayList<>(bidPriceHistories));
        out.writeTypedList(new ArrayList<>(buyItNowPriceHistories));
        out.writeTypedList(new ArrayList<>(bidCountHistories));
        ArrayList<String> fields = new ArrayList<>();
        for (OfferField field : lastChangedFields) {
            fields.add(field.name());
        }
        out.writeStringList(fields);
        out.writeInt(meetsCriteria ? 1 : 0);
        out.writeInt(muted ? 1 : 0);
        out.writeInt(available ? 1 : 0);
        out.writeInt(notified ? 1 : 0);
        out.writeInt(endTimeSupported ? 1 : 0);
        out.writeString(serviceLocation == null ? null : serviceLocation.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(DealOffer offer) {
        return new Builder(offer);
    }

    /** The marketplace's id of the listing. */
    public String getId() {
        return id;
    }

    /** The same value as getId. */
    public String getOfferId() {
        return id;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    /** The same value as getTitle. */
    public String getName() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /** The same value as getLink. */
    public String getUrl() {
        return link;
    }

    /** The same value as getLink: offers with the same link are the same listing. */
    public String getKey() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The stored image URL, for when the plugin resolves none of its own. */
    public String getFallbackImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    /** Null when the shipping price is unknown. */
    public Float getShippingPrice() {
        return shippingPrice;
    }

    /** The same value as getShippingPrice. */
    public Float getShippingCost() {
        return shippingPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The same value as getEndTime. */
    public long getEndDate() {
        return endTime;
    }

    /** The same value as getEndTime, the time notification delays count back from. */
    public long getTime() {
        return endTime;
    }

    /** When the offer was first found. */
    public long getFoundTime() {
        return foundTime;
    }

    /** The same value as getFoundTime. */
    public long getFoundDate() {
        return foundTime;
    }

    /** The same value as getFoundTime: offers found by the last fetch have it at or after its start. */
    public long getFetchTime() {
        return foundTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** The same value as getUpdateTime. */
    public long getUpdateDate() {
        return updateTime;
    }

    /** When the listing was published. */
    public long getPubTime() {
        return pubTime;
    }

    /** The same value as getPubTime. */
    public long getPubDate() {
        return pubTime;
    }

    /** The same value as getPubTime. */
    public long getStartTime() {
        return pubTime;
    }

    public long getNextNotificationTime() {
        return nextNotificationTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public ListingType getAuctionType() {
        return auctionType;
    }

    /** The same value as getAuctionType. */
    public ListingType getListingType() {
        return auctionType;
    }

    /** The same value as getAuctionType. */
    public ListingType getType() {
        return auctionType;
    }

    public DealStatus getOfferStatus() {
        return offerStatus;
    }

    /** The same value as getOfferStatus. */
    public DealStatus getStatus() {
        return offerStatus;
    }

    /** The same value as getOfferStatus. */
    public DealStatus getState() {
        return offerStatus;
    }

    public boolean isEnded() {
        return offerStatus == DealStatus.ENDED;
    }

    public boolean isActive() {
        return offerStatus != DealStatus.ENDED;
    }

    /** Oldest first. The set is the offer's own copy; changing it changes the offer. */
    public TreeSet<Price> getBidPriceHistories() {
        return bidPriceHistories;
    }

    /** Oldest first. */
    public TreeSet<Price> getBuyItNowPriceHistories() {
        return buyItNowPriceHistories;
    }

    /** Oldest first. */
    public TreeSet<BidCountHistory> getBidCountHistories() {
        return bidCountHistories;
    }

    /** The newest bid (auction) price, or null when there is none. */
    public Float getBidPrice() {
        return bidPriceHistories.isEmpty() ? null : bidPriceHistories.last().getPrice();
    }

    /** The same value as getBidPrice. */
    public Float getPrice() {
        return getBidPrice();
    }

    /** The same value as getBidPrice. */
    public Float getAuctionPrice() {
        return getBidPrice();
    }

    /** The newest buy-it-now price, or null when there is none. */
    public Float getBuyItNowPrice() {
        return buyItNowPriceHistories.isEmpty() ? null : buyItNowPriceHistories.last().getPrice();
    }

    /** The newest bid count, or 0 when there is none. */
    public int getBidCount() {
        return bidCountHistories.isEmpty() ? 0 : bidCountHistories.last().getCount();
    }

    /** The fields that changed in the last update. */
    public List<OfferField> getLastChangedFields() {
        return lastChangedFields;
    }

    /** The same value as getLastChangedFields. */
    public List<OfferField> getUpdatedFields() {
        return lastChangedFields;
    }

    /** The same value as getLastChangedFields: a price field there changed in the last update. */
    public List<OfferField> getPriceTypes() {
        return lastChangedFields;
    }

    /** Whether the offer matches its subscription; only such offers are listed and notified. */
    public boolean getMeetsCriteria() {
        return meetsCriteria;
    }

    /**
     * Whether the notification conditions let the offer be notified now. The stored offer then
     * keeps its notification hash, by which a later copy counts as already notified.
     */
    public boolean isNotifiable() {
        return notified;
    }

    public boolean getMuted() {
        return muted;
    }

    /** The same value as getMuted. */
    public boolean isMuted() {
        return muted;
    }

    /** The same value as getMuted: a muted offer is flagged and never notified. */
    public boolean isItemFlagged() {
        return muted;
    }

    /** Whether the listing can still be found on the marketplace. */
    public boolean getAvailable() {
        return available;
    }

    /** Whether the marketplace gives this listing a real end time. */
    public boolean getEndTimeSupported() {
        return endTimeSupported;
    }

    /** The same value as getEndTimeSupported. */
    public boolean hasEndTime() {
        return endTimeSupported;
    }

    /** The same value as getEndTimeSupported. */
    public boolean hasEndDate() {
        return endTimeSupported;
    }

    /** The same value as getEndTimeSupported. */
    public boolean isEndTimeTracked() {
        return endTimeSupported;
    }

    public Country getServiceLocation() {
        return serviceLocation;
    }

    /** The end time and the shipping price, the details an update may change alone. */
    public Details getDetails() {
        return new Details(endTime, shippingPrice);
    }

    /** The same listing in the same subscription. */
    public boolean isSameAs(DealOffer other) {
        return other != null && subscriptionId == other.subscriptionId && Objects.equals(link, other.link);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DealOffer)) {
            return false;
        }
        DealOffer other = (DealOffer) o;
        return subscriptionId == other.subscriptionId
                && endTime == other.endTime
                && foundTime == other.foundTime
                && updateTime == other.updateTime
                && pubTime == other.pubTime
                && nextNotificationTime == other.nextNotificationTime
                && expiryTime == other.expiryTime
                && noExpiryDate == other.noExpiryDate
                && meetsCriteria == other.meetsCriteria
                && muted == other.muted
                && available == other.available
                && notified == other.notified
                && endTimeSupported == other.endTimeSupported
                && Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(link, other.link)
                && Objects.equals(imageUrl, other.imageUrl)
                && Objects.equals(description, other.description)
                && Objects.equals(currency, other.currency)
                && Objects.equals(shippingPrice, other.shippingPrice)
                && auctionType == other.auctionType
                && offerStatus == other.offerStatus
                && bidPriceHistories.equals(other.bidPriceHistories)
                && buyItNowPriceHistories.equals(other.buyItNowPriceHistories)
                && bidCountHistories.equals(other.bidCountHistories)
                && lastChangedFields.equals(other.lastChangedFields)
                && serviceLocation == other.serviceLocation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, subscriptionId, title, link, imageUrl, description, currency, shippingPrice,
                endTime, foundTime, updateTime, pubTime, nextNotificationTime, expiryTime, noExpiryDate,
                auctionType, offerStatus, bidPriceHistories, buyItNowPriceHistories, bidCountHistories,
                lastChangedFields, meetsCriteria, muted, available, notified, endTimeSupported,
                serviceLocation);
    }

    @Override
    public String toString() {
        return "DealOffer{id=" + id
                + ", subscriptionId=" + subscriptionId
                + ", title='" + title + '\''
                + ", link='" + link + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", description='" + description + '\''
                + ", currency='" + currency + '\''
                + ", shippingPrice=" + shippingPrice
                + ", endTime=" + endTime
                + ", foundTime=" + foundTime
                + ", updateTime=" + updateTime
                + ", pubTime=" + pubTime
                + ", nextNotificationTime=" + nextNotificationTime
                + ", expiryTime=" + expiryTime
                + ", noExpiryDate=" + noExpiryDate
                + ", auctionType=" + auctionType
                + ", offerStatus=" + offerStatus
                + ", bidPriceHistories=" + bidPriceHistories
                + ", buyItNowPriceHistories=" + buyItNowPriceHistories
                + ", bidCountHistories=" + bidCountHistories
                + ", lastChangedFields=" + lastChangedFields
                + ", meetsCriteria=" + meetsCriteria
                + ", muted=" + muted
                + ", available=" + available
                + ", notified=" + notified
                + ", endTimeSupported=" + endTimeSupported
                + ", serviceLocation=" + serviceLocation
                + '}';
    }

    /**
     * The end time and shipping price of an offer, copied as one by Builder.setDetails.
     */
    public static final class Details {
        private final long endTime;
        private final Float shippingPrice;

        Details(long endTime, Float shippingPrice) {
            this.endTime = endTime;
            this.shippingPrice = shippingPrice;
        }

        public long getEndTime() {
            return endTime;
        }

        public Float getShippingPrice() {
            return shippingPrice;
        }
    }

    /**
     * Builds offers. A fresh builder gives status NEW, empty histories and changed fields, an
     * available offer that meets its criteria and is due for its first notification check at
     * once, with an unknown service location and a supported end time.
     */
    public static final class Builder {
        private String id;
        private long subscriptionId;
        private String title;
        private String link;
        private String imageUrl;
        private String description;
        private String currency;
        private Float shippingPrice;
        private long endTime;
        private long foundTime;
        private long updateTime;
        private long pubTime;
        private long nextNotificationTime;
        private long expiryTime;
        private boolean noExpiryDate;
        private ListingType auctionType;
        private DealStatus offerStatus = DealStatus.NEW;
        private final TreeSet<Price> bidPriceHistories = new TreeSet<>();
        private final TreeSet<Price> buyItNowPriceHistories = new TreeSet<>();
        private final TreeSet<BidCountHistory> bidCountHistories = new TreeSet<>();
        private final List<OfferField> lastChangedFields = new ArrayList<>();
        private boolean meetsCriteria = true;
        private boolean muted;
        private boolean available = true;
        private boolean notified;
        private boolean endTimeSupported = true;
        private Country serviceLocation = Country.UNKNOWN;

        public Builder() {
        }

        public Builder(DealOffer offer) {
            id = offer.id;
            subscriptionId = offer.subscriptionId;
            title = offer.title;
            link = offer.link;
            imageUrl = offer.imageUrl;
            description = offer.description;
            currency = offer.currency;
            shippingPrice = offer.shippingPrice;
            endTime = offer.endTime;
            foundTime = offer.foundTime;
            updateTime = offer.updateTime;
            pubTime = offer.pubTime;
            nextNotificationTime = offer.nextNotificationTime;
            expiryTime = offer.expiryTime;
            noExpiryDate = offer.noExpiryDate;
            auctionType = offer.auctionType;
            offerStatus = offer.offerStatus;
            bidPriceHistories.addAll(offer.bidPriceHistories);
            buyItNowPriceHistories.addAll(offer.buyItNowPriceHistories);
            bidCountHistories.addAll(offer.bidCountHistories);
            lastChangedFields.addAll(offer.lastChangedFields);
            meetsCriteria = offer.meetsCriteria;
            muted = offer.muted;
            available = offer.available;
            notified = offer.notified;
            endTimeSupported = offer.endTimeSupported;
            serviceLocation = offer.serviceLocation;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSubscriptionId(long subscriptionId) {
            this.subscriptionId = subscriptionId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setShippingPrice(Float shippingPrice) {
            this.shippingPrice = shippingPrice;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setFoundTime(long foundTime) {
            this.foundTime = foundTime;
            return this;
        }

        public Builder setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Builder setPubTime(long pubTime) {
            this.pubTime = pubTime;
            return this;
        }

        public Builder setNextNotificationTime(long nextNotificationTime) {
            this.nextNotificationTime = nextNotificationTime;
            return this;
        }

        /** The same as setNextNotificationTime. */
        public Builder setNotificationTime(long time) {
            return setNextNotificationTime(time);
        }

        /** The same as setNextNotificationTime. */
        public Builder notifyAt(long time) {
            return setNextNotificationTime(time);
        }

        public Builder setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
            return this;
        }

        public Builder setNoExpiryDate(boolean noExpiryDate) {
            this.noExpiryDate = noExpiryDate;
            return this;
        }

        public Builder setListingType(ListingType listingType) {
            this.auctionType = listingType;
            return this;
        }

        public Builder setStatus(DealStatus status) {
            this.offerStatus = status;
            return this;
        }

        /** Replaces the bid history with this one price. */
        public Builder setAuctionPrice(Price price) {
            bidPriceHistories.clear();
            bidPriceHistories.add(price);
            return this;
        }

        /** Replaces the buy-it-now history with this one price. */
        public Builder setBuyItNowPrice(Price price) {
            buyItNowPriceHistories.clear();
            buyItNowPriceHistories.add(price);
            return this;
        }

        public Builder setBidPriceHistories(Collection<Price> histories) {
            bidPriceHistories.clear();
            bidPriceHistories.addAll(histories);
            return this;
        }

        public Builder setBuyItNowPriceHistories(Collection<Price> histories) {
            buyItNowPriceHistories.clear();
            buyItNowPriceHistories.addAll(histories);
            return this;
        }

        public Builder setBidCountHistories(Collection<BidCountHistory> histories) {
            bidCountHistories.clear();
            bidCountHistories.addAll(histories);
            return this;
        }

        public Builder addBidPrice(Price price) {
            bidPriceHistories.add(price);
            return this;
        }

        public Builder addBuyItNowPrice(Price price) {
            buyItNowPriceHistories.add(price);
            return this;
        }

        public Builder addBidCount(BidCountHistory bidCount) {
            bidCountHistories.add(bidCount);
            return this;
        }

        /** The same as addBidCount. */
        public Builder addBidCountHistory(BidCountHistory bidCount) {
            return addBidCount(bidCount);
        }

        public Builder setChangedFields(List<OfferField> fields) {
            lastChangedFields.clear();
            lastChangedFields.addAll(fields);
            return this;
        }

        public Builder setMeetsCriteria(boolean meetsCriteria) {
            this.meetsCriteria = meetsCriteria;
            return this;
        }

        /** The same as setMeetsCriteria. */
        public Builder setMatching(boolean matching) {
            return setMeetsCriteria(matching);
        }

        public Builder setNotified(boolean notified) {
            this.notified = notified;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setAvailable(boolean available) {
            this.available = available;
            return this;
        }

        public Builder setEndTimeSupported(boolean endTimeSupported) {
            this.endTimeSupported = endTimeSupported;
            return this;
        }

        public Builder setServiceLocation(Country serviceLocation) {
            this.serviceLocation = serviceLocation;
            return this;
        }

        /** Takes the end time and shipping price of another offer. */
        public Builder setDetails(Details details) {
            this.endTime = details.getEndTime();
            this.shippingPrice = details.getShippingPrice();
            return this;
        }

        public DealOffer build() {
            return new DealOffer(this);
        }
    }
}
