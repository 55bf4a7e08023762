/*
 * Adapts the view model's ItemFormatter to a one-argument Kotlin function turning available
 * filters into a title string.
 */
package filter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ebaymodel.AvailableFilters;

final class TitleCreatorFunction extends Lambda implements Function1 {

    private final FilterViewModel viewModel;

    TitleCreatorFunction(FilterViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final String createTitle(AvailableFilters it) {
        app.format.ItemFormatter titleCreator = FilterViewModel.titleCreatorOf(viewModel);
        // A null input throws NullPointerException here instead of reaching format.
        Intrinsics.checkNotNull(it);
        return titleCreator.format(it);
    }

    @Override
    public Object invoke(Object o) {
        return createTitle((AvailableFilters) o);
    }
}
