/*
 * Koin definition lambda that makes a new EbayViewModel each time it is invoked, with no
 * dependencies.
 */
package app.di3;

import dialog.EbayViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EmptyViewModelFactory extends Lambda<EbayViewModel> implements Function2<Scope, ParametersHolder, EbayViewModel> {
    public static final EmptyViewModelFactory instance = new EmptyViewModelFactory();

    EmptyViewModelFactory() {
        super(2);
    }

    @Override
    public final EbayViewModel invoke(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The parameters are null-checked but otherwise ignored, so anything the caller passes is
        // dropped.
        return new EbayViewModel();
    }
}
