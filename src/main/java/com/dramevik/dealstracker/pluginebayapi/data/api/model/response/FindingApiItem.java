/*
 * Maps one search-result item element onto fields with the Simple XML serializer: each @Element
 * binds a child element by name, required=false lets a missing child leave its field null, and
 * strict=false skips children that have no matching field. The nested shipping, selling and
 * listing elements become their own mapped objects, and the getters only hand the fields back.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One item of a Finding API search result.
 */
@Root(name = "item", strict = false)
public final class FindingApiItem {

    @Element(name = "itemId", required = false)
    private String itemId;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "viewItemURL", required = false)
    private String viewItemUrl;

    @Element(name = "shippingInfo", required = false)
    private FindingApiShippingInfo shippingInfo;

    @Element(name = "sellingStatus", required = false)
    private FindingApiSellingStatus sellingStatus;

    @Element(name = "listingInfo", required = false)
    private FindingApiListingInfo listingInfo;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getViewItemUrl() {
        return viewItemUrl;
    }

    public FindingApiShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    public FindingApiSellingStatus getSellingStatus() {
        return sellingStatus;
    }

    public FindingApiListingInfo getListingInfo() {
        return listingInfo;
    }
}
