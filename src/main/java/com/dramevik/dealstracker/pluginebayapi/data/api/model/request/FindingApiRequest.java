/*
 * Holds the parameters of a findItemsAdvanced request for Simple XML to write as a
 * findItemsAdvancedRequest root in the Finding service namespace. Each field is optional, so a
 * null one writes nothing. The three lists are inline, so their entries appear as repeated
 * itemFilter, aspectFilter and outputSelector elements straight under the root. The nine-argument
 * constructor stores the values as given, and the masked one feeds it, nulling the values whose
 * bits are set.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.request;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The body of a Finding API findItemsAdvanced call. A null value leaves its element out.
 */
@Root(name = "findItemsAdvancedRequest")
@Namespace(reference = "http://www.ebay.com/marketplace/search/v1/services")
public final class FindingApiRequest {

    @Element(name = "keywords", required = false)
    private String keywords;

    @Element(name = "categoryId", required = false)
    private String categoryId;

    /**
     * A Boolean, not a boolean, so that leaving it null omits descriptionSearch instead of sending
     * false.
     */
    @Element(name = "descriptionSearch", required = false)
    private Boolean descriptionSearch;

    @ElementList(entry = "itemFilter", inline = true, required = false)
    private List<FindingApiItemFilter> itemFilters;

    /**
     * Written as a nested paginationInput element holding pageNumber and entriesPerPage.
     */
    @Element(name = "paginationInput", required = false)
    private PaginationInput paginationInput;

    @Element(name = "sortOrder", required = false)
    private String sortOrder;

    /**
     * Each FindingApiAspectFilter is written as its own aspectFilter element.
     */
    @ElementList(entry = "aspectFilter", inline = true, required = false)
    private List<FindingApiAspectFilter> aspectFilters;

    @ElementList(entry = "outputSelector", inline = true, required = false)
    private List<String> outputSelectors;

    @Element(name = "buyerPostalCode", required = false)
    private String buyerPostalCode;

    /** For the XML reader. */
    private FindingApiRequest() {
    }

    /**
     * The raw List parameters are stored without checking their element types, and the getters
     * return these same lists, not copies.
     */
    public FindingApiRequest(String keywords, String categoryId, Boolean descriptionSearch, List itemFilters,
            PaginationInput paginationInput, String sortOrder, List aspectFilters, List outputSelectors,
            String buyerPostalCode) {
        this.keywords = keywords;
        this.categoryId = categoryId;
        this.descriptionSearch = descriptionSearch;
        this.itemFilters = itemFilters;
        this.paginationInput = paginationInput;
        this.sortOrder = sortOrder;
        this.aspectFilters = aspectFilters;
        this.outputSelectors = outputSelectors;
        this.buyerPostalCode = buyerPostalCode;
    }

    /**
     * The form with default arguments: each bit of mask set (1 keywords, 2 categoryId, 4
     * descriptionSearch, 8 itemFilters, 16 paginationInput, 32 sortOrder, 64 aspectFilters, 128
     * outputSelectors, 256 buyerPostalCode) leaves that value out.
     */
    public FindingApiRequest(String keywords, String categoryId, Boolean descriptionSearch, List itemFilters,
            PaginationInput paginationInput, String sortOrder, List aspectFilters, List outputSelectors,
            String buyerPostalCode, int mask, DefaultConstructorMarker marker) {
        // For example, mask 9 (1 plus 8) drops keywords and itemFilters, and mask 384 (128 plus
        // 256) drops outputSelectors and buyerPostalCode. A value passed as null stays null
        // whatever the mask.
        this((mask & 1) != 0 ? null : keywords,
                (mask & 2) != 0 ? null : categoryId,
                (mask & 4) != 0 ? null : descriptionSearch,
                (mask & 8) != 0 ? null : itemFilters,
                (mask & 16) != 0 ? null : paginationInput,
                (mask & 32) != 0 ? null : sortOrder,
                (mask & 64) != 0 ? null : aspectFilters,
                (mask & 128) != 0 ? null : outputSelectors,
                (mask & 256) != 0 ? null : buyerPostalCode);
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Boolean getDescriptionSearch() {
        return descriptionSearch;
    }

    public List<FindingApiItemFilter> getItemFilters() {
        return itemFilters;
    }

    public PaginationInput getPaginationInput() {
        return paginationInput;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public List<FindingApiAspectFilter> getAspectFilters() {
        return aspectFilters;
    }

    public List<String> getOutputSelectors() {
        return outputSelectors;
    }

    public String getBuyerPostalCode() {
        return buyerPostalCode;
    }
}
