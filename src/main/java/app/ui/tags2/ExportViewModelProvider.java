/*
 * Function0 behind ExportDataFragment's lazy view model. It asks ownerProvider for the
 * ViewModelStoreOwner, picks the creation extras, and has Koin resolve a TagsViewModel into that
 * owner's ViewModelStore, so the instance lives as long as that store.
 */
package app.ui.tags2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ExportViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 extrasProvider;
    final Function0 parameters;

    public ExportViewModelProvider(Fragment fragment, org.koin.core.qualifier.Qualifier qualifier, Function0 ownerProvider,
                                   Function0 extrasProvider, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.extrasProvider = extrasProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // ownerProvider is called on every invoke, not once at construction.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProvider.invoke();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        CreationExtras creationExtras;
        Function0 extrasProvider = this.extrasProvider;
        // Custom extras are used only when extrasProvider exists and returns non-null; otherwise
        // the fragment's default extras are used. ExportDataFragment passes null, so the default
        // branch always runs there.
        if (extrasProvider == null || (creationExtras = (CreationExtras) extrasProvider.invoke()) == null) {
            creationExtras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(creationExtras, "<get-defaultViewModelCreationExtras>(...)");
        }
        org.koin.core.scope.Scope scope = org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(fragment);
        // No explicit store key is given, and the qualifier, scope and parameters go to Koin as
        // stored.
        return org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(
                Reflection.getOrCreateKotlinClass(TagsViewModel.class),
                viewModelStore, null, creationExtras, qualifier,
                scope, parameters);
    }
}
