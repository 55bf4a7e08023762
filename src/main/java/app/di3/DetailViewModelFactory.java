/*
 * Creates filter.FilterViewModel instances for Koin and is registered as a factory in
 * ModuleDefinition. invoke reads each constructor argument from the caller's parameters by type,
 * in a fixed sequence. It stops at the first absent value with a DefinitionParameterException that
 * names that type's full class name. Because the scope is never used, the result depends only on
 * what the caller supplies.
 */
package app.di3;

import androidx.lifecycle.SavedStateHandle;
import app.ebay.SolnoVelExtraResolver;
import app.filter4.FilterStore;
import app.format.ItemFormatter;
import filter.FilterViewModel;
import listing.ItemsCreator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

/**
 * Builds a FilterViewModel entirely from caller parameters. Nothing is resolved from the scope, so
 * the caller must pass all five values.
 */
final class DetailViewModelFactory extends Lambda<FilterViewModel> implements Function2<Scope, ParametersHolder, FilterViewModel> {
    /**
     * Stateless, so this one instance serves every request.
     */
    public static final DetailViewModelFactory instance = new DetailViewModelFactory();

    DetailViewModelFactory() {
        // Arity two matches invoke's receiver scope and parameters.
        super(2);
    }

    @Override
    public final FilterViewModel invoke(Scope $this$viewModel, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Lookups go state handle, items creator, extra resolver, formatter, then store. When
        // several are missing, only the first in this sequence appears in the exception.
        Object stateHandleValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(SavedStateHandle.class));
        if (stateHandleValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(SavedStateHandle.class)) + "'";
            // The throw keyword here only satisfies the compiler; sneakyThrow itself throws and
            // never returns a value.
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        SavedStateHandle stateHandle = (SavedStateHandle) stateHandleValue;
        Object itemsCreatorValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(ItemsCreator.class));
        if (itemsCreatorValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(ItemsCreator.class)) + "'";
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        ItemsCreator itemsCreator = (ItemsCreator) itemsCreatorValue;
        // Matching is by type, so the order in which the caller passes its values does not affect
        // finding this resolver.
        Object extraResolverValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(SolnoVelExtraResolver.class));
        if (extraResolverValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(SolnoVelExtraResolver.class)) + "'";
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        SolnoVelExtraResolver extraResolver = (SolnoVelExtraResolver) extraResolverValue;
        Object itemFormatterValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(ItemFormatter.class));
        if (itemFormatterValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(ItemFormatter.class)) + "'";
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        ItemFormatter itemFormatter = (ItemFormatter) itemFormatterValue;
        // The FilterStore is checked last, so its absence is reported only when the four earlier
        // values are all present.
        Object filterStoreValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(FilterStore.class));
        if (filterStoreValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(FilterStore.class)) + "'";
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        FilterStore filterStore = (FilterStore) filterStoreValue;
        // Each value has passed its null check and cast, so the constructor never receives null
        // from this path.
        return new FilterViewModel(stateHandle, itemsCreator, extraResolver, itemFormatter, filterStore);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
