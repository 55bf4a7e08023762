/*
 * Converts a search API response into an AvailableFilters value with three parts: category models,
 * condition models and an aspect filter container. mapResponse is the only public entry point, and
 * it hands each response section to a private mapper that walks the histogram lists and builds
 * app-side models. A missing category or condition list becomes an empty list, while a missing
 * aspect section yields null. Within each present element most fields are required:
 * Intrinsics.checkNotNull throws on a null name, id, value list or count, which aborts the whole
 * mapping rather than skipping that entry.
 */
package finding.response;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.CategoryHistogram;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.ChildCategoryHistogram;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.Condition;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.ConditionHistogram;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect.AspectHistogram;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect.AspectHistogramContainer;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.aspect.ValueHistogram;

import app.aspect.AspectFilter;
import app.aspect.AspectFilterContainer;
import app.aspect.AspectValue;

import app.ebaymodel.AvailableFilters;
import app.ebaymodel.CategoryModel;
import app.ebaymodel.ConditionModel;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FindingResponseMapper {
    /**
     * Returns null when the response has no aspect section; otherwise the container name and
     * aspect list must be non-null. Each AspectHistogram becomes one AspectFilter named after the
     * aspect and holding its value counts, kept in input order.
     */
    private final AspectFilterContainer mapAspects(AspectHistogramContainer aspects) {
        AspectFilterContainer aspectFilterContainer = null;
        if (aspects != null) {
            String name = aspects.getName();
            Intrinsics.checkNotNull(name);
            List container = aspects.getAspects();
            Intrinsics.checkNotNull(container);
            Iterable aspectHistograms = (Iterable) container;

            // Presizes the list to the source size when the source is a Collection, or to 10
            // otherwise; the loop still adds every element, so this only affects allocation.
            Collection filters = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(aspectHistograms, 10)));

            for (Object item : aspectHistograms) {
                AspectHistogram histogram = (AspectHistogram) item;
                String aspectName = histogram.getName();
                Intrinsics.checkNotNull(aspectName);
                List values = mapAspectValues(histogram);
                AspectFilter filter = new AspectFilter(aspectName, values);
                filters.add(filter);
            }

            List filterList = (List) filters;
            aspectFilterContainer = new AspectFilterContainer(name, filterList);
        }

        return aspectFilterContainer;
    }

    /**
     * Produces one CategoryModel per histogram, keeping order; a null list gives an empty
     * read-only list rather than null.
     */
    private final List mapCategories(List categories) {
        List list;
        if (categories != null) {
            Iterable categoryHistograms = categories;
            Collection mapped = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(categoryHistograms, 10)));

            for (Object item : categoryHistograms) {
                CategoryHistogram histogram = (CategoryHistogram) item;
                CategoryModel categoryModel = this.mapCategory(histogram);
                mapped.add(categoryModel);
            }

            list = (List) mapped;
        } else {
            list = CollectionsKt.emptyList();
        }

        return list;
    }

    /**
     * Unlike categories, entries that mapCondition turns into null are dropped, so the result can
     * be shorter than the input; a null list yields an empty list.
     */
    private final List mapConditions(List conditions) {
        List list;
        if (conditions != null) {
            Iterable conditionHistograms = conditions;
            Collection mapped = (Collection) (new ArrayList());

            for (Object item : conditionHistograms) {
                ConditionHistogram histogram = (ConditionHistogram) item;
                ConditionModel conditionModel = this.mapCondition(histogram);
                if (conditionModel != null) {
                    mapped.add(conditionModel);
                }
            }

            list = (List) mapped;
        } else {
            list = CollectionsKt.emptyList();
        }

        return list;
    }

    /**
     * Each value needs a non-null name, count wrapper and count value; for example a value named
     * "Red" with count 12 becomes AspectValue("Red", 12).
     */
    private final List mapAspectValues(AspectHistogram aspect) {
        List values = aspect.getValues();
        Intrinsics.checkNotNull(values);
        Iterable valueHistograms = (Iterable) values;
        Collection aspectValues = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(valueHistograms, 10)));

        for (Object item : valueHistograms) {
            ValueHistogram histogram = (ValueHistogram) item;
            String valueName = histogram.getValueName();
            Intrinsics.checkNotNull(valueName);
            ValueHistogram.Count count = histogram.getCount();
            Intrinsics.checkNotNull(count);
            Integer countValue = count.getValue();
            Intrinsics.checkNotNull(countValue);
            AspectValue aspectValue = new AspectValue(valueName, countValue.intValue());
            aspectValues.add(aspectValue);
        }

        return (List) aspectValues;
    }

    /**
     * Builds a top-level category whose parent id is the empty string; the product count is passed
     * through unchecked and may be null.
     */
    private final CategoryModel mapCategory(CategoryHistogram category) {
        String categoryId = category.getId();
        Intrinsics.checkNotNull(categoryId);
        String categoryTitle = category.getName();
        Intrinsics.checkNotNull(categoryTitle);
        Integer categoryProducts = category.getCount();
        // The category's own id is read again to serve as the parent id of its children, so a
        // category "100" with child "205" yields a child model whose parent id is "100".
        String parentCategoryId = category.getId();
        Intrinsics.checkNotNull(parentCategoryId);
        // The mapped children are copied into a mutable list, which CategoryModel receives as its
        // child collection.
        return new CategoryModel(categoryId, "", categoryTitle, categoryProducts, CollectionsKt.toMutableList((Collection) this.mapChildCategories(parentCategoryId, category)));
    }

    /**
     * Maps only one level of nesting: each child gets an empty child list, and its own
     * subcategories are not read.
     */
    private final List mapChildCategories(String parentCategoryId, CategoryHistogram category) {
        List list;
        List container = category.getChildCategories();
        if (container != null) {
            Iterable childHistograms = (Iterable) container;
            Collection mapped = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(childHistograms, 10)));

            for (Object item : childHistograms) {
                ChildCategoryHistogram histogram = (ChildCategoryHistogram) item;
                CategoryModel categoryModel = this.mapChildCategory(parentCategoryId, histogram);
                mapped.add(categoryModel);
            }

            list = (List) mapped;
        } else {
            list = CollectionsKt.emptyList();
        }

        return list;
    }

    private final CategoryModel mapChildCategory(String parentCategoryId, ChildCategoryHistogram category) {
        String categoryId = category.getId();
        Intrinsics.checkNotNull(categoryId);
        String categoryTitle = category.getName();
        Intrinsics.checkNotNull(categoryTitle);
        Integer categoryProducts = category.getCount();
        // A fresh list per child, so each child model owns its own mutable child list.
        List childCategories = new ArrayList();
        return new CategoryModel(categoryId, parentCategoryId, categoryTitle, categoryProducts, childCategories);
    }

    /**
     * Returns null, which means "skip", when the condition data or its name is absent; once a name
     * exists, the id and count are required and a null there throws.
     */
    private final ConditionModel mapCondition(ConditionHistogram condition) {
        Condition conditionData = condition.getCondition();
        ConditionModel conditionModel = null;
        if (conditionData != null) {
            String name = conditionData.getName();
            if (name != null) {
                Integer id = conditionData.getId();
                Intrinsics.checkNotNull(id);
                // The numeric id is stored as text, so 3000 becomes "3000".
                String conditionId = String.valueOf(id.intValue());
                Integer count = condition.getCount();
                Intrinsics.checkNotNull(count);
                conditionModel = new ConditionModel(conditionId, name, count.intValue());
            }
        }

        return conditionModel;
    }

    public final AvailableFilters mapResponse(FindingApiResponse response) {
        // Throws if response is null; the three sections are mapped independently of each other.
        Intrinsics.checkNotNullParameter(response, "response");
        return new AvailableFilters(this.mapCategories(response.getCategories()), this.mapConditions(response.getConditions()), this.mapAspects(response.getAspects()));
    }
}
