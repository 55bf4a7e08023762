/*
 * RxJava function used in flatMapSingle to test one stored key with the view model's test use case
 * and pair the result with that key, so later checks know which key each result belongs to.
 */
package dialog;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

final class KeyToIssueLoader implements Function {
    final ApiKeySettingsViewModel viewModel;

    KeyToIssueLoader(ApiKeySettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final Single load(String key) {
        // A null key is rejected with a NullPointerException before any test runs.
        Intrinsics.checkNotNullParameter(key, "key");
        return ApiKeySettingsViewModel.access$getUseCaseExecutor$p(viewModel).executeSingle(ApiKeySettingsViewModel.access$getTestKeyUseCase$p(viewModel), key).map(new KeyedResultMapper(key));
    }

    @Override
    public Object apply(Object obj) {
        return load((String) obj);
    }
}
