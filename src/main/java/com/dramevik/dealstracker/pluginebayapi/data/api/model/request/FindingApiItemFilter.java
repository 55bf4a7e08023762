/*
 * Describes one filter of a Finding API request for Simple XML to write. The name field becomes a
 * name element, and each string in the value list becomes a repeated value element directly inside
 * the filter. paramName and paramValue each get their own element, which is left out when null.
 * The other constructors all lead to the four-argument one, and equality compares all four fields.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.request;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * One itemFilter of a Finding API call: a filter name, its values and an optional parameter.
 */
public final class FindingApiItemFilter {

    @Element(name = "name")
    private String name;

    @ElementList(entry = "value", inline = true)
    private List<String> value;

    @Element(name = "paramName", required = false)
    private String paramName;

    @Element(name = "paramValue", required = false)
    private String paramValue;

    /** For the XML reader. */
    private FindingApiItemFilter() {
    }

    public FindingApiItemFilter(String name, List value, String paramName, String paramValue) {
        this.name = name;
        this.value = value;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    /**
     * The form with default arguments: mask bit 4 leaves paramName out, bit 8 paramValue.
     */
    public FindingApiItemFilter(String name, List value, String paramName, String paramValue, int mask,
            DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are read. For example, mask 12 nulls both, mask 4 nulls only
        // paramName, and name and value pass through for any mask.
        this(name, value, (mask & 4) != 0 ? null : paramName, (mask & 8) != 0 ? null : paramValue);
    }

    /**
     * A filter with a single value.
     */
    public FindingApiItemFilter(String name, String value) {
        // The list holds exactly one element and cannot be changed afterwards.
        this(name, Collections.singletonList(value), null, null);
    }

    public String getName() {
        return name;
    }

    public List<String> getValue() {
        return value;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FindingApiItemFilter)) {
            return false;
        }
        FindingApiItemFilter filter = (FindingApiItemFilter) other;
        // Lists compare element by element in order, so the same values in another order make two
        // filters unequal.
        return java.util.Objects.equals(name, filter.name) && java.util.Objects.equals(value, filter.value)
                && java.util.Objects.equals(paramName, filter.paramName)
                && java.util.Objects.equals(paramValue, filter.paramValue);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal filters give equal hashes.
        return java.util.Objects.hash(name, value, paramName, paramValue);
    }

    @Override
    public String toString() {
        return "FindingApiItemFilter(name=" + name + ", value=" + value + ", paramName=" + paramName
                + ", paramValue=" + paramValue + ")";
    }
}
