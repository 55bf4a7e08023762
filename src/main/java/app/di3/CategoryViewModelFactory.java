/*
 * Builds a CategoryViewModel for Koin: the FilterStore must come from the caller's parameters,
 * while the other five dependencies are resolved from the scope. ModuleDefinition registers the
 * shared instance as a factory, so invoke runs on every request and each request gets a new view
 * model.
 */
package app.di3;

import app.zenlelio.CategoryStore;
import app.filter4.FilterStore;
import app.messages.ErrorMessageResolver;
import app.search.SearchUseCase;
import app.usecase2.UseCaseRunner;
import com.dramevik.dealstracker.pluginebayapi.presentation.category.CategoryViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;
import resources.StringResources;

final class CategoryViewModelFactory extends Lambda<CategoryViewModel> implements Function2<Scope, ParametersHolder, CategoryViewModel> {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final CategoryViewModelFactory instance = new CategoryViewModelFactory();

    CategoryViewModelFactory() {
        // Declares arity two to Lambda, matching invoke's scope and parameters arguments.
        super(2);
    }

    @Override
    public final CategoryViewModel invoke(Scope $this$viewModel, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The parameter is matched by type. This check runs before any scope lookup, so a missing
        // store fails before other dependencies are resolved.
        Object filterStoreValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(FilterStore.class));
        if (filterStoreValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(FilterStore.class)) + "'";
            // sneakyThrow never returns. Its RuntimeException return type only lets the call be
            // written after throw, so the compiler sees this branch end.
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        FilterStore filterStore = (FilterStore) filterStoreValue;
        // Scope lookups pass no qualifier and no parameters, so each one takes the unqualified
        // definition of its type.
        UseCaseRunner useCaseRunner = (UseCaseRunner) $this$viewModel.get(Reflection.getOrCreateKotlinClass(UseCaseRunner.class), null, null);
        SearchUseCase searchUseCase = (SearchUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SearchUseCase.class), null, null);
        StringResources stringResources = (StringResources) $this$viewModel.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null);
        CategoryStore categoryStore = (CategoryStore) $this$viewModel.get(Reflection.getOrCreateKotlinClass(CategoryStore.class), null, null);
        ErrorMessageResolver errorMessageResolver = (ErrorMessageResolver) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ErrorMessageResolver.class), null, null);
        return new CategoryViewModel(filterStore, useCaseRunner, searchUseCase, stringResources, categoryStore, errorMessageResolver);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
