/*
 * Builds single Finding API item filters from search criteria: conditions, ids, location, listing
 * type, price bounds and sellers. Each method works on its own. Most return null (for prices, an
 * empty list) when the criterion needs no filter, so callers can skip it. Some inputs throw
 * instead, such as a country code that is not two characters long or an unsupported location.
 */
package ebay.finding.filters;

import kotlin.collections.CollectionsKt;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiItemFilter;

import app.criteria.FilterMode;

import app.finding.ConditionMapper;

import kotlin.NoWhenBranchMatchedException;

import app.deals2.ItemCondition;
import app.deals2.ListingType;
import app.deals2.ItemFilterCriteria;

import java.util.ArrayList;
import java.util.List;

import locations.ItemLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FindingApiItemFilterFactory {
   private final ConditionMapper conditionMapper;
   public static final Companion Companion = new Companion(null);

   public FindingApiItemFilterFactory(ConditionMapper conditionMapper) {
      this.conditionMapper = conditionMapper;
   }

   /**
    * The list must be non-null. An empty list gives null; otherwise the condition mapper turns
    * each condition into its request string, in list order.
    */
   public final FindingApiItemFilter createConditionFilter(List list) {
      FindingApiItemFilter filter = null;
      if (!list.isEmpty()) {
         ArrayList conditions = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
         for (ItemCondition condition : (Iterable<ItemCondition>)list) {
            conditions.add(this.conditionMapper.formatCondition(condition));
         }

         filter = new FindingApiItemFilter("Condition", conditions, null, null, 12, null);
      }

      return filter;
   }

   public final FindingApiItemFilter createIdFilter(List ids) {
      // Passes the ids as given, without the condition mapper; an empty list gives null.
      return !ids.isEmpty() ? new FindingApiItemFilter("Condition", ids, null, null, 12, null) : null;
   }

   public final FindingApiItemFilter createLocationFilter(ItemFilterCriteria locationType, String currentCountryISO, ItemLocation itemLocation) {
      // The country code must be exactly two characters. It is checked before the location type,
      // so even a DEFAULT request with a bad code throws.
      if (currentCountryISO.length() != 2) {
         throw new IllegalStateException("Check failed.");
      }

      FindingApiItemFilter filter;
      switch (locationType) {
         // LOCAL limits results to items located in the given country.
         case LOCAL:
            filter = new FindingApiItemFilter("LocatedIn", currentCountryISO);
            break;
         case DEFAULT:
            filter = null;
            break;
         // For NOT_SUPPORTED only a WORLDWIDE item location gives a filter; a null or any other
         // location throws IllegalArgumentException.
         case NOT_SUPPORTED:
            if (itemLocation != null) {
               switch (itemLocation) {
                  case WORLDWIDE:
                     return new FindingApiItemFilter("LocatedIn", "WorldWide");
                  default:
                     break;
               }
            }

            throw new IllegalArgumentException();
         default:
            throw new NoWhenBranchMatchedException();
      }

      return filter;
   }

   /**
    * AUCTION_AND_BUY_IT_NOW gives null, leaving listing type unfiltered. AuctionWithBIN appears
    * under both AUCTION and BUY_IT_NOW, so such items match either.
    */
   public final FindingApiItemFilter createListingTypeFilter(ListingType auctionType) {
      FindingApiItemFilter filter;
      switch (auctionType) {
         case AUCTION:
            filter = new FindingApiItemFilter("ListingType", CollectionsKt.listOf(new String[]{"Auction", "AuctionWithBIN"}), null, null, 12, null);
            break;
         case BUY_IT_NOW:
            filter = new FindingApiItemFilter("ListingType", CollectionsKt.listOf(new String[]{"AuctionWithBIN", "StoreInventory", "FixedPrice"}), null, null, 12, null);
            break;
         case AUCTION_AND_BUY_IT_NOW:
            filter = null;
            break;
         case CLASSIFIED_AD:
            filter = new FindingApiItemFilter("ListingType", "Classified");
            break;
         case BEST_OFFER:
            // BEST_OFFER uses its own filter name, BestOfferOnly, rather than a listing type.
            filter = new FindingApiItemFilter("BestOfferOnly", "true");
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return filter;
   }

   /**
    * Each bound is optional, and listOfNotNull drops null ones, so the list holds zero, one or two
    * filters. Example: min 10.5 and max null give one MinPrice filter with value "10.5".
    */
   public final List createPriceFilters(Float minPrice, Float maxPrice) {
      FindingApiItemFilter[] filters = new FindingApiItemFilter[2];
      FindingApiItemFilter maxPriceFilter = null;
      FindingApiItemFilter minPriceFilter;
      if (minPrice != null) {
         minPriceFilter = new FindingApiItemFilter("MinPrice", minPrice.toString());
      } else {
         minPriceFilter = null;
      }

      filters[0] = minPriceFilter;
      if (maxPrice != null) {
         maxPriceFilter = new FindingApiItemFilter("MaxPrice", maxPrice.toString());
      }

      filters[1] = maxPriceFilter;
      return CollectionsKt.listOfNotNull(filters);
   }

   public final FindingApiItemFilter createSellerFilter(List sellerNames, FilterMode type) {
      // An empty seller list gives null; otherwise sellerFilterName picks the name from whether
      // sellers are included or excluded.
      return !sellerNames.isEmpty() ? new FindingApiItemFilter(this.sellerFilterName(type), sellerNames, null, null, 12, null) : null;
   }

   private final String sellerFilterName(FilterMode type) {
      String name;
      switch (type) {
         case INCLUDE:
            name = "Seller";
            break;
         case EXCLUDE:
            name = "ExcludeSeller";
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return name;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
