/*
 * Reads one childCategoryHistogram element, nested in a category histogram, into id, name and
 * count. Unknown elements are skipped, and a missing one leaves its field null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A child category of a category histogram, with its number of items.
 */
@Root(name = "childCategoryHistogram", strict = false)
public final class ChildCategoryHistogram {

    @Element(name = "categoryId", required = false)
    private String id;

    @Element(name = "categoryName", required = false)
    private String name;

    @Element(name = "count", required = false)
    private Integer count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
