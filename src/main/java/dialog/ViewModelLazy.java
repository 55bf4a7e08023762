/*
 * Lazy initializer that resolves EbayViewModel through Koin. It takes the ViewModelStore of the
 * owner returned by ownerProducer, chooses creation extras, and calls resolveViewModel with the
 * qualifier, the fragment's Koin scope and the parameters producer. The owner's store decides how
 * long the view model lives: with ActivityGetter, as EbayApiKeyDialogFragment passes, one instance
 * is shared per activity. The fragment must be attached when invoke runs.
 */
package dialog;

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

public final class ViewModelLazy extends Lambda implements Function0 {
  final Fragment fragment;

  final Qualifier qualifier;

  final Function0 ownerProducer;

  final Function0 extrasProducer;

  final Function0 parametersProducer;

  public ViewModelLazy(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 extrasProducer, Function0 parametersProducer) {
    super(0);
    this.fragment = fragment;
    this.qualifier = qualifier;
    this.ownerProducer = ownerProducer;
    this.extrasProducer = extrasProducer;
    this.parametersProducer = parametersProducer;
  }

  @Override
  public final ViewModel invoke() {
    ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
    CreationExtras extras;
    // The assignment inside the condition runs only when a producer exists. With the null producer
    // passed by EbayApiKeyDialogFragment, the fragment defaults are always used.
    if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
      // Without supplied extras, fall back to the fragment's defaults
      extras = fragment.getDefaultViewModelCreationExtras();
      Intrinsics.checkNotNullExpressionValue(extras, "<get-defaultViewModelCreationExtras>(...)");
    }
    Scope scope = org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(fragment);
    // The store keeps the created instance, so later resolutions through the same owner return it
    // instead of creating another.
    return org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(EbayViewModel.class), viewModelStore, null, extras, qualifier, scope, parametersProducer);
  }
}
