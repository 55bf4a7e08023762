/*
 * Lazy initializer that resolves the price history view model through Koin's view model support.
 * It takes the store from the owner provider, creation extras from the extras provider or else the
 * fragment's defaults, and the Koin scope tied to the fragment. Koin then reuses an existing
 * instance in that store or creates one through the registered factory. The dialog passes itself
 * as owner provider and null for qualifier, extras and parameters.
 */
package app.pricehistory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ViewModelInitializer implements Function0<ViewModel> {
    private final Fragment owner;
    private final Qualifier qualifier;
    private final Function0<?> ownerProvider;
    private final Function0<?> extrasProvider;
    private final Function0<ParametersHolder> parametersProvider;

    public ViewModelInitializer(Fragment owner, Qualifier qualifier, Function0<?> ownerProvider,
                                Function0<?> extrasProvider, Function0<ParametersHolder> parametersProvider) {
        this.owner = owner;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        // The provider's result is cast to ViewModelStoreOwner, so it must be one.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProvider.invoke()).getViewModelStore();
        CreationExtras creationExtras;
        // When no provider is given or it yields null, the fragment's default extras are used.
        if (extrasProvider == null || (creationExtras = (CreationExtras) extrasProvider.invoke()) == null) {
            creationExtras = owner.getDefaultViewModelCreationExtras();
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(owner);
        // The class is fixed, so PriceHistoryViewModel is resolved whatever owner is passed.
        return GetViewModelKt.resolveViewModel(
                Reflection.getOrCreateKotlinClass(PriceHistoryViewModel.class),
                viewModelStore, null, creationExtras, qualifier, scope, parametersProvider);
    }
}
