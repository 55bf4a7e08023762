/*
 * Creates app.zenlelio.FilterViewModel instances for Koin: the FilterStore is taken from the
 * caller's parameters and five other dependencies are resolved from the scope. ModuleDefinition
 * registers the shared instance as a factory, so every request runs invoke and yields a new view
 * model.
 */
package app.di3;

import app.zenlelio.EbayFilterBuilder;
import app.zenlelio.FilterViewModel;
import app.filter.hidden.HiddenConditionFilter;
import app.filter4.FilterStore;
import app.messages.ErrorMessageResolver;
import app.search.SearchUseCase;
import app.usecase2.UseCaseRunner;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

final class SearchViewModelFactory extends Lambda<FilterViewModel> implements Function2<Scope, ParametersHolder, FilterViewModel> {
    /**
     * Holds no state, so one instance is reused.
     */
    public static final SearchViewModelFactory instance = new SearchViewModelFactory();

    SearchViewModelFactory() {
        super(2);
    }

    @Override
    public final FilterViewModel invoke(Scope $this$viewModel, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Unlike the other factories here, two scope lookups run before the parameter check. A
        // missing UseCaseRunner or SearchUseCase definition therefore surfaces before a missing
        // FilterStore does.
        UseCaseRunner useCaseRunner = (UseCaseRunner) $this$viewModel.get(Reflection.getOrCreateKotlinClass(UseCaseRunner.class), null, null);
        SearchUseCase searchUseCase = (SearchUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SearchUseCase.class), null, null);
        // Matched by type. When absent, invoke throws a DefinitionParameterException quoting
        // FilterStore's full class name.
        Object filterStoreValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(FilterStore.class));
        if (filterStoreValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(FilterStore.class)) + "'";
            // sneakyThrow never returns; the throw keyword only lets the compiler treat the branch
            // as ending.
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        FilterStore filterStore = (FilterStore) filterStoreValue;
        // The remaining lookups also use no qualifier and no parameters, taking each type's
        // unqualified definition.
        EbayFilterBuilder ebayFilterBuilder = (EbayFilterBuilder) $this$viewModel.get(Reflection.getOrCreateKotlinClass(EbayFilterBuilder.class), null, null);
        HiddenConditionFilter hiddenConditionFilter = (HiddenConditionFilter) $this$viewModel.get(Reflection.getOrCreateKotlinClass(HiddenConditionFilter.class), null, null);
        ErrorMessageResolver errorMessageResolver = (ErrorMessageResolver) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ErrorMessageResolver.class), null, null);
        return new FilterViewModel(useCaseRunner, searchUseCase, filterStore, ebayFilterBuilder, hiddenConditionFilter, errorMessageResolver);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
