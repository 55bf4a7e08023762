/*
 * Keeps deal offers in a Realm database file named "DealOfferStorage" at schema version 20, and
 * upgrades older files step by step when they are opened. The public methods wrap private query or
 * transaction helpers in RxJava Flowable, Single or Completable, so the database work runs only
 * when the returned stream is subscribed. A Flowable result is built as one whole list inside a
 * callable and then flattened so that each element is emitted on its own. Read queries are built
 * from the same parts: applySort, a subscriptionId or link filter, applyMiteRa for each
 * SellaRoOption, an optional limit, and onlyMeetsCriteria. Stored rows are matched to app offers
 * by link plus subscriptionId, and DealOfferMapper converts between the stored and app offer
 * types.
 */
package com.dramevik.repository.deal;

import android.content.Context;

import data.tutorial.repository.TutorialRepository;

import app.backup.RealmBackupSource;
import app.constants.CurrencyFormatter;
import app.criteria.Country;
import app.mitera.SellaRoOption;
import app.deals2.DealStatus;
import app.deals2.FilterOption;
import app.deals2.ListingType;
import app.deals2.OfferField;
import android.util.Pair;
import app.log.GlobalLogger;
import app.mapping.DealOfferMapper;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;

import deal.BidCountHistory;
import deal.DealOffer;
import deal.PriceSample;
import deal.TextItem;

import deals.pricing.ChangedFieldsChecker;
import deals.pricing.DealOfferHashCalculator;
import deals.pricing.DealOfferHasher;
import deals.pricing.DealOfferPrices;

import compaction.CompactionCallback;

import mirelor.SellaRoQueryBuilder;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import settings.SettingsQuery;
import settings.SettingsStore;

import locations.LocationProvider;

/**
 * Realm-backed store of deal offers. Every method opens its own Realm instance and closes it
 * before returning, so results are copied or mapped to app.deals2.DealOffer while the instance is still
 * open.
 */
public class RealmDealOfferRepository implements TutorialRepository, SettingsStore {

    /**
     * Built once in the constructor and used by every openRealm call, so the file name, schema
     * version, module, compaction rule and migration apply to each instance this class opens.
     */
    private final RealmConfiguration realmConfiguration;
    private final DealOfferMapper offerMapper;
    /**
     * Hashes an app offer so hasMatchingHash can compare it with the lastNotificationHashCode
     * stored on a row.
     */
    private final DealOfferHasher hashCalculator;
    /**
     * Computes the hash for rows that already exist, but only during the migration step from
     * version 10.
     */
    private final DealOfferHashCalculator changeDetector;
    /**
     * Decides whether a row's stored list of changed fields counts as a change, which chooses
     * UPDATED or NEW in migration step 11.
     */
    private final ChangedFieldsChecker notificationHasher;
    private final int retryLimit = 10;

    /**
     * locationProvider and currencyFormatter are not stored in fields; only the migration lambda
     * captures them, because steps 12 and 14 need them to fill new columns on existing rows.
     */
    public RealmDealOfferRepository(Context context,
                                    DealOfferHasher hashCalculator,
                                    DealOfferHashCalculator changeDetector,
                                    DealOfferMapper dealOfferMapper,
                                    ChangedFieldsChecker notificationHasher,
                                    LocationProvider locationProvider,
                                    CurrencyFormatter currencyFormatter) {
        this.hashCalculator = hashCalculator;
        this.changeDetector = changeDetector;
        offerMapper = dealOfferMapper;
        this.notificationHasher = notificationHasher;
        // Realm must be initialised before a configuration is built or any instance is opened.
        Realm.init(context.getApplicationContext());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("DealOfferStorage");
        builder.modules(new DealOfferRealmModule());
        // Must equal the version that migrate reaches: its last block starts at 19 and ends at 20.
        // A new schema change needs both a higher number here and a new block at the end of
        // migrate.
        builder.schemaVersion(20);
        // Realm runs this callback when the file is first opened in a process and compacts the
        // file if it returns true; the meaning of 10.0F is decided inside CompactionCallback.
        builder.compactOnLaunch(new CompactionCallback(10.0F));
        builder.migration((realm, oldVersion, newVersion) -> {
            migrate(locationProvider, currencyFormatter, realm, oldVersion, newVersion);
        });
        realmConfiguration = builder.build();
    }

    /**
     * Passes the query through a new SellaRoQueryBuilder for each criterion, each one working on
     * the result of the previous one. An empty collection returns the query unchanged.
     */
    private RealmQuery applyMiteRa(RealmQuery realmQuery, Collection<SellaRoOption> filters) {
        RealmQuery output = realmQuery;
        for (SellaRoOption criterion : filters) {
            output = new SellaRoQueryBuilder().buildQuery(output, criterion);
        }
        return output;
    }

