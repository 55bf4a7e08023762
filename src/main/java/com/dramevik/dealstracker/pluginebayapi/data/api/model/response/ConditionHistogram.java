package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An item condition among the results, with its number of items.
 */
@Root(name = "conditionHistogram", strict = false)
public final class ConditionHistogram {

    @Element(name = "condition", required = false)
    private Condition condition;

    @Element(name = "count", required = false)
    private Integer count;

    public Condition getCondition() {
        return condition;
    }

    public Integer getCount() {
        return count;
    }
}
