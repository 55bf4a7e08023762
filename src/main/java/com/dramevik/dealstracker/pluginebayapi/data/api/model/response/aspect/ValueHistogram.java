/*
 * Maps one aspect value: the name is the valueName attribute, while the count is a child element
 * whose text the nested Count class reads as an Integer, so callers reach the number through
 * getCount().getValue(), and either step can be null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One value of an aspect, with its number of items.
 */
@Root(name = "valueHistogram", strict = false)
public final class ValueHistogram {

    @Attribute(name = "valueName", required = false)
    private String valueName;

    @Element(name = "count", required = false)
    private Count count;

    public String getValueName() {
        return valueName;
    }

    public Count getCount() {
        return count;
    }

    @Root(name = "count", strict = false)
    public static final class Count {

        @Text(required = false)
        private Integer value;

        public Integer getValue() {
            return value;
        }
    }
}
