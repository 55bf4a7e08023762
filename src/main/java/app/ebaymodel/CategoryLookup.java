package app.ebaymodel;

import java.util.List;

/**
 * Finds a category by id among a list of categories.
 */
public final class CategoryLookup {

    private CategoryLookup() {
    }

    /**
     * The first category of the list with this id, or null.
     */
    public static CategoryModel find(List<CategoryModel> categories, String id) {
        for (CategoryModel category : categories) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        return null;
    }
}
