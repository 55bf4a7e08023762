/*
 * Supplies a page size and a page count for paged fetching.
 */
package app.pagesettings;

public interface PagingConfig {
    public int getPageSize();
    public int getNumberOfPages();
}
