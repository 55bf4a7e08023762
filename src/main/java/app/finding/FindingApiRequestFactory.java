/*
 * Builds a FindingApiRequest from a list of mixed search criteria plus paging and location
 * options. Keywords come from the item-name and excluded-words criteria through
 * SearchQueryBuilder. Item filters come from the price, format, location, condition and seller
 * criteria through FindingApiItemFilterFactory, and aspect filters come through
 * FindingApiAspectFilterMapper. Each criteria type is picked with singleOrNull, so a type that is
 * absent or appears more than once contributes nothing. The sort order is always
 * "StartTimeNewest".
 */
package app.finding;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiItemFilter;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.PaginationInput;

import app.criteria.Country;
import app.criteria.FilterMode;

import app.criteria2.SynoRoCriteria;
import app.criteria2.ConditionCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListCriteria;
import app.criteria2.PriceCriteria;
import app.criteria2.RangingCriteria;
import app.criteria2.SpecificSellerCriteria;

import app.deals2.ItemFilterCriteria;
import app.deals2.ListingType;

import ebay.finding.filters.FindingApiAspectFilterMapper;
import ebay.finding.filters.FindingApiItemFilterFactory;
import ebay.finding.filters.SearchQueryBuilder;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import locations.ItemLocation;

import kotlin.jvm.internal.Intrinsics;

public final class FindingApiRequestFactory {

    public static final FindingApiRequestFactoryCompanion companion = new FindingApiRequestFactoryCompanion(null);

    private final SearchQueryBuilder keywordsMapper;
    private final FindingApiItemFilterFactory filtersMapper;
    private final FindingApiAspectFilterMapper aspectFilterMapper;

    public FindingApiRequestFactory(SearchQueryBuilder keywordsMapper,
            FindingApiItemFilterFactory filtersMapper,
            FindingApiAspectFilterMapper aspectFilterMapper) {
        Intrinsics.checkNotNullParameter(keywordsMapper, "keywordsMapper");
        Intrinsics.checkNotNullParameter(filtersMapper, "filtersMapper");
        Intrinsics.checkNotNullParameter(aspectFilterMapper, "aspectFilterMapper");
        this.keywordsMapper = keywordsMapper;
        this.filtersMapper = filtersMapper;
        this.aspectFilterMapper = aspectFilterMapper;
    }

    private final PaginationInput buildPagination(int page, int resultsCount) {
        return new PaginationInput(page, resultsCount);
    }

