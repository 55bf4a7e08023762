/*
 * Callback run by onSuccess after a key save completes; it calls refreshKeys so the newly saved
 * key is fetched and tested.
 */
package dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OnKeySavedAction extends Lambda implements Function0 {
    final ApiKeySettingsViewModel viewModel;

    OnKeySavedAction(ApiKeySettingsViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    public final void refresh() {
        viewModel.refreshKeys();
    }

    @Override
    public Object invoke() {
        refresh();
        // Returns Unit to satisfy the Function0 contract.
        return Unit.INSTANCE;
    }
}
