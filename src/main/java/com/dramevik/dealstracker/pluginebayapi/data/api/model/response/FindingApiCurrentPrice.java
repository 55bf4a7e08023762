/*
 * Reads a currentPrice element: its currencyId attribute into currencyId and its text parsed as a
 * Double into value. Both are optional, so either may come back null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * An item's current price, in the currency named by currencyId.
 */
@Root(name = "currentPrice", strict = false)
public final class FindingApiCurrentPrice {

    @Attribute(name = "currencyId", required = false)
    private String currencyId;

    @Text(required = false)
    private Double value;

    public String getCurrencyId() {
        return currencyId;
    }

    public Double getValue() {
        return value;
    }
}
