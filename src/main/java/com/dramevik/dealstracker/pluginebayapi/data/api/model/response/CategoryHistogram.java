/*
 * Reads one categoryHistogram element of a Finding API response. Strict false lets unknown
 * elements pass, and any missing element leaves its field null.
 */
package com.dramevik.dealstracker.pluginebayapi.data.api.model.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A category among the results, with its number of items and its child categories.
 */
@Root(name = "categoryHistogram", strict = false)
public final class CategoryHistogram {

    @Element(name = "categoryId", required = false)
    private String id;

    @Element(name = "categoryName", required = false)
    private String name;

    /**
     * Integer rather than int, so a missing count reads as null, not 0.
     */
    @Element(name = "count", required = false)
    private Integer count;

    /**
     * Inline: each childCategoryHistogram element directly inside this one becomes a list entry;
     * with none, the list stays null.
     */
    @ElementList(entry = "childCategoryHistogram", inline = true, required = false)
    private List<ChildCategoryHistogram> childCategories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public List<ChildCategoryHistogram> getChildCategories() {
        return childCategories;
    }
}
