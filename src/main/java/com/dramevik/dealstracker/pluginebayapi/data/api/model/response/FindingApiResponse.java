/*
 * Maps the root element of a findItemsAdvanced reply; callers read ack and errorMessage to tell a
 * failure, then the lists. @Path steps into a wrapper element, and inline=true reads the repeated
 * entries inside it straight into a list, so searchResult and the two histogram containers need no
 * class of their own. The aspect container is the exception and maps as its own object.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import java.util.List;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect.AspectHistogramContainer;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The response of a Finding API findItemsAdvanced call: the items found, the histograms asked
 * for with outputSelector, and the error message of a failed call.
 */
@Root(name = "findItemsAdvancedResponse", strict = false)
public final class FindingApiResponse {

    /**
     * Kept as the raw string the reply sends; nothing here turns it into a success flag.
     */
    @Element(name = "ack", required = false)
    private String ack;

    @Element(name = "errorMessage", required = false)
    private FindingApiErrorMessage errorMessage;

    /**
     * Entries are collected in the order the reply lists them, and other children of searchResult
     * are ignored under strict=false.
     */
    @Path("searchResult")
    @ElementList(entry = "item", inline = true, required = false)
    private List<FindingApiItem> items;

    @Path("categoryHistogramContainer")
    @ElementList(entry = "categoryHistogram", inline = true, required = false)
    private List<CategoryHistogram> categories;

    @Path("conditionHistogramContainer")
    @ElementList(entry = "conditionHistogram", inline = true, required = false)
    private List<ConditionHistogram> conditions;

    @Element(name = "aspectHistogramContainer", required = false)
    private AspectHistogramContainer aspects;

    public String getAck() {
        return ack;
    }

    public FindingApiErrorMessage getErrorMessage() {
        return errorMessage;
    }

    /** The items found, or null when the result has none. */
    public List<FindingApiItem> getItems() {
        return items;
    }

    public List<CategoryHistogram> getCategories() {
        return categories;
    }

    public List<ConditionHistogram> getConditions() {
        return conditions;
    }

    public AspectHistogramContainer getAspects() {
        return aspects;
    }
}
