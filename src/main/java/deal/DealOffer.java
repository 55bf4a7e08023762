/*
 * Persisted deal record, keyed by id, holding one offer's listing details, prices, timing and
 * notification state, plus embedded lists of price samples, bid count samples and changed field
 * names. Callers fill it through the assign and replace methods and read it back through the
 * getters. The replace methods change a list's contents in place rather than swapping in a new
 * list object. Listing type and status are stored as strings and turned back into values by
 * auctionTypeEnum and offerStateEnum. lastBidCount has no setter; it is derived each time the bid
 * count samples are replaced.
 */
package deal;

import app.deals2.DealStatus;
import app.deals2.ListingType;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

@RealmClass(name = "RealmDealOffer")
public class DealOffer extends RealmObject {
    /**
     * No method in this class sets the key, so a newly constructed offer has id 0.
     */
    @PrimaryKey
    private long id;

    private long subscriptionId;
    /**
     * Holds TextItem wrappers built by replaceLastChangedFields, one for each field name.
     */
    private RealmList lastChangedFields;
    private String title;
    private String link;
    private String imageUrl;
    private String description;
    private float price;
    private float priceIncludingShipping;
    private RealmList buyItNowPriceHistories;
    private RealmList bidPriceHistories;
    private RealmList bidCountHistories;
    /**
     * Written only by replaceBidCountHistories and read only by toString within this class.
     */
    private int lastBidCount;
    private long endTime;
    private long foundTime;
    private long updateTime;
    private long pubTime;
    /**
     * Holds the toString form of a ListingType, which auctionTypeEnum parses back with valueOf.
     */
    private String auctionType;
    private String offerStateType;
    private long nextNotificationTime;
    private boolean meetsCriteria;
    private boolean muted;
    @RealmField("isAvailable")
    private boolean available;
    /**
     * Boxed so that null can mean no hash has been recorded yet; hasLastNotificationHashCode tests
     * exactly that.
     */
    private Integer lastNotificationHashCode;
    private String serviceLocation;
    @RealmField("isEndTimeSupported")
    private boolean endTimeSupported;
    private String currency;
    /**
     * Nullable, unlike price and priceIncludingShipping, so a missing shipping cost stays distinct
     * from zero.
     */
    private Float shippingPrice;

    /**
     * The lists are created here so that the replace methods and toString can call clear, addAll
     * and size on a freshly built instance without null checks.
     */
    public DealOffer() {
        buyItNowPriceHistories = new RealmList();
        bidPriceHistories = new RealmList();
        bidCountHistories = new RealmList();
        lastChangedFields = new RealmList();
    }

    /**
     * Clears first and then adds every sample, so the list ends up equal to the argument in the
     * same order; an empty argument leaves it empty.
     */
    public void replaceBuyItNowPriceHistories(List buyItNowSamples) {
        getBuyItNowPriceHistories().clear();
        getBuyItNowPriceHistories().addAll(buyItNowSamples);
    }

    public void replaceBidPriceHistories(List bidSamples) {
        getBidPriceHistories().clear();
        getBidPriceHistories().addAll(bidSamples);
    }

    /**
     * Example: samples with counts 2, 5 and 7 give lastBidCount 7, while an empty list resets it
     * to 0 rather than keeping the previous value.
     */
    public void replaceBidCountHistories(List<BidCountHistory> bidCountSamples) {
        getBidCountHistories().clear();
        getBidCountHistories().addAll(bidCountSamples);
        // the last sample holds the most recent bid count
        lastBidCount = bidCountSamples.size() == 0 ? 0 : bidCountSamples.get(bidCountSamples.size() - 1).copyCount();
    }

    public void replaceLastChangedFields(List<String> fields) {
        // Each plain string is wrapped in a TextItem because the stored list holds embedded
        // objects, not strings; a null entry becomes a TextItem whose text is null.
        List<TextItem> fieldsTextItems = (List<TextItem>) Stream.of(fields)
                .map(field -> new TextItem((String) field))
                .collect(Collectors.toList());
        getLastChangedFields().clear();
        getLastChangedFields().addAll(fieldsTextItems);
    }

    /**
     * Stores the toString result, so a null status throws NullPointerException before the field
     * changes.
     */
    public void assignOfferStateType(DealStatus offerStateType) {
        this.offerStateType = offerStateType.toString();
    }

    public void assignMeetsCriteria(boolean meetsCriteria) {
        this.meetsCriteria = meetsCriteria;
    }

    public void assignMuted(boolean muted) {
        this.muted = muted;
    }

