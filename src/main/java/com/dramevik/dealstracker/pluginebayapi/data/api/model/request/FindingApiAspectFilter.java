package com.dramevik.dealstracker.pluginebayapi.data.api.model.request;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * One aspectFilter of a Finding API call: an aspect (for example "Brand") and the values to match.
 */
public final class FindingApiAspectFilter {

    @Element(name = "aspectName")
    private String aspectName;

    @ElementList(entry = "aspectValueName", inline = true)
    private List<String> aspectValueNames;

    /** For the XML reader. */
    private FindingApiAspectFilter() {
    }

    public FindingApiAspectFilter(String aspectName, List aspectValueNames) {
        this.aspectName = aspectName;
        this.aspectValueNames = aspectValueNames;
    }

    public String getAspectName() {
        return aspectName;
    }

    public List<String> getAspectValueNames() {
        return aspectValueNames;
    }
}
