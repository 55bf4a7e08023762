/*
 * Maps an aspect element: the name comes from an attribute, not a child, and the repeated
 * valueHistogram children go inline into one list, each parsed by ValueHistogram; absent parts
 * stay null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One aspect and the values the results have for it.
 */
@Root(name = "aspect", strict = false)
public final class AspectHistogram {

    @Attribute(name = "name", required = false)
    private String name;

    @ElementList(entry = "valueHistogram", inline = true, required = false)
    private List<ValueHistogram> values;

    public String getName() {
        return name;
    }

    public List<ValueHistogram> getValues() {
        return values;
    }
}
