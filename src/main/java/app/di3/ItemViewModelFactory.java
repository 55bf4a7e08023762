/*
 * Creates an ApiKeySettingsViewModel for Koin. The ApiKeyHolder must be supplied by the caller as
 * a parameter, and the eight remaining dependencies are resolved from the scope. ModuleDefinition
 * registers the shared instance as a factory, so each request runs invoke and gets a new view
 * model.
 */
package app.di3;

import app.apikey.ApiKeyListUseCase;
import app.apikey.ApiKeyLookup;
import app.apikey.ApiKeyRemover;
import apikey.test.TestApiKeyUseCase;
import app.usecase2.UseCaseRunner;
import dialog.ApiKeyHolder;
import dialog.ApiKeySettingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.error.DefinitionParameterException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;
import resources.StringResources;
import web.tutorial.usecase.WebTutorialDetailUseCase;
import web.tutorial.usecase.WebTutorialListUseCase;

final class ItemViewModelFactory extends Lambda<ApiKeySettingsViewModel> implements Function2<Scope, ParametersHolder, ApiKeySettingsViewModel> {
    /**
     * A single stateless instance is reused for every request.
     */
    public static final ItemViewModelFactory instance = new ItemViewModelFactory();

    ItemViewModelFactory() {
        // Arity two matches invoke's scope and parameters.
        super(2);
    }

    @Override
    public final ApiKeySettingsViewModel invoke(Scope $this$viewModel, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The holder is matched by type among the caller's values. It is checked before any scope
        // lookup, so its absence is the first failure reported.
        Object apiKeyHolderValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(ApiKeyHolder.class));
        if (apiKeyHolderValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(ApiKeyHolder.class)) + "'";
            // A missing holder yields a DefinitionParameterException whose message quotes
            // ApiKeyHolder's full class name; sneakyThrow throws it and never returns.
            throw sneakyThrow(new DefinitionParameterException(message));
        }
        ApiKeyHolder apiKeyHolder = (ApiKeyHolder) apiKeyHolderValue;
        // Each lookup passes no qualifier and no parameters and runs in this order. The first type
        // without a definition stops construction before the view model exists.
        UseCaseRunner useCaseRunner = (UseCaseRunner) $this$viewModel.get(Reflection.getOrCreateKotlinClass(UseCaseRunner.class), null, null);
        ApiKeyRemover apiKeyRemover = (ApiKeyRemover) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ApiKeyRemover.class), null, null);
        ApiKeyListUseCase apiKeyListUseCase = (ApiKeyListUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ApiKeyListUseCase.class), null, null);
        ApiKeyLookup apiKeyLookup = (ApiKeyLookup) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ApiKeyLookup.class), null, null);
        TestApiKeyUseCase testApiKeyUseCase = (TestApiKeyUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(TestApiKeyUseCase.class), null, null);
        WebTutorialListUseCase webTutorialListUseCase = (WebTutorialListUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(WebTutorialListUseCase.class), null, null);
        WebTutorialDetailUseCase webTutorialDetailUseCase = (WebTutorialDetailUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(WebTutorialDetailUseCase.class), null, null);
        StringResources stringResources = (StringResources) $this$viewModel.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null);
        // Argument order follows the view model constructor, with the caller's holder first and
        // the scope-resolved dependencies after it.
        return new ApiKeySettingsViewModel(apiKeyHolder, useCaseRunner, apiKeyRemover, apiKeyListUseCase, apiKeyLookup, testApiKeyUseCase, webTutorialListUseCase, webTutorialDetailUseCase, stringResources);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