    public void assignNextNotificationTime(long nextNotificationTime) {
        this.nextNotificationTime = nextNotificationTime;
    }

    /**
     * The int is boxed into the Integer field, so after any call hasLastNotificationHashCode
     * returns true.
     */
    public void assignLastNotificationHashCode(int lastNotificationHashCode) {
        this.lastNotificationHashCode = lastNotificationHashCode;
    }

    public void assignSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void assignAvailable(boolean available) {
        this.available = available;
    }

    public void assignServiceLocation(String l) {
        serviceLocation = l;
    }

    public void assignTitle(String title) {
        this.title = title;
    }

    public void assignPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void assignLink(String link) {
        this.link = link;
    }

    public void assignPrice(float price) {
        this.price = price;
    }

    public void assignCurrency(String currency) {
        this.currency = currency;
    }

    public void assignPriceIncludingShipping(float price) {
        priceIncludingShipping = price;
    }

    public void assignShippingPrice(Float shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public void assignImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void assignDescription(String description) {
        this.description = description;
    }

    /**
     * A null argument throws NullPointerException at toString; the string is later parsed by
     * auctionTypeEnum.
     */
    public void assignAuctionType(ListingType auctionType) {
        this.auctionType = auctionType.toString();
    }

    public void assignEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void assignEndTimeSupported(boolean endTimeSupported) {
        this.endTimeSupported = endTimeSupported;
    }

    public void assignFoundTime(long foundTime) {
        this.foundTime = foundTime;
    }

    public void assignUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns false until assignLastNotificationHashCode has been called at least once.
     */
    public Boolean hasLastNotificationHashCode() {
        return lastNotificationHashCode != null;
    }

    /**
     * The lookup succeeds only when the stored string equals a constant name, which holds for
     * values written by assignAuctionType if ListingType.toString returns that name; on an offer
     * never assigned a type, valueOf receives null.
     */
    public ListingType auctionTypeEnum() {
        return ListingType.valueOf(auctionType);
    }

    /**
     * Same round trip as auctionTypeEnum, relying on DealStatus.toString output matching a
     * constant name.
     */
    public DealStatus offerStateEnum() {
        return DealStatus.valueOf(offerStateType);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it go straight into this offer's
     * data.
     */
    public List getLastChangedFields() {
        return lastChangedFields;
    }

    public String getLink() {
        return link;
    }

    public long getNextNotificationTime() {
        return nextNotificationTime;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public Float getShippingPrice() {
        return shippingPrice;
    }

    public long getId() {
        return id;
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean meetsCriteria() {
        return meetsCriteria;
    }

    public boolean isEndTimeSupported() {
        return endTimeSupported;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Returns the same list that replaceBidCountHistories fills; adding to it directly does not
     * update lastBidCount.
     */
    public RealmList getBidCountHistories() {
        return bidCountHistories;
    }

    public RealmList getBidPriceHistories() {
        return bidPriceHistories;
    }

    public List getBuyItNowPriceHistories() {
        return buyItNowPriceHistories;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFoundTime() {
        return foundTime;
    }

    @Override
    public String toString() {
        // The lists are shown only by their sizes, not their elements, which keeps the output
        // short for offers with long histories.
        return "RealmDealOffer{" +
                "id=" + id +
                ", subscriptionId=" + subscriptionId +
                ", lastChangedFields='" + lastChangedFields.size() +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", priceIncludingShipping=" + priceIncludingShipping +
                ", buyItNowPriceHistories=" + buyItNowPriceHistories.size() +
                ", bidPriceHistories=" + bidPriceHistories.size() +
                ", bidCountHistories=" + bidCountHistories.size() +
                ", lastBidCount=" + lastBidCount +
                ", endTime=" + endTime +
                ", foundTime=" + foundTime +
                ", updateTime=" + updateTime +
                ", pubTime=" + pubTime +
                ", auctionType='" + auctionType + '\'' +
                ", offerStateType='" + offerStateType + '\'' +
                ", nextNotificationTime=' " + nextNotificationTime + '\'' +
                ", meetsCriteria=' " + meetsCriteria + '\'' +
                ", muted=' " + muted + '\'' +
                ", isAvailable=' " + available + '\'' +
                ", lastNotificationHashCode=' " + lastNotificationHashCode + '\'' +
                ", serviceLocation=' " + serviceLocation + '\'' +
                ", isEndTimeSupported=' " + endTimeSupported + '\'' +
                ", currency=' " + currency + '\'' +
                ", shippingPrice=' " + shippingPrice + '\'' +
                '}';
    }
}