    /**
     * Collects filter groups in a fixed order: price, listing type, location, item ids or
     * condition, then seller. A group whose criteria is missing stays null and is dropped before
     * flattening, so with no criteria at all the result is an empty list.
     */
    private final List buildFilters(List criteriaList, Country locationType, List itemIds, ItemLocation countryLocation) {
        List<FindingApiItemFilter> createPriceFilters;
        List<FindingApiItemFilter> createListingTypeFilter;
        List<FindingApiItemFilter> createLocationFilter;
        // The PriceCriteria is read through the RangingCriteria accessors, and both bounds are
        // cast to Float; a null bound is passed on to createPriceFilters as null.
        RangingCriteria priceCriteria = (PriceCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) criteriaList, PriceCriteria.class));

        FindingApiItemFilterFactory findingApiItemFilterFactory;
        FindingApiItemFilter findingApiItemFilter;
        // This stays null unless exactly one seller criteria is present, and a null here leaves
        // the seller group out of the flattened list.
        List nListOf = null;
        if (priceCriteria != null) {
            findingApiItemFilterFactory = filtersMapper;
            Float number = (Float) priceCriteria.getFrom();
            Float number2 = (Float) priceCriteria.getTo();
            createPriceFilters = findingApiItemFilterFactory.createPriceFilters(number, number2);
        } else {
            createPriceFilters = null;
        }

        SynoRoCriteria synoRoCriteria = (SynoRoCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) criteriaList, SynoRoCriteria.class));
        if (synoRoCriteria == null) {
            createListingTypeFilter = null;
        } else {
            ListingType listingType = synoRoCriteria.getFormat();
            // A format criteria without a chosen listing type adds no filter. A non-null type
            // whose filter comes back null gives an empty group through listOfNotNull.
            if (listingType == null) {
                createListingTypeFilter = null;
            } else {
                createListingTypeFilter = CollectionsKt.listOfNotNull(filtersMapper.createListingTypeFilter(listingType));
            }
        }

        ItemLocationCriteria itemLocationCriteria = (ItemLocationCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) criteriaList, ItemLocationCriteria.class));
        ItemFilterCriteria location = itemLocationCriteria == null ? null : itemLocationCriteria.getLocation();
        if (location == null) {
            createLocationFilter = null;
        } else {
            // The location filter gets the criteria's location, the string value of locationType
            // and countryLocation, which createRequest does not check and may be null.
            createLocationFilter = CollectionsKt.listOfNotNull(filtersMapper.createLocationFilter(location, locationType.getValue(), countryLocation));
        }

        // Item ids take precedence; the condition criteria is used when they give no filter
        if (itemIds == null || (findingApiItemFilter = filtersMapper.createIdFilter(itemIds)) == null) {
            // Example: non-null itemIds that createIdFilter turns into a filter give just that id
            // filter and skip this branch. Null itemIds fall through to the condition criteria's
            // list.
            ConditionCriteria conditionCriteria = (ConditionCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) criteriaList, ConditionCriteria.class));
            if (conditionCriteria != null) {
                List conditionCriteria_ = conditionCriteria.getList();
                if (conditionCriteria_ != null) {
                    findingApiItemFilterFactory = filtersMapper;
                    findingApiItemFilter = findingApiItemFilterFactory.createConditionFilter(conditionCriteria_);
                } else {
                    findingApiItemFilter = null;
                }
            } else {
                findingApiItemFilter = null;
            }
        }
        // This holds at most one filter, from either ids or condition, and is an empty list rather
        // than null when neither applies.
        List nListOf2 = CollectionsKt.listOfNotNull(findingApiItemFilter);

        SpecificSellerCriteria specificSellerCriteria = (SpecificSellerCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) criteriaList, SpecificSellerCriteria.class));
        if (specificSellerCriteria != null) {
            List sellerCriteriaList = specificSellerCriteria.getList();
            // Unlike the other groups, a seller criteria must carry both a list and a filter mode.
            // A null from either getter throws here instead of skipping the filter.
            Intrinsics.checkNotNullExpressionValue(sellerCriteriaList, "getList(...)");
            FilterMode filterMode = specificSellerCriteria.getSeller();
            Intrinsics.checkNotNullExpressionValue(filterMode, "getSeller(...)");
            nListOf = CollectionsKt.listOfNotNull(filtersMapper.createSellerFilter(sellerCriteriaList, filterMode));
        }

        // listOfNotNull drops the absent groups, then flatten joins the rest into one list: price,
        // listing type, location, id or condition, seller.
        return CollectionsKt.flatten((Iterable) CollectionsKt.listOfNotNull(createPriceFilters, createListingTypeFilter, createLocationFilter, nListOf2, nListOf));
    }

    private final String buildKeywords(List criteriaList) {
        SearchQueryBuilder searchQueryBuilder = keywordsMapper;

        Iterable iterable = (Iterable) criteriaList;

        // A missing or duplicated ItemNameCriteria reaches buildQuery as a null list, and the same
        // holds for ExcludedWordsCriteria.
        ListCriteria listCriteria = (ItemNameCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance(iterable, ItemNameCriteria.class));
        List criteria = listCriteria != null ? listCriteria.getList() : null;

        ListCriteria listCriteria2 = (ExcludedWordsCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance(iterable, ExcludedWordsCriteria.class));

        return searchQueryBuilder.buildQuery(criteria, listCriteria2 != null ? listCriteria2.getList() : null);
    }

    /**
     * Only criteriaList and locationType are checked for null; the other reference arguments may
     * be null. aspectFiltersList goes through aspectFilterMapper, while categoryId,
     * isAvailableOnly, additionalFilters and taskType go into the request unchanged.
     */
    public final FindingApiRequest createRequest(int page, int resultsCount, List criteriaList, Country locationType, List itemIds, Boolean isAvailableOnly, String categoryId, List aspectFiltersList, ItemLocation countryLocation, List additionalFilters, String taskType) {
        Intrinsics.checkNotNullParameter(criteriaList, "criteriaList");
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        return new FindingApiRequest(buildKeywords(criteriaList), categoryId, isAvailableOnly, buildFilters(criteriaList, locationType, itemIds, countryLocation), buildPagination(page, resultsCount), "StartTimeNewest", aspectFilterMapper.mapAspectFilters(aspectFiltersList), additionalFilters, taskType);
    }

    // Replaces the optional arguments whose bits are set in the mask with null
    public static FindingApiRequest createRequest$default(FindingApiRequestFactory factory, int page, int resultsCount, List criteriaList, Country locationType, List itemIds, Boolean isAvailableOnly, String categoryId, List aspectFiltersList, ItemLocation countryLocation, List additionalFilters, String taskType, int mask, Object marker) {
        // Bits 16, 32, 128, 256, 512 and 1024 match itemIds, isAvailableOnly, aspectFiltersList,
        // countryLocation, additionalFilters and taskType. For example, mask 48 (16 + 32) nulls
        // itemIds and isAvailableOnly while every other argument passes through as given.
        return factory.createRequest(page, resultsCount, criteriaList, locationType,
                (mask & 16) != 0 ? null : itemIds,
                (mask & 32) != 0 ? null : isAvailableOnly,
                categoryId,
                (mask & 128) != 0 ? null : aspectFiltersList,
                (mask & 256) != 0 ? null : countryLocation,
                (mask & 512) != 0 ? null : additionalFilters,
                (mask & 1024) != 0 ? null : taskType);
    }

    public static final class FindingApiRequestFactoryCompanion {
        public FindingApiRequestFactoryCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private FindingApiRequestFactoryCompanion() {
        }
    }
}
