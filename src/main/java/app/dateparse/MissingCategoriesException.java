/*
 * A single shared checked exception, with a fixed message, reports missing categories.
 */
package app.dateparse;

public final class MissingCategoriesException extends Exception {
    public static final MissingCategoriesException INSTANCE = new MissingCategoriesException();

    private MissingCategoriesException() {
        super("MissingCategories");
    }
}
