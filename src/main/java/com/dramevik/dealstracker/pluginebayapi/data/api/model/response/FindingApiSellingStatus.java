package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The selling state of an item: its current price and number of bids.
 */
@Root(name = "sellingStatus", strict = false)
public final class FindingApiSellingStatus {

    @Element(name = "currentPrice", required = false)
    private FindingApiCurrentPrice currentPrice;

    @Element(name = "bidCount", required = false)
    private Integer bidCount;

    public FindingApiCurrentPrice getCurrentPrice() {
        return currentPrice;
    }

    public Integer getBidCount() {
        return bidCount;
    }
}
