/*
 * Adapts the view model's ItemsCreator to a Kotlin two-argument function over available and
 * selected filters.
 */
package filter;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.ebaymodel.AvailableFilters;

final class ItemsCreatorFunction extends Lambda implements Function2 {

    private final FilterViewModel viewModel;

    ItemsCreatorFunction(FilterViewModel viewModel) {
        super(2);
        this.viewModel = viewModel;
    }

    public final List createItems(AvailableFilters criteria, SolnoVelExtraModel model) {
        // A null on either side short-circuits to null, so create only ever receives two non-null
        // arguments.
        return (criteria == null || model == null)? null: FilterViewModel.itemsCreatorOf(viewModel).create(criteria, model);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        return createItems((AvailableFilters) o, (SolnoVelExtraModel) o2);
    }
}
