/*
 * Registered in ModuleDefinition as the factory for app.filter4.FilterViewModel, so each request
 * runs invoke and receives a new view model wrapping the caller's handle.
 */
package app.di3;

import androidx.lifecycle.SavedStateHandle;
import app.filter4.FilterViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;

/**
 * Builds a FilterViewModel from the SavedStateHandle the caller passes. Nothing is taken from
 * the scope.
 */
final class StateHandleFactory extends Lambda<FilterViewModel> implements Function2<Scope, ParametersHolder, FilterViewModel> {
    /**
     * One stateless instance shared by every request.
     */
    public static final StateHandleFactory instance = new StateHandleFactory();

    StateHandleFactory() {
        // Arity two matches invoke's scope and parameters arguments.
        super(2);
    }

    @Override
    public final FilterViewModel invoke(Scope $this$viewModel, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The handle is matched by type. When none is passed, invoke throws, via sneakyThrow, a
        // DefinitionParameterException naming SavedStateHandle's full class name, and sneakyThrow
        // never returns.
        Object stateHandleValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(SavedStateHandle.class));
        if (stateHandleValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(SavedStateHandle.class)) + "'";
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        SavedStateHandle stateHandle = (SavedStateHandle) stateHandleValue;
        // The scope argument is only null-checked and plays no part in the result.
        return new FilterViewModel(stateHandle);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
