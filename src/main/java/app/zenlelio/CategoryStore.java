package app.zenlelio;

import app.ebaymodel.CategoryLookup;
import app.ebaymodel.CategoryModel;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Caches eBay category tree in memory.
 *
 * <p>The store supports partial updates that are reflected by mutating the existing model objects where possible.
 */
public final class CategoryStore {

    /**
     * The same list instance is returned from every update, so callers holding it see later
     * changes.
     */
    private final List<CategoryModel> categories = new ArrayList<>();

    /**
     * Updates cached categories from a newly fetched list.
     *
     * <p>If the store already contains data, each fetched model is matched with the cached model of the same id. If
     * any fetched model has no cached counterpart, the cache is replaced; otherwise the subcategories of the cached
     * models are replaced in place.
     *
     * @param newCategories newly fetched categories
     * @return live list of cached categories
     */
    public List<CategoryModel> updateCategories(final List<CategoryModel> newCategories) {
        // On the first fill, or after an empty first fill, the fetched list is taken as is.
        if (categories.isEmpty()) {
            categories.addAll(newCategories);
        } else {
            // pairs of fetched category and cached category with the same id (or null)
            final List<Pair> matched = newCategories.stream()
                    .map(category -> TuplesKt.to(category, CategoryLookup.find(categories, category.getId())))
                    .collect(Collectors.toList());

            // A single fetched category with an unknown id discards the whole cache, dropping
            // cached categories absent from the fetch. In the other branch those categories
            // survive, and an empty fetch leaves the cache unchanged.
            if (matched.stream().anyMatch(p -> p.getSecond() == null)) {
                categories.clear();
                categories.addAll(newCategories);
            } else {
                for (Pair p : matched) {
                    final CategoryModel newCategory = (CategoryModel) p.component1();
                    final CategoryModel pending = (CategoryModel) p.component2();
                    // The cached model is mutated in place so existing references see the new
                    // subcategories. Only subcategories are copied; other fields of the fetched
                    // model are ignored.
                    pending.getSubCategories().clear();
                    pending.getSubCategories().addAll(newCategory.getSubCategories());
                }
            }
        }

        return categories;
    }
}
