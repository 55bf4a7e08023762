package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * An item's shipping details; only the cost of its shipping service is read.
 */
@Root(name = "shippingInfo", strict = false)
public final class FindingApiShippingInfo {

    @Path("shippingServiceCost")
    @Text(required = false)
    private Double shippingServiceCost;

    public Double getShippingServiceCost() {
        return shippingServiceCost;
    }
}
