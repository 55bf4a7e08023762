/*
 * Resolves ExcludedWordsViewModel through Koin for a fragment, as the initializer of
 * ExportFragment's lazy viewModel. invoke gets the ViewModelStore from ownerProducer and takes
 * creation extras from extrasProducer, or else the fragment's defaults. It then takes the
 * fragment's Koin scope and hands all of these, with qualifier and parameters, to
 * resolveViewModel, which returns the instance kept in that store or creates one.
 */
package app.ui.tags;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ViewModelFactory extends Lambda implements Function0 {
    /**
     * extrasProducer, parameters and qualifier may be null; ExportFragment passes null for all
     * three.
     */
    final Function0 extrasProducer;
    final Function0 parameters;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Fragment fragment;

    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        CreationExtras defaultViewModelCreationExtras;
        // ownerProducer must return a ViewModelStoreOwner; any other type throws
        // ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        // Falls back to the fragment's default extras both when no producer was given and when the
        // producer returns null.
        if (this.extrasProducer == null || (defaultViewModelCreationExtras = (CreationExtras) this.extrasProducer.invoke()) == null) {
            defaultViewModelCreationExtras = this.fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "<get-defaultViewModelCreationExtras>(...)");
        }
        Scope koinScope = org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(this.fragment);
        return org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ExcludedWordsViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, this.qualifier, koinScope, this.parameters);
    }
}
