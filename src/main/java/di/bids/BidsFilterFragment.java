/*
 * Builds the bid-count filter screen. It inflates a data-bound layout and gives the view model its
 * formatter and string resources from Koin. On first creation it seeds the price bounds from the
 * fragment arguments, then binds the layout to the view model. The view model lives in the parent
 * fragment's store, so the parent sees the bounds the user edits here. Companion.newInstance
 * creates the fragment with its arguments.
 */
package di.bids;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.mitera.SellaRoBidCountOption;
import fragment.ViewModelFragment;
import app.bids.BidCountFormatter;
import org.koin.core.scope.Scope;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import ui.binding.BidsSellaRoBinding;
import resources.StringResources;
import kotlin.reflect.KClass;

public final class BidsFilterFragment extends ViewModelFragment<BidsFilterViewModel> {
    public static final Companion Companion = new Companion(null);

    @Override // fragment.ViewModelFragment
    public Class getViewModelClass() {
        return BidsFilterViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        BidsSellaRoBinding mBinding = BidsSellaRoBinding.inflate(inflater);
        BidsFilterViewModel viewModel = (BidsFilterViewModel) getViewModel();
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(this);
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(BidCountFormatter.class);
        Integer num = null;
        // Both dependencies must be set before the bounds are written below. A new bound can reach
        // resolveCategory through the view model's observers, and resolveCategory builds the item
        // list from these lateinit fields, which throw while unset.
        viewModel.setCountMapper((BidCountFormatter) scope.get(orCreateKotlinClass, null, null));
        viewModel.setStringResource((StringResources) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null));
        // Seeding only when there is no saved state stops a restored screen from overwriting
        // bounds the shared view model already holds. A missing option clears both bounds, which
        // resolves to the show-all item.
        if (savedInstanceState == null) {
            SellaRoBidCountOption sellaRoBidCountOption = (SellaRoBidCountOption) requireArguments().getParcelable("BidsFilterFragment.EXTRA_INITIAL_BIDS");
            viewModel.getMinPriceLive().setValue(sellaRoBidCountOption != null ? sellaRoBidCountOption.getFrom() : null);
            MutableLiveData<Integer> maxPriceLive = viewModel.getMaxPriceLive();
            if (sellaRoBidCountOption != null) {
                num = sellaRoBidCountOption.getTo();
            }
            maxPriceLive.setValue(num);
        }
        mBinding.setViewModel(viewModel);
        // Without a lifecycle owner the binding would not observe the LiveData fields.
        // executePendingBindings then applies the values at once.
        mBinding.setLifecycleOwner(this);
        mBinding.executePendingBindings();
        View root = mBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    // The view model is shared with the parent fragment.
    @Override
    public BidsFilterViewModel createViewModel() {
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another, so it must be added as a child fragment.
        Fragment requireParentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment(...)");
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireParentFragment);
        Class<BidsFilterViewModel> cls = getViewModelClass();
        return viewModelProvider.get(cls);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The key must match the one read in onCreateView, and initialBids may be null.
         */
        public final BidsFilterFragment newInstance(SellaRoBidCountOption initialBids) {
            BidsFilterFragment fragment = new BidsFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BidsFilterFragment.EXTRA_INITIAL_BIDS", initialBids);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
}
