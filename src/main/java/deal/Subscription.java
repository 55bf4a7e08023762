/*
 * Persisted search subscription, keyed by id, describing which offers to look for: search,
 * required and excluded term lists, seller filters, FilterRule entries, an optional PriceRange,
 * and string settings such as region, language, currency, category, destination and sort key.
 * Several Java field names differ from their stored column names set by @RealmField, so schema
 * queries and migrations must use the annotated names. The constructor gives all five lists and
 * all seven string fields non-null empty values, sets threshold to 1.0 and enabled to false, and
 * leaves active and priceRange null and id and lastMatchTime 0.
 */
package deal;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;
import io.realm.annotations.PrimaryKey;

import java.util.List;

@RealmClass(name = "RealmDealSubscription")
public class Subscription extends RealmObject {
    @PrimaryKey
    private long id;

    /**
     * The display name is stored as subscriptionName, while the column called name holds
     * searchTerms, so a query on name reaches the term list.
     */
    @RealmField("subscriptionName")
    private String name;
    @RealmField("name")
    private RealmList searchTerms;
    @RealmField("itemConditions")
    private RealmList requiredTerms;
    private RealmList excludedTerms;
    private RealmList filterRules;

    @RealmField("sellerNames")
    private RealmList sellerFilters;
    /**
     * Stored under auctionType; the next three string fields are likewise stored as sortType,
     * sellerCriteriaType and itemLocationType.
     */
    @RealmField("auctionType")
    private String region;
    @RealmField("sortType")
    private String language;
    @RealmField("sellerCriteriaType")
    private String currencyCode;
    @RealmField("itemLocationType")
    private String category;
    private PriceRange priceRange;

    @RealmField("serviceLocation")
    private String destination;
    @RealmField("subscriptionGroupName")
    private String sortKey;
    /**
     * active is stored in the column enabled, and the Java field enabled is stored as
     * hasAnyConditions, so the accessor names and the column names do not line up.
     */
    @RealmField("enabled")
    private Boolean active;
    @RealmField("hasAnyConditions")
    private Boolean enabled;

    /**
     * Stored as pollingIntervalMultiplier; it defaults to 1.0 rather than 0.
     */
    @RealmField("pollingIntervalMultiplier")
    private float threshold;
    @RealmField("lastFetchTime")
    private long lastMatchTime;

    public Subscription() {
        searchTerms = new RealmList();
        excludedTerms = new RealmList();
        name = "";
        filterRules = new RealmList();
        region = "";
        category = "";
        language = "";
        requiredTerms = new RealmList();
        enabled = Boolean.FALSE;
        currencyCode = "";
        sellerFilters = new RealmList();
        destination = "";
        sortKey = "";
        threshold = 1.0f;
    }

    public void assignId(long id) {
        this.id = id;
    }

    public void assignCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void assignLanguage(String language) {
        this.language = language;
    }

    public void assignRegion(String region) {
        this.region = region;
    }

    /**
     * Replaces any existing range with a new embedded PriceRange; either bound may be null, and
     * isBounded on it is true only when both are given.
     */
    public void assignPriceRange(Float minimum, Float maximum) {
        priceRange = new PriceRange(minimum, maximum);
    }

    public void assignThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void assignCategory(String category) {
        this.category = category;
    }

    public void assignName(String name) {
        this.name = name;
    }

    public void assignLastMatchTime(long lastMatchTime) {
        this.lastMatchTime = lastMatchTime;
    }

    /**
     * Appends without checking for duplicates and returns the list's add result; the same applies
     * to the other add methods below.
     */
    public boolean addSearchTerm(TextItem term) {
        return getSearchTerms().add(term);
    }

    public boolean addRequiredTerm(TextItem term) {
        return getRequiredTerms().add(term);
    }

    public boolean addExcludedTerm(TextItem term) {
        return getExcludedTerms().add(term);
    }

    public boolean addSellerFilter(TextItem filter) {
        return getSellerFilters().add(filter);
    }

    public boolean addFilterRule(FilterRule rule) {
        return getFilterRules().add(rule);
    }

    public void assignEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void assignActive(Boolean active) {
        this.active = active;
    }

    public void assignDestination(String destination) {
        this.destination = destination;
    }

    public void assignSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public long getId() {
        return id;
    }

    public RealmList getRequiredTerms() {
        return requiredTerms;
    }

    public String getCategory() {
        return category;
    }

    public long getLastMatchTime() {
        return lastMatchTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter the subscription directly.
     */
    public List getSearchTerms() {
        return searchTerms;
    }

    public RealmList getFilterRules() {
        return filterRules;
    }

    public float getThreshold() {
        return threshold;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public RealmList getSellerFilters() {
        return sellerFilters;
    }

    public String getDestination() {
        return destination;
    }

    public String getLanguage() {
        return language;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getRegion() {
        return region;
    }

    public Boolean getActive() {
        return active;
    }

    public List getExcludedTerms() {
        return excludedTerms;
    }
}