    /**
     * The count goes through a one-element array because the transaction lambda cannot assign a
     * local variable. The method returns how many rows were deleted.
     */
    private Integer deleteOutdatedOffers(long date) {
        int[] deletedCount = new int[1];
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> {
                deleteOffersInRealm(realm, date, deletedCount, transactionRealm);
            });
        }
        return deletedCount[0];
    }

    /**
     * A row is deleted only when both endTime and updateTime are below date. For example, with
     * date 1000, a row with endTime 900 and updateTime 1200 stays.
     */
    private static void deleteOffersInRealm(Realm realm, long date, int[] deletedCount, Realm transactionRealm) {
        RealmResults<DealOffer> results = realm.where(DealOffer.class)
                .lessThan("endTime", date)
                .lessThan("updateTime", date)
                .findAll();
        // The size is read before deleting because the live results are empty once the rows are
        // removed.
        deletedCount[0] = results.size();
        results.deleteAllFromRealm();
    }

    private Realm openRealm() {
        return Realm.getInstance(realmConfiguration);
    }

    /**
     * Writes the whole batch in one transaction, so a failure leaves none of it committed. It
     * returns the input offers themselves, in input order, not rows read back from Realm.
     */
    private List saveOffers(List<app.deals2.DealOffer> offers) {
        GlobalLogger.logInfo("RealmStorage - DealOfferNotificationProvider - saveOrUpdateList() - size: " + offers.size() + " - START");
        List<app.deals2.DealOffer> savedOffers = new ArrayList<>();
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> {
                saveInRealm(offers, savedOffers, transactionRealm);
            });
        }
        GlobalLogger.logInfo("RealmStorage - DealOfferNotificationProvider - saveOrUpdateList() - size: " + offers.size() + " - STOP");
        return savedOffers;
    }

    /**
     * This helper and the ones after it return their list unchanged. They are the mapper for
     * flatMapIterable, so each Flowable emits the list's elements one at a time instead of one
     * list.
     */
    private static Iterable syncIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable statusIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable progressIndexIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable updateIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable allIterable(List<Long> storedOffers) {
        return storedOffers;
    }

    private static Iterable saveIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable deleteIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    private static Iterable updateProgressIterable(List<app.deals2.DealOffer> storedOffers) {
        return storedOffers;
    }

    /**
     * Each emitted element is an offer paired with the result of hasMatchingHash for it.
     */
    private static Iterable deleteManyIterable(List<Pair<app.deals2.DealOffer, Boolean>> storedOffers) {
        return storedOffers;
    }

    /**
     * Removes every stored offer, whatever its subscription, so it must run inside a write
     * transaction.
     */
    private static void deleteAllInRealm(Realm realm, Realm transactionRealm) {
        realm.where(DealOffer.class).findAll().deleteAllFromRealm();
    }

    /**
     * Updates or inserts each offer, looking it up by link plus subscriptionId. Because the max
     * query runs in the same transaction, it sees rows created earlier in the loop. With a stored
     * max id of 41, two new offers get 42 and 43. If the list has the same link and subscription
     * twice, the second pass finds the row just created and overwrites it, but savedOffers still
     * gets both entries.
     */
    private void saveInRealm(List<app.deals2.DealOffer> offers, List<app.deals2.DealOffer> savedOffers, Realm transactionRealm) {
        DealOffer realmOffer;
        for (app.deals2.DealOffer offer : offers) {
            realmOffer = findOffer(offer, transactionRealm);
            if (realmOffer == null) {
                // New primary key: highest stored id plus one, or 0 when nothing is stored yet.
                Number currentIdNum = transactionRealm.where(DealOffer.class).max("id");
                long nextId = (currentIdNum != null) ? currentIdNum.longValue() + 1 : 0L;
                realmOffer = transactionRealm.createObject(DealOffer.class, nextId);
            }
            // The mapper writes the app offer's fields onto the managed object, and they persist
            // when the transaction commits.
            offerMapper.updateRealmObject(realmOffer, offer);
            savedOffers.add(offer);
        }
    }

    // Upgrades the stored schema one version at a time, starting from the old version.
    private void migrate(LocationProvider locationProvider, CurrencyFormatter currencyFormatter, DynamicRealm realm, long oldVersion, long newVersion) {
        // Each block tests the running version and then increments it, so a file at version 5 runs
        // blocks 5 through 19 in order, and every step can rely on the columns that earlier steps
        // added. The last block does not increment because nothing follows it.
        long version = oldVersion;
        RealmSchema schema = realm.getSchema();
        if (version == 0) {
            schema.get("RealmDealOffer")
                    .addRealmListField("lastChangedFields", schema.get("RealmString"))
                    .transform((realmObject) -> {
                    });
            version++;
        }
        if (version == 1) {
            schema.get("RealmDealOffer")
                    .addField("nextNotificationTime", long.class)
                    .transform(RealmDealOfferRepository::setDefaultNextNotificationTime);
            version++;
        }
        // Dropping and re-adding lastChangedFields clears any values stored under the version 0
        // column, and every row starts with an empty list.
        if (version == 2) {
            schema.get("RealmDealOffer")
                    .removeField("lastChangedFields")
                    .addRealmListField("lastChangedFields", schema.get("RealmString"))
                    .transform((realmObject) -> {
                    });
            version++;
        }
        if (version == 3) {
            schema.get("RealmDealOffer")
                    .addField("updateTime", long.class)
                    .transform(RealmDealOfferRepository::setUpdateTimeFromFoundTime);
            version++;
        }
        if (version == 4) {
            schema.get("RealmDealOffer")
                    .addField("pubTime", long.class)
                    .transform(RealmDealOfferRepository::setPubTimeFromFoundTime);
            version++;
        }
        if (version == 5) {
            schema.get("RealmDealOffer")
                    .addField("meetsCriteria", boolean.class)
                    .transform(RealmDealOfferRepository::setMeetsCriteriaDefault);
            version++;
        }
        if (version == 6) {
            schema.get("RealmDealOffer")
                    .addField("muted", boolean.class)
                    .transform(RealmDealOfferRepository::setMutedDefault);
            version++;
        }
        if (version == 7) {
            // Reads the two old price columns before step 8 removes them; DealOfferPrices chooses
            // the combined value.
            schema.get("RealmDealOffer")
                    .addField("price", float.class)
                    .transform(RealmDealOfferRepository::setPriceFromBidAndBuyNow);
            version++;
        }
        if (version == 8) {
            // RealmPriceHistory is created before the list fields that point to it. Each transform
            // runs before the matching removeField, because the transform reads buyItNowPrice or
            // bidPrice to seed the first history entry.
            schema.create("RealmPriceHistory")
                    .addField("price", float.class)
                    .addField("timestamp", long.class);
            schema.get("RealmDealOffer")
                    .addRealmListField("buyItNowPriceHistories", schema.get("RealmPriceHistory"))
                    .transform((obj) -> {
                        addBuyItNowPriceHistory(realm, obj);
                    })
                    .removeField("buyItNowPrice")
                    .addRealmListField("bidPriceHistories", schema.get("RealmPriceHistory"))
                    .transform((obj) -> {
                        addBidPriceHistory(realm, obj);
                    })
                    .removeField("bidPrice")
            ;
            version++;
        }
        if (version == 9) {
            schema.get("RealmDealOffer")
                    .addField("isAvailable", boolean.class)
                    .transform(RealmDealOfferRepository::setDefaultAvailable);
            version++;
        }
        if (version == 10) {
            // Has to stay after step 8 and before step 15. The hash reads the last entries of the
            // price history lists, which step 8 adds, and the bidCount column, which step 15
            // removes.
            schema.get("RealmDealOffer")
                    .addField("lastNotificationHashCode", Integer.class)
                    .transform(this::setHashCode);
            version++;
        }
        if (version == 11) {
            // Adds no column. It only rewrites offerStateType on rows that are ENDED and still
            // available.
            schema.get("RealmDealOffer")
                    .transform(this::setOfferState);
            version++;
        }
        if (version == 12) {
            schema.get("RealmDealOffer")
                    .addField("serviceLocation", String.class)
                    .transform((obj) -> {
                        setServiceLocation(locationProvider, obj);
                    });
            version++;
        }
        if (version == 13) {
            schema.get("RealmDealOffer")
                    .addField("isEndTimeSupported", boolean.class)
                    .transform(RealmDealOfferRepository::setDefaultEndTimeSupported);
            version++;
        }
        if (version == 14) {
            schema.get("RealmDealOffer")
                    .addField("currency", String.class)
                    .transform((obj) -> {
                        setCurrency(currencyFormatter, obj);
                    });
            version++;
        }
        if (version == 15) {
            // Same pattern as step 8: the transform reads bidCount to seed one history entry
            // before the column is removed.
            schema.create("RealmBidCountHistory")
                    .addField("count", int.class)
                    .addField("timestamp", long.class);
            schema.get("RealmDealOffer")
                    .addRealmListField("bidCountHistories", schema.get("RealmBidCountHistory"))
                    .transform((obj) -> {
                        addBidCountHistory(realm, obj);
                    })
                    .removeField("bidCount");
            version++;
        }
        if (version == 16) {
            schema.get("RealmDealOffer")
                    .addField("lastBidCount", int.class)
                    .transform(RealmDealOfferRepository::setLastBidCount);
            version++;
        }
        if (version == 17) {
            // Makes the three child classes embedded, so their objects live only inside a parent
            // offer. The second argument lets Realm resolve objects that do not fit the embedded
            // rules instead of failing the migration.
            schema.get("RealmPriceHistory").setEmbedded(true, true);
            schema.get("RealmBidCountHistory").setEmbedded(true, true);
            schema.get("RealmString").setEmbedded(true, true);
            version++;
        }
        if (version == 18) {
            schema.get("RealmDealOffer")
                    .addField("shippingPrice", Float.class)
                    .transform(RealmDealOfferRepository::clearShippingPrice);
            version++;
        }
        if (version == 19) {
            schema.get("RealmDealOffer")
                    .addField("priceIncludingShipping", float.class)
                    .transform(RealmDealOfferRepository::setPriceIncludingShipping);
        }
    }

    /**
     * Deletes all offers whose subscriptionId is in the list and emits the number deleted. The
     * emission happens inside the transaction lambda, before executeTransaction commits. An empty
     * id list matches no rows and emits 0.
     */
    private static void deleteSubscriptionsInRealm(Realm realm, List<Long> callables, SingleEmitter<Integer> emitter, Realm transactionRealm) {
        RealmResults<DealOffer> results = realm.where(DealOffer.class)
                .in("subscriptionId", callables.toArray(new Long[0]))
                .findAll();
        int count = results.size();
        results.deleteAllFromRealm();
        emitter.onSuccess(count);
    }

    /**
     * Sets shippingPrice to null on every stored offer; the caller must run it inside a write
     * transaction.
     */
    private static void clearShippingPricesInRealm(Realm realm, Realm transactionRealm) {
        RealmResults<DealOffer> storedOffers = realm
                .where(DealOffer.class)
                .findAll();
        for (DealOffer offer : storedOffers) {
            offer.assignShippingPrice(null);
        }
    }

    /**
     * Marks each stored offer of the subscription as available exactly when its link is among the
     * links of matches; offers in matches from other subscriptions change nothing. With an empty
     * matches list, every offer of the subscription becomes unavailable. The count stored is the
     * number of offers examined, not the number whose flag changed.
     */
    private static void updateSubscriptionMatches(Realm realm,
                                                  long subscriptionId,
                                                  List<app.deals2.DealOffer> matches,
                                                  int[] updateCount,
                                                  Realm transactionRealm) {
        RealmResults<DealOffer> results = realm.where(DealOffer.class)
                .equalTo("subscriptionId", subscriptionId)
                .findAll();

        List<String> matchLinks = Stream.of(matches)
                .map(offer -> offer.getLink())
                .collect(Collectors.toList());

        for (DealOffer dealOffer : results) {
            boolean isAvailable = matchLinks.contains(dealOffer.getLink());
            dealOffer.assignAvailable(isAvailable);
        }
        updateCount[0] = results.size();
    }

    private static void deleteBySubscription(Realm realm, long subscriptionId, Realm transactionRealm) {
        realm.where(DealOffer.class)
                .equalTo("subscriptionId", subscriptionId)
                .findAll()
                .deleteAllFromRealm();
    }

    /**
     * Only rows that are ENDED and available are changed: UPDATED when their stored changed fields
     * count as a change, otherwise NEW. Every other row keeps its state.
     */
    private void setOfferState(DynamicRealmObject offer) {
        if (isEndedAndAvailable(offer)) {
            DealStatus offerState;
            if (hasChangedFields(offer)) {
                offerState = DealStatus.UPDATED;
            } else {
                offerState = DealStatus.NEW;
            }
            offer.setString("offerStateType", offerState.toString());
        }
    }

    private void setHashCode(DynamicRealmObject obj) {
        obj.setInt("lastNotificationHashCode", computeHashCode(obj));
    }

    /**
     * The last entry of each price history stands for the current price, and null is passed when a
     * list is missing or empty. A row whose auctionType is not a ListingType name makes valueOf
     * throw, which fails the migration.
     */
    private int computeHashCode(DynamicRealmObject obj) {
        RealmList<DynamicRealmObject> buyItNowPriceHistories = obj.getList("buyItNowPriceHistories");
        RealmList<DynamicRealmObject> bidPriceHistories = obj.getList("bidPriceHistories");
        Float buyItNowPrice = null;
        Float bidPrice = null;
        if (buyItNowPriceHistories != null && buyItNowPriceHistories.size() > 0) {
            buyItNowPrice = buyItNowPriceHistories.last().getFloat("price");
        }
        if (bidPriceHistories != null && bidPriceHistories.size() > 0) {
            bidPrice = bidPriceHistories.last().getFloat("price");
        }
        return changeDetector.computeHash(obj.getString("title"),
                obj.getString("description"),
                buyItNowPrice,
                bidPrice,
                obj.getInt("bidCount"),
                obj.getLong("endTime"),
                ListingType.valueOf(obj.getString("auctionType")),
                true
        );
    }

    private boolean isEndedAndAvailable(DynamicRealmObject obj) {
        // Reads the raw string and parses it as a DealStatus; a value that is not a constant name
        // makes valueOf throw during the migration.
        DealStatus offerState = DealStatus.valueOf((String) obj.get("offerStateType"));
        return offerState == DealStatus.ENDED && obj.getBoolean("isAvailable");
    }

    private boolean hasChangedFields(DynamicRealmObject obj) {
        // Each RealmString element holds its text in the "string" field, and each text is parsed
        // as an OfferField name before the list goes to notificationHasher.
        RealmList<DynamicRealmObject> storedFields = obj.getList("lastChangedFields");
        List<OfferField> changedFields = new ArrayList<>();
        for (int i = 0; i < storedFields.size(); i++) {
            changedFields.add(OfferField.valueOf(storedFields.get(i).getString("string")));
        }
        return notificationHasher.hasChanges(changedFields);
    }

    private static void setServiceLocation(LocationProvider locationProvider, DynamicRealmObject offer) {
        // Uses only the first current location. An empty list makes get(0) throw an
        // IndexOutOfBoundsException and the migration fails.
        offer.setString("serviceLocation", locationProvider.getCurrentLocations().get(0).getValue());
    }

    private static void setDefaultAvailable(DynamicRealmObject obj) {
        obj.setBoolean("isAvailable", true);
    }

    private static void setDefaultEndTimeSupported(DynamicRealmObject offer) {
        offer.setBoolean("isEndTimeSupported", true);
    }

    /**
     * An unknown country from the stored serviceLocation gives an empty currency string; any other
     * country takes the first element of the formatter's result for that country.
     */
    private static void setCurrency(CurrencyFormatter currencyFormatter, DynamicRealmObject offer) {
        String serviceLocation = offer.getString("serviceLocation");
        Country country = Country.fromValue(serviceLocation);
        String value;
        if (country == Country.UNKNOWN) {
            value = "";
        } else {
            value = currencyFormatter.getCurrencyFormat(country).getFirst();
        }
        offer.setString("currency", value);
    }

    /**
     * Only auction-type offers, AUCTION or AUCTION_AND_BUY_IT_NOW, get a history entry. It holds
     * the current bidCount, timestamped with updateTime from step 3.
     */
    private static void addBidCountHistory(DynamicRealm realm, DynamicRealmObject obj) {
        ListingType auctionType = ListingType.valueOf(obj.getString("auctionType"));
        if (auctionType == ListingType.AUCTION || auctionType == ListingType.AUCTION_AND_BUY_IT_NOW) {
            int bidCount = obj.getInt("bidCount");

            DynamicRealmObject countHistory = realm.createObject("RealmBidCountHistory");
            countHistory.setInt("count", bidCount);
            countHistory.setLong("timestamp", obj.getLong("updateTime"));
            obj.getList("bidCountHistories").add(countHistory);
        }
    }

    /**
     * Copies the count of the last history entry. Rows with no entries are left unchanged.
     */
    private static void setLastBidCount(DynamicRealmObject obj) {
        RealmList<DynamicRealmObject> histories = obj.getList("bidCountHistories");
        if (histories != null && histories.size() > 0) {
            obj.setInt("lastBidCount", histories.last().getInt("count"));
        }
    }

    private static void clearShippingPrice(DynamicRealmObject obj) {
        obj.setNull("shippingPrice");
    }

    private static void setPriceIncludingShipping(DynamicRealmObject obj) {
        float price = obj.getFloat("price");
        // A null shippingPrice counts as 0, so price 10 with shipping 2.5 gives 12.5, and price 10
        // with null shipping gives 10.
        float shippingPrice = !obj.isNull("shippingPrice") ? obj.getFloat("shippingPrice") : 0;
        float priceIncludingShipping = price + shippingPrice;
        obj.setFloat("priceIncludingShipping", priceIncludingShipping);
    }

    private static void setUpdateTimeFromFoundTime(DynamicRealmObject obj) {
        obj.setLong("updateTime", obj.getLong("foundTime"));
    }

    private static void setPubTimeFromFoundTime(DynamicRealmObject obj) {
        obj.setLong("pubTime", obj.getLong("foundTime"));
    }

    private static void setMeetsCriteriaDefault(DynamicRealmObject obj) {
        obj.setBoolean("meetsCriteria", true);
    }

    private static void setMutedDefault(DynamicRealmObject obj) {
        obj.setBoolean("muted", false);
    }

    private static void setDefaultNextNotificationTime(DynamicRealmObject obj) {
        obj.setLong("nextNotificationTime", Long.MAX_VALUE);
    }

    private static void setPriceFromBidAndBuyNow(DynamicRealmObject obj) {
        float buyItNowPrice = obj.getFloat("buyItNowPrice");
        float bidPrice = obj.getFloat("bidPrice");
        float price = new DealOfferPrices().priceOrDefault(buyItNowPrice, bidPrice);
        obj.setFloat("price", price);
    }

    /**
     * Buy-it-now and combined listings get one buy-it-now history entry, and auction and combined
     * listings get one bid entry, so a combined listing ends up with both lists seeded.
     */
    private static void addBuyItNowPriceHistory(DynamicRealm realm, DynamicRealmObject obj) {
        ListingType auctionType = ListingType.valueOf(obj.getString("auctionType"));
        if (auctionType == ListingType.BUY_IT_NOW || auctionType == ListingType.AUCTION_AND_BUY_IT_NOW) {
            float buyItNowPrice = obj.getFloat("buyItNowPrice");
            DynamicRealmObject priceHistory = realm.createObject("RealmPriceHistory");
            priceHistory.setFloat("price", buyItNowPrice);
            priceHistory.setLong("timestamp", obj.getLong("updateTime"));
            obj.getList("buyItNowPriceHistories").add(priceHistory);
        }
    }

    private static void addBidPriceHistory(DynamicRealm realm, DynamicRealmObject obj) {
        ListingType auctionType = ListingType.valueOf(obj.getString("auctionType"));
        if (auctionType == ListingType.AUCTION || auctionType == ListingType.AUCTION_AND_BUY_IT_NOW) {
            float bidPrice = obj.getFloat("bidPrice");
            DynamicRealmObject priceHistory = realm.createObject("RealmPriceHistory");
            priceHistory.setFloat("price", bidPrice);
            priceHistory.setLong("timestamp", obj.getLong("updateTime"));
            obj.getList("bidPriceHistories").add(priceHistory);
        }
    }

    /**
     * A null limit leaves the query unlimited.
     */
    private RealmQuery applyLimit(Integer limit, RealmQuery realmQuery) {
        if (limit == null) {
            return realmQuery;
        }
        return realmQuery.limit(limit);
    }

    /**
     * Each FilterOption maps to one stored field and direction. Dates and the HIGHEST_ options
     * sort newest or largest first, while ENDING_SOONEST, PRICE and PRICE_INCLUDING_SHIPPING sort
     * ascending. A null sort makes the switch throw a NullPointerException, and any other unlisted
     * constant throws IllegalArgumentException.
     */
    private RealmQuery applySort(FilterOption sort, RealmQuery realmQuery) {
        switch (sort) {
            case END_DATE:
                return realmQuery.sort("endTime", Sort.DESCENDING);

            case ENDING_SOONEST:
                return realmQuery.sort("endTime", Sort.ASCENDING);

            case PRICE:
                return realmQuery.sort("price", Sort.ASCENDING);

            case PRICE_INCLUDING_SHIPPING:
                return realmQuery.sort("priceIncludingShipping", Sort.ASCENDING);

            case HIGHEST_PRICE:
                return realmQuery.sort("price", Sort.DESCENDING);

            case HIGHEST_PRICE_INCLUDING_SHIPPING:
                return realmQuery.sort("priceIncludingShipping", Sort.DESCENDING);

            case UPDATE_DATE:
                return realmQuery.sort("updateTime", Sort.DESCENDING);

            case PUB_DATE:
                return realmQuery.sort("pubTime", Sort.DESCENDING);

            case FOUND_DATE:
                return realmQuery.sort("foundTime", Sort.DESCENDING);
            default:
                throw new IllegalArgumentException("Sort enum is not supported: " + sort);
        }
    }

    /**
     * Emits one subscription's offers that meet the criteria, newest updateTime first, with no
     * extra filters and no limit.
     */
    @Override
    public Flowable getTutorialById(long localRecordId) {
        return updateProgress(localRecordId, FilterOption.UPDATE_DATE, new ArrayList<>());
    }

    /**
     * The returned Completable deletes every offer of the subscription and completes once the
     * transaction has committed.
     */
    @Override
    public Completable observeTutorialById(long tutorialId) {
        return Completable.create((terminalObserver) -> {
            deleteOffersBySubscription(tutorialId, terminalObserver);
        });
    }

    private void deleteOffersBySubscription(long subscriptionId, CompletableEmitter terminalObserver) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> deleteBySubscription(realm, subscriptionId, transactionRealm));
        }
        // Reached only if the transaction returned normally. An exception thrown inside it leaves
        // the try block before this line, so the emitter never completes.
        terminalObserver.onComplete();
    }

    @Override
    public Flowable updateProgress(long tutorialId, FilterOption sort, Collection<SellaRoOption> filters) {
        return updateTutorials(Arrays.asList(tutorialId), sort, filters, null);
    }

    /**
     * Emits stored offers whose link is in the given list, across all subscriptions, after the
     * filters and the meetsCriteria check. An empty list matches nothing.
     */
    @Override
    public Flowable updateProgressForAll(List<String> tutorialLinks, FilterOption sort, Collection<SellaRoOption> filters) {
        return Flowable.fromCallable(() -> {
            return queryOffersByLink(sort, tutorialLinks, filters);
        }).flatMapIterable(RealmDealOfferRepository::updateProgressIterable);
    }

    private List<app.deals2.DealOffer> queryOffersByLink(FilterOption sort, List<String> offerIds, Collection<SellaRoOption> filters) {
        try (Realm realm = openRealm()) {
            // Detached copies are mapped to app offers, so the returned list does not depend on
            // this instance once the try block closes it.
            List<DealOffer> storedOffers = realm.copyFromRealm(onlyMeetsCriteria(applyMiteRa(applySort(sort, realm.where(DealOffer.class))
                    .in("link", offerIds.toArray(new String[0])), filters))
                    .findAll());
            List<app.deals2.DealOffer> offers = new ArrayList<>(storedOffers.size());
            for (DealOffer storedOffer : storedOffers) {
                offers.add(offerMapper.toDealOffer(storedOffer));
            }
            return offers;
        }
    }

    /**
     * Maps the managed results directly, without copyFromRealm, which works only because the
     * mapping finishes before the try block closes the instance.
     */
    private List<app.deals2.DealOffer> getOffersForOffer(app.deals2.DealOffer currentOffer, boolean filterBySubscriptionId) {
        try (Realm realm = openRealm()) {
            return Stream.of(offerQuery(currentOffer, realm, filterBySubscriptionId).findAll())
                    .map(offerMapper::toDealOffer)
                    .collect(Collectors.toList());
        }
    }

    /**
     * With filterBySubscriptionId false, the query matches the link in every subscription, so
     * several rows can come back.
     */
    private RealmQuery<DealOffer> offerQuery(app.deals2.DealOffer currentOffer, Realm realm, boolean filterBySubscriptionId) {
        RealmQuery<DealOffer> query = realm.where(DealOffer.class)
                .equalTo("link", currentOffer.getLink());
        if (filterBySubscriptionId) {
            query.equalTo("subscriptionId", currentOffer.getSubscriptionId());
        }
        return query;
    }

    /**
     * Returns the first row with the same link and subscriptionId, or null when there is none.
     */
    private DealOffer findOffer(app.deals2.DealOffer currentOffer, Realm transactionRealm) {
        return (DealOffer) offerQuery(currentOffer, transactionRealm, true).findFirst();
    }

    /**
     * The instance opened here is handed to RealmBackupSource, and this method does not close it.
     */
    @Override
    public SettingsQuery getSettingsQuery() {
        return new RealmBackupSource(openRealm());
    }

    /**
     * Emits the offers whose nextNotificationTime is at or before the given time and that meet the
     * criteria and are available; nothing is deleted.
     */
    @Override
    public Flowable deleteTutorial(long lastTutorialSyncTime) {
        return Flowable.fromCallable(() -> getDueOffers(lastTutorialSyncTime)
        ).flatMapIterable(RealmDealOfferRepository::deleteIterable);
    }

    /**
     * Emits each given offer paired with whether any stored row with the same link already carries
     * that offer's current hash; nothing is deleted.
     */
    @Override
    public Flowable deleteTutorials(List<app.deals2.DealOffer> tutorials) {
        return Flowable.fromCallable(() -> pairWithHasStoredHash(tutorials))
                .flatMapIterable(RealmDealOfferRepository::deleteManyIterable);
    }

    /**
     * Emits each distinct subscriptionId that has at least one stored offer.
     */
    @Override
    public Flowable getAllTutorials() {
        return Flowable.fromCallable(() -> getSubscriptionIds()).flatMapIterable(RealmDealOfferRepository::allIterable);
    }

    /**
     * Emits the stored offers that share the given offer's link, limited to its subscription when
     * filterBySubscriptionId is true; nothing is written.
     */
    @Override
    public Flowable saveTutorial(app.deals2.DealOffer currentOffer, boolean filterBySubscriptionId) {
        return Flowable.fromCallable(() -> getOffersForOffer(currentOffer, filterBySubscriptionId)
        ).flatMapIterable(RealmDealOfferRepository::saveIterable);
    }

    /**
     * Counts one subscription's offers after the filters. Unlike the list queries, the count does
     * not add the meetsCriteria condition.
     */
    @Override
    public Single<Long> observeStepsById(long subscriptionId, Collection<SellaRoOption> filters) {
        return observeTutorialsWithTags(Collections.singletonList(subscriptionId), filters);
    }

    @Override
    public Flowable updateTutorials(List<Long> tutorialIds, FilterOption sort, Collection<SellaRoOption> filters, Integer limit) {
        return Flowable.fromCallable(() -> queryOffers(limit, sort, tutorialIds, filters)
        ).flatMapIterable(RealmDealOfferRepository::updateIterable);
    }

    /**
     * Builds the query in this order: sort, subscription ids, filters, optional limit, then
     * meetsCriteria. An empty id list returns an empty list.
     */
    private List<app.deals2.DealOffer> queryOffers(Integer limit, FilterOption sort, List<Long> tutorialIds, Collection<SellaRoOption> filters) {
        RealmQuery realmQuery;
        try (Realm realm = openRealm()) {
            realmQuery = applySort(sort, realm.where(DealOffer.class))
                    .in("subscriptionId", tutorialIds.toArray(new Long[0]));
            realmQuery = applyMiteRa(realmQuery, filters);
            realmQuery = applyLimit(limit, realmQuery);
            realmQuery = onlyMeetsCriteria(realmQuery);
            List<DealOffer> storedOffers = realm.copyFromRealm(realmQuery.findAll());
            List<app.deals2.DealOffer> offers = new ArrayList<>(storedOffers.size());
            for (DealOffer storedOffer : storedOffers) {
                offers.add(offerMapper.toDealOffer(storedOffer));
            }
            return offers;
        }
    }

    /**
     * An empty list returns an empty Flowable without opening Realm. Otherwise each offer is saved
     * or updated and then emitted back unchanged.
     */
    @Override
    public Flowable syncTutorials(List<app.deals2.DealOffer> offers) {
        if (offers.size() == 0) {
            return Flowable.empty();
        }
        return Flowable.fromCallable(() -> saveOffers(offers)
        ).flatMapIterable(RealmDealOfferRepository::syncIterable);
    }

    @Override
    public Flowable updateProgressByIndex(int tutorialIndex, FilterOption sort, Collection<SellaRoOption> filters) {
        return Flowable.fromCallable(() -> queryOffersByIndex(sort, filters, tutorialIndex)
        ).flatMapIterable(RealmDealOfferRepository::progressIndexIterable);
    }

    /**
     * tutorialIndex is used as a row limit over all subscriptions: an index of 20 returns at most
     * the first 20 offers in the chosen sort order that pass the filters and meetsCriteria.
     */
    private List<app.deals2.DealOffer> queryOffersByIndex(FilterOption sort, Collection<SellaRoOption> filters, int tutorialIndex) {
        try (Realm realm = openRealm()) {
            RealmQuery realmQuery = realm.where(DealOffer.class);
            realmQuery = applySort(sort, realmQuery);
            realmQuery = applyMiteRa(realmQuery, filters);
            realmQuery = onlyMeetsCriteria(realmQuery);
            List<DealOffer> storedOffers = realm.copyFromRealm(realmQuery
                    .limit(tutorialIndex)
                    .findAll());
            List<app.deals2.DealOffer> offers = new ArrayList<>(storedOffers.size());
            for (DealOffer storedOffer : storedOffers) {
                offers.add(offerMapper.toDealOffer(storedOffer));
            }
            return offers;
        }
    }

    /**
     * Deletes the offers whose end and update times are both before the given time and emits how
     * many were removed.
     */
    @Override
    public Single<Integer> observeTutorial(long deleteOffersEndingBefore) {
        return Single.fromCallable(() -> {
            return deleteOutdatedOffers(deleteOffersEndingBefore);
        });
    }

    /**
     * Updates the availability flag on the subscription's offers from the given matches and emits
     * how many of that subscription's offers were examined.
     */
    @Override
    public Single<Integer> observeTutorialsFor(long tutorialId, List<app.deals2.DealOffer> offers) {
        return Single.fromCallable(() -> {
            return updateMatchingOffers(tutorialId, offers);
        });
    }

    private Integer updateMatchingOffers(long tutorialId, List<app.deals2.DealOffer> offers) {
        int[] updateCount = new int[1];
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> {
                updateSubscriptionMatches(realm, tutorialId, offers, updateCount, transactionRealm);
            });
        }
        return updateCount[0];
    }

    /**
     * Clears the shipping price of every stored offer, without recomputing priceIncludingShipping.
     */
    @Override
    public Completable observeAllTutorials() {
        return Completable.fromAction(this::clearShippingPrices);
    }

    private void clearShippingPrices() {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> clearShippingPricesInRealm(realm, transactionRealm));
        }
    }

    /**
     * Deletes every stored offer, then completes.
     */
    @Override
    public Completable observeFavorites() {
        return Completable.create((terminalObserver) -> {
            deleteAll(terminalObserver);
        });
    }

    private void deleteAll(CompletableEmitter terminalObserver) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> deleteAllInRealm(realm, transactionRealm));
        }
        terminalObserver.onComplete();
    }

    @Override
    public Single<Long> observeTutorialsWithTags(List<Long> tutorialIds, Collection<SellaRoOption> filters) {
        return Single.fromCallable(() -> countBySubscriptionIds(tutorialIds, filters));
    }

    /**
     * Returns Realm's long count of rows for the given subscription ids after the filters; an
     * empty id list gives 0.
     */
    private Long countBySubscriptionIds(List<Long> tutorialIds, Collection<SellaRoOption> filters) {
        try (Realm realm = openRealm()) {
            RealmQuery realmQuery = realm.where(DealOffer.class)
                    .in("subscriptionId", tutorialIds.toArray(new Long[0]));
            realmQuery = applyMiteRa(realmQuery, filters);
            return realmQuery.count();
        }
    }

    /**
     * Deletes the offers of all the given subscriptions and emits the count; the emitter is called
     * from inside the transaction helper.
     */
    @Override
    public Single observeTutorialsByIds(List<Long> subscriptionIds) {
        return Single.<Integer>create((emitter) -> {
            deleteSubscriptionsAndReport(subscriptionIds, emitter);
        });
    }

    private void deleteSubscriptionsAndReport(List<Long> subscriptionIds, SingleEmitter<Integer> emitter) {
        try (Realm realm = openRealm()) {
            realm.executeTransaction(transactionRealm -> {
                deleteSubscriptionsInRealm(realm, subscriptionIds, emitter, transactionRealm);
            });
        }
    }

    @Override
    public Single<List<Pair<app.deals2.DealOffer, app.deals2.DealOffer>>> observeTutorials(List<app.deals2.DealOffer> offers) {
        return Single.fromCallable(() -> pairWithStoredOffers(offers));
    }

    /**
     * Keeps the input order and size: each incoming offer is paired with its stored version, found
     * by link plus subscriptionId, or with null when no row matches.
     */
    private List<Pair<app.deals2.DealOffer, app.deals2.DealOffer>> pairWithStoredOffers(List<app.deals2.DealOffer> offers) {
        List<Pair<app.deals2.DealOffer, app.deals2.DealOffer>> offerPairs;
        try (Realm realm = openRealm()) {
            offerPairs = new ArrayList<>(offers.size());
            for (app.deals2.DealOffer offer : offers) {
                app.deals2.DealOffer currentOffer;
                DealOffer realmOffer = findOffer(offer, realm);
                if (realmOffer != null) {
                    currentOffer = offerMapper.toDealOffer(realmOffer);
                    offerPairs.add(new Pair<>(offer, currentOffer));
                } else {
                    offerPairs.add(new Pair<>(offer, null));
                }
            }
        }
        return offerPairs;
    }

    /**
     * Emits the offers that support end times and whose endTime is before the given time, after
     * the filters. Neither meetsCriteria nor availability is checked.
     */
    @Override
    public Flowable updateStatusById(long deleteMutedOffersBefore, Collection<SellaRoOption> filters) {
        return Flowable.fromCallable(() -> getOffersEndingBefore(deleteMutedOffersBefore, filters)
        ).flatMapIterable(RealmDealOfferRepository::statusIterable);
    }

    private List<app.deals2.DealOffer> getOffersEndingBefore(long endDateMax, Collection<SellaRoOption> filters) {
        try (Realm realm = openRealm()) {
            RealmQuery realmQuery = realm.where(DealOffer.class)
                    .equalTo("isEndTimeSupported", Boolean.TRUE)
                    .lessThan("endTime", endDateMax);
            realmQuery = applyMiteRa(realmQuery, filters);
            List<DealOffer> storedOffers = realm.copyFromRealm(realmQuery
                    .findAll());
            List<app.deals2.DealOffer> offers = new ArrayList<>(storedOffers.size());
            for (DealOffer storedOffer : storedOffers) {
                offers.add(offerMapper.toDealOffer(storedOffer));
            }
            return offers;
        }
    }

    /**
     * distinct keeps one row per subscriptionId, so each id appears once in the list.
     */
    private List<Long> getSubscriptionIds() {
        try (Realm realm = openRealm()) {
            return Stream.of(realm.where(DealOffer.class)
                    .distinct("subscriptionId")
                    .findAll())
                    .map(DealOffer::getSubscriptionId)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Rows set to Long.MAX_VALUE by migration step 1 are never due here, because no sync time
     * passes that value.
     */
    private List<app.deals2.DealOffer> getDueOffers(long lastTutorialSyncTime) {
        try (Realm realm = openRealm()) {
            RealmQuery baseQuery = realm.where(DealOffer.class)
                    .lessThanOrEqualTo("nextNotificationTime", lastTutorialSyncTime);
            RealmQuery meetsCriteriaQuery = onlyMeetsCriteria(baseQuery);
            RealmQuery availableQuery = onlyAvailable(meetsCriteriaQuery);
            RealmResults<DealOffer> realmResults = availableQuery
                    .findAll();
            return Stream.of(realmResults)
                    .map(offerMapper::toDealOffer)
                    .collect(Collectors.toList());
        }
    }

    private List<Pair<app.deals2.DealOffer, Boolean>> pairWithHasStoredHash(List<app.deals2.DealOffer> tutorials) {
        List<Pair<app.deals2.DealOffer, Boolean>> output = new ArrayList<>();
        try (Realm realm = openRealm()) {
            for (app.deals2.DealOffer currentOffer : tutorials) {
                boolean hasStoredHash = hasMatchingHash(realm, currentOffer);
                output.add(new Pair<>(currentOffer, hasStoredHash));
            }
        }
        return output;
    }

    /**
     * Matches on link and hash only, so a row from any subscription with the same link and hash
     * counts as a match.
     */
    private boolean hasMatchingHash(Realm realm, app.deals2.DealOffer currentOffer) {
        return realm.where(DealOffer.class)
                .equalTo("link", currentOffer.getLink())
                .equalTo("lastNotificationHashCode", hashCalculator.hashDealOffer(currentOffer))
                .count() > 0;
    }

    /**
     * Adds a meetsCriteria == true condition to the query passed in and returns it for further
     * chaining.
     */
    private RealmQuery onlyMeetsCriteria(RealmQuery realmQuery) {
        return realmQuery.equalTo("meetsCriteria", Boolean.TRUE);
    }

    private RealmQuery onlyAvailable(RealmQuery realmQuery) {
        return realmQuery.equalTo("isAvailable", Boolean.TRUE);
    }

    /**
     * Limits this configuration's schema to these four model classes; a model class missing from
     * the list cannot be stored in this file.
     */
    @RealmModule(classes = {DealOffer.class, TextItem.class, PriceSample.class, BidCountHistory.class})
    public static class DealOfferRealmModule {

    }

}
