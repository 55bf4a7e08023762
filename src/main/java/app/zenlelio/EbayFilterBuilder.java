/*
 * Turns the available eBay filter metadata and the current filter values into a flat list of
 * display items for a filter editing screen. buildFilters is the only entry point: it puts four
 * fixed items first, in the order condition, category, item location and description search, then
 * appends one item per aspect the metadata offers. Labels come from string resources and location
 * labels from the location mapper.
 */
package app.zenlelio;

import static filter.FilterType.ASPECT;
import static filter.FilterType.CATEGORY;
import static filter.FilterType.CONDITION;
import static filter.FilterType.DESCRIPTION_SEARCH;
import static filter.FilterType.ITEM_LOCATION;

import app.aspect.AspectFilter;
import app.aspect.AspectFilterContainer;
import app.aspect.SelectedAspect;
import app.ebaymodel.AvailableFilters;
import app.ebaymodel.ConditionModel;
import app.filter6.BoolFilterItem;
import app.filter6.FilterItem;
import app.filter6.StringFilterItem;
import app.messages.ItemLocationLabels;
import app.resource.StringIds;
import resources.StringResources;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Builds in-memory filter items for eBay-specific filtering UI.
 */
public final class EbayFilterBuilder {

    private final StringResources stringResources;
    private final ItemLocationLabels itemLocationTextMapper;

    public EbayFilterBuilder(final StringResources stringResources,
                             final ItemLocationLabels itemLocationTextMapper) {
        this.stringResources = stringResources;
        this.itemLocationTextMapper = itemLocationTextMapper;
    }

    /**
     * Builds all UI filter items for an eBay filter editing screen.
     * <p>
     * This includes: condition, category, location, description search and aspect based filters.
     *
     * @param zenleLio available filter meta-data
     * @param extra       current filter values
     * @return list of filter items for display
     */
    public List<FilterItem> buildFilters(final AvailableFilters zenleLio, final SolnoVelExtraModel extra) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and the aspect items are
        // appended next.
        final List<FilterItem> filters = new ArrayList<>(Arrays.<FilterItem>asList(
                buildConditionFilter(zenleLio, extra),
                buildCategoryFilter(extra),
                buildItemLocationFilter(extra),
                buildDescriptionSearchFilter(extra)));
        filters.addAll(buildAspectFilters(zenleLio, extra));
        return filters;
    }

    /**
     * With no aspect container the result is empty, so only the four fixed items appear; each
     * aspect item passes its name as both the second argument and the label.
     */
    private List<FilterItem> buildAspectFilters(final AvailableFilters zenleLio, final SolnoVelExtraModel extra) {
        return Optional.ofNullable(zenleLio.getAspectContainer())
                .map(AspectFilterContainer::getAspects)
                .orElse(Collections.emptyList())
                .stream()
                .map(af -> new StringFilterItem(ASPECT, af.getName(), af.getName(), joinAspectValues(extra.getAspects(), af)))
                .collect(Collectors.toList());
    }

    private StringFilterItem buildCategoryFilter(SolnoVelExtraModel extra) {
        return new StringFilterItem(CATEGORY, null, stringResources.getString(StringIds.category), resolveCategoryName(extra));
    }

    private StringFilterItem buildConditionFilter(AvailableFilters zenleLio, SolnoVelExtraModel extra) {
        return new StringFilterItem(CONDITION, null,
                stringResources.getString(StringIds.condition), joinConditionLabels(zenleLio, extra));
    }

    /**
     * A null flag counts as false, so the item is unchecked unless the value is exactly TRUE.
     */
    private BoolFilterItem buildDescriptionSearchFilter(SolnoVelExtraModel extra) {
        return new BoolFilterItem(DESCRIPTION_SEARCH, null,
                stringResources.getString(StringIds.descriptionSearch), Boolean.TRUE.equals(extra.getDescriptionSearch()));
    }

    /**
     * With no location set, both the enum-name argument and the label are null.
     */
    private StringFilterItem buildItemLocationFilter(SolnoVelExtraModel extra) {
        return new StringFilterItem(ITEM_LOCATION, extra.getItemLocation() == null ? null : extra.getItemLocation().name(),
                stringResources.getString(StringIds.itemLocation),
                extra.getItemLocation() == null ? null : itemLocationTextMapper.getLocationLabel(extra.getItemLocation()));
    }

    /**
     * A null selection list gives null, while a list with no matching name gives an empty string;
     * values pass through String.valueOf, so a null value becomes "null". Example: selections
     * Color=Red, Size=M, Color=Blue for filter Color give "Red, Blue".
     */
    private String joinAspectValues(final List<SelectedAspect> selected, final AspectFilter aspectFilter) {
        // values of the selected aspects that share the filter's name, joined with ", "
        return Optional.ofNullable(selected)
                .map(list -> CollectionsKt.toList(list.stream()
                        .filter(sa -> Objects.equals(sa.getName(), aspectFilter.getName()))
                        .map(SelectedAspect::getValue)
                        .collect(Collectors.toList())))
                .map(values -> ((List<?>) values).stream()
                        .map(value -> String.valueOf(value))
                        .collect(Collectors.joining(", ")))
                .orElse(null);
    }

    /**
     * An id without a name gives an empty string, any name is used as it stands, and neither gives
     * the default category label.
     */
    private String resolveCategoryName(final SolnoVelExtraModel extra) {
        return extra.getCategoryId() != null && extra.getCategoryName() == null ? "" :
                extra.getCategoryName() != null ? extra.getCategoryName() : stringResources.getString(StringIds.defaultCategoryName);
    }

    /**
     * Keeps the offered conditions, in their listed order, whose id is in the current ids, and
     * joins their names; a null id list matches nothing and yields an empty string. Example:
     * options New(1) and Used(3) with ids [3] give "Used".
     */
    private String joinConditionLabels(final AvailableFilters zenleLio, final SolnoVelExtraModel extra) {
        return zenleLio.getOptions()
                .stream()
                .filter(cm -> Optional.ofNullable(extra.getConditionIds())
                        .filter(ids -> ids.contains(cm.getId()))
                        .isPresent())
                .map(ConditionModel::getName)
                .collect(Collectors.joining(", "));
    }
}
