package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An item condition: its id (for example 1000) and display name (for example "New").
 */
@Root(name = "condition", strict = false)
public final class Condition {

    @Element(name = "conditionId", required = false)
    private Integer id;

    @Element(name = "conditionDisplayName", required = false)
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
