/*
 * Turns a key issue into a LiveData of its tutorial URL. It asks the view model to pick the
 * matching tutorial use case, runs it through the shared UseCaseRunner with Unit as input, and
 * converts the resulting Single into LiveData bound to the view model. TutorialUrlRequester uses
 * it as the switchMap function over distinct keyIssue values.
 */
package dialog;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.extensions.CompletableSingleExtensions;
import app.usecase2.UseCaseRunner;

final class TutorialUrlLoader extends Lambda implements Function1 {
    final ApiKeySettingsViewModel viewModel;

    TutorialUrlLoader(ApiKeySettingsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    public final LiveData load(ApiKeySettingsViewModel.ApiKeyIssue issue) {
        final ApiKeySettingsViewModel viewModel2 = viewModel;
        final UseCaseRunner useCaseExecutor = ApiKeySettingsViewModel.access$getUseCaseExecutor$p(viewModel2);
        final ApiKeySettingsViewModel viewModel3 = viewModel;
        // The issue must be non-null; a null value throws here before any use case runs.
        Intrinsics.checkNotNull(issue);
        // The issue picks the use case: NO_API_KEYS uses webTutorialUrlUseCase and LIMIT_EXCEEDED
        // uses apiLimitTutorialUrlUseCase.
        return CompletableSingleExtensions.singleToLiveData(viewModel2, useCaseExecutor.executeSingle(ApiKeySettingsViewModel.access$selectTutorialUrl(viewModel3, issue), Unit.INSTANCE));
    }

    @Override
    public Object invoke(Object p1) {
        return load((ApiKeySettingsViewModel.ApiKeyIssue) p1);
    }
}
