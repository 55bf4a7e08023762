package com.dramevik.dealstracker.pluginebayapi.data.api.model.request;

import org.simpleframework.xml.Element;

/**
 * Which page of results a Finding API call asks for, and how many entries a page has.
 */
public final class PaginationInput {

    @Element(name = "entriesPerPage")
    private int entriesPerPage;

    @Element(name = "pageNumber")
    private int pageNumber;

    /** For the XML reader. */
    private PaginationInput() {
    }

    public PaginationInput(int pageNumber, int entriesPerPage) {
        this.pageNumber = pageNumber;
        this.entriesPerPage = entriesPerPage;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getEntriesPerPage() {
        return entriesPerPage;
    }
}
