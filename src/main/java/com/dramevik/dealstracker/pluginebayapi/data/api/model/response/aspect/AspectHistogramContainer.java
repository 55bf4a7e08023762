/*
 * Maps the aspect container as an object: the domainName child fills the field called name, and
 * the repeated aspect children go inline into a list of AspectHistogram, which in turn holds the
 * value lists.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The aspects (for example "Brand") of the results' domain, each with its values.
 */
@Root(name = "aspectHistogramContainer", strict = false)
public final class AspectHistogramContainer {

    @Element(name = "domainName", required = false)
    private String name;

    @ElementList(entry = "aspect", inline = true, required = false)
    private List<AspectHistogram> aspects;

    public String getName() {
        return name;
    }

    public List<AspectHistogram> getAspects() {
        return aspects;
    }
}
