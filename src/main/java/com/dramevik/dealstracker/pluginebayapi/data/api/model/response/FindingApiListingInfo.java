/*
 * Reads an item's listing block: the type as a string, the start and end times as Date, and the
 * buy-it-now price, where @Path with @Text takes the text of the buyItNowPrice child as a Double
 * instead of mapping that child as an object. Absent values stay null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The listing details of an item: its format, buy-it-now price and start and end times.
 */
@Root(name = "listingInfo", strict = false)
public final class FindingApiListingInfo {

    @Element(name = "listingType", required = false)
    private String listingType;

    @Path("buyItNowPrice")
    @Text(required = false)
    private Double buyItNowPrice;

    @Element(name = "startTime", required = false)
    private Date startTime;

    @Element(name = "endTime", required = false)
    private Date endTime;

    public String getListingType() {
        return listingType;
    }

    public Double getBuyItNowPrice() {
        return buyItNowPrice;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
