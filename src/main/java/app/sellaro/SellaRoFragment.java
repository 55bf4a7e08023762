/*
 * A bottom-sheet dialog that hosts five child filter pages: format, muted, status, bids and
 * availability. Each page starts from the matching option in the list passed to newInstance. In
 * onCreate, the LiveData of view models scoped to this fragment is merged through PairFactory and
 * FilterCombiner into one list of filter options. ResultObserver holds that list back while it
 * still equals the starting options, and every later list goes to a FilterListener. The listener
 * comes from setListener, or at attach time from a target fragment or a host context that
 * implements it. The arguments also carry a flag for the save-as-default button, which is handed
 * to the layout binding.
 */
package app.sellaro;

import di.bids.BidsFilterFragment;
import di.bids.BidsFilterViewModel;
import app.synoro.ui.SynoRoFilterFragment;
import app.synoro.ui.SynoRoFilterViewModel;
import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoSynoRoOption;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoStatusOption;
import app.extensions.LiveDataExtensionsKt;
import app.filter2.StatusFilterFragment;
import app.filter2.StatusFilterViewModel;
import app.keyboard.KeyboardUtils;
import ralvibex.RalviBexFragment;
import ralvibex.RalviBexViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dramevik.dealstracker.ebay.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import ui.binding.FragmentMiteRaBinding;

public final class SellaRoFragment extends BottomSheetDialogFragment {

  public static final Companion COMPANION = new Companion(null);

  /**
   * Stays null until setListener or resolveListener supplies a listener; every callback checks for
   * null first, so events that arrive with no listener are dropped.
   */
  private FilterListener listener;

  public static final class Companion {

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * A null collection stores no options key, so getFilterOptions returns null and every page
     * starts with no preset. The collection is copied into an ArrayList because a Bundle stores
     * parcelable lists only in that form.
     */
    public final SellaRoFragment newInstance(
        Collection filterOptions, boolean shouldShowSaveAsDefaultButton) {
      SellaRoFragment sellaRoFragment = new SellaRoFragment();
      Bundle bundle = new Bundle();
      if (filterOptions != null) {
        bundle.putParcelableArrayList(
            "SellaRoFragment.EXTRA_FILTER_OPTIONS", new ArrayList<>(filterOptions));
      }
      bundle.putBoolean(
          "SellaRoFragment.EXTRA_SAVE_AS_DEFAULT_VISIBLE", shouldShowSaveAsDefaultButton);
      sellaRoFragment.setArguments(bundle);
      return sellaRoFragment;
    }

    public static SellaRoFragment newInstance$default(
        Companion companion,
        Collection collection,
        boolean z,
        int i,
        Object obj) {
      // Mask bit 2 marks the flag as left out by the caller, so a mask of 2 gives
      // newInstance(collection, false).
      if ((i & 2) != 0) {
        z = false;
      }
      return companion.newInstance(collection, z);
    }

    private Companion() {}
  }

  public interface FilterListener {
    void onSaveAsDefault();

    void onFiltersChanged(Collection filters);
  }

  /**
   * Gives ResultObserver the starting options, so it can compare each combined list against them.
   */
  public static final ArrayList filterOptionsOf(SellaRoFragment sellaRoFragment) {
    return sellaRoFragment.getFilterOptions();
  }

  /**
   * A listener set here before attach is replaced in onAttach if the target fragment or the
   * context implements FilterListener.
   */
  public final void setListener(FilterListener listener) {
    this.listener = listener;
  }

  @Override // androidx.fragment.app.Fragment
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    resolveListener(context);
  }

  @Override // androidx.fragment.app.Fragment
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Observation starts in onCreate, with this fragment as lifecycle owner and before any view
    // exists, so the merged stream is built once for each fragment instance.
    observeFilterState();
  }

  @Override // androidx.fragment.app.Fragment
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    FragmentMiteRaBinding fragmentMiteRaBinding =
        FragmentMiteRaBinding.inflate(inflater);
    // A missing flag reads as false, the same default that newInstance$default uses.
    fragmentMiteRaBinding.setEnabled(
        requireArguments()
            .getBoolean(
                "SellaRoFragment.EXTRA_SAVE_AS_DEFAULT_VISIBLE", false));
    return fragmentMiteRaBinding.getRoot();
  }

  @Override // androidx.fragment.app.Fragment
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    addFilterFragments(bundle);
    setupSaveDefaultButton(view);
    setupTouchToHideKeyboard(view);
  }

  private final void addFilterFragments(Bundle savedInstanceState) {
    // Pages are added only on a fresh start; after recreation, the child fragment manager restores
    // the five pages itself, and adding them again would create duplicates.
    if (savedInstanceState == null) {
      getChildFragmentManager()
          .beginTransaction()
          .add(
              R.id.buying_format_container,
              createSynoRoFragment(),
              "SellaRoFragment.BUYING_FORMAT_FRAGMENT_TAG")
          .add(R.id.muted_container, createMutedFragment(), "SellaRoFragment.MUTED_FRAGMENT_TAG")
          .add(R.id.status_container, createStatusFragment(), "SellaRoFragment.STATUS_FRAGMENT_TAG")
          .add(R.id.bids_container, createBidsFilterFragment(), "SellaRoFragment.BIDS_FRAGMENT_TAG")
          .add(R.id.available_container, createAvailableFilterFragment(), "SellaRoFragment.AVAILABLE_FRAGMENT_TAG")
          .commit();
    }
  }

  private final SynoRoFilterFragment createSynoRoFragment() {
    SynoRoFilterFragment.Companion companion = SynoRoFilterFragment.Companion;
    // Takes the first option of this type from the arguments, and later ones are ignored: the list
    // [status, format A, format B] gives format A, while a missing list or a missing option gives
    // null.
    Iterable filterOptions = getFilterOptions();
    SellaRoSynoRoOption sellaRoSynoRoOption =
        null;
    if (filterOptions != null) {
      ArrayList arrayList = new ArrayList();
      for (Object obj : filterOptions) {
        if (obj instanceof SellaRoSynoRoOption) {
          arrayList.add(obj);
        }
      }
      sellaRoSynoRoOption = (SellaRoSynoRoOption) CollectionsKt.firstOrNull(arrayList);
    }
    return companion.newInstance(sellaRoSynoRoOption);
  }

  private final BidsFilterFragment createBidsFilterFragment() {
    BidsFilterFragment.Companion companion = BidsFilterFragment.Companion;
    Iterable filterOptions = getFilterOptions();
    SellaRoBidCountOption sellaRoBidCountOption =
        null;
    if (filterOptions != null) {
      ArrayList arrayList = new ArrayList();
      for (Object obj : filterOptions) {
        if (obj instanceof SellaRoBidCountOption) {
          arrayList.add(obj);
        }
      }
      sellaRoBidCountOption = (SellaRoBidCountOption) CollectionsKt.firstOrNull(arrayList);
    }
    return companion.newInstance(sellaRoBidCountOption);
  }

  private final app.ralvibex.RalviBexFragment createAvailableFilterFragment() {
    app.ralvibex.RalviBexFragment.Factory companion = app.ralvibex.RalviBexFragment.factory;
    Iterable filterOptions = getFilterOptions();
    // Unlike the format and bids pages, the availability page receives only the option's type, so
    // null means no preset.
    SellaRoAvailableOption.AvailabilityType type = null;
    if (filterOptions != null) {
      ArrayList arrayList = new ArrayList();
      for (Object obj : filterOptions) {
        if (obj instanceof SellaRoAvailableOption) {
          arrayList.add(obj);
        }
      }
      SellaRoAvailableOption sellaRoAvailableOption = (SellaRoAvailableOption) CollectionsKt.firstOrNull(arrayList);
      if (sellaRoAvailableOption != null) {
        type = sellaRoAvailableOption.getType();
      }
    }
    return companion.newInstance(type);
  }

  private final RalviBexFragment createMutedFragment() {
    RalviBexFragment.Companion companion = RalviBexFragment.Companion;
    Iterable filterOptions = getFilterOptions();
    // The muted page also receives only the type, taken from the first muted option if there is
    // one.
    SellaRoMutedOption.MutedType type = null;
    if (filterOptions != null) {
      ArrayList arrayList = new ArrayList();
      for (Object obj : filterOptions) {
        if (obj instanceof SellaRoMutedOption) {
          arrayList.add(obj);
        }
      }
      SellaRoMutedOption sellaRoMutedOption = (SellaRoMutedOption) CollectionsKt.firstOrNull(arrayList);
      if (sellaRoMutedOption != null) {
        type = sellaRoMutedOption.getType();
      }
    }
    return companion.newInstance(type);
  }

  private final StatusFilterFragment createStatusFragment() {
    StatusFilterFragment.Companion companion = StatusFilterFragment.Companion;
    Iterable filterOptions = getFilterOptions();
    SellaRoStatusOption sellaRoStatusOption =
        null;
    if (filterOptions != null) {
      ArrayList arrayList = new ArrayList();
      for (Object obj : filterOptions) {
        if (obj instanceof SellaRoStatusOption) {
          arrayList.add(obj);
        }
      }
      sellaRoStatusOption = (SellaRoStatusOption) CollectionsKt.firstOrNull(arrayList);
    }
    return companion.newInstance(sellaRoStatusOption);
  }

  private final ArrayList getFilterOptions() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Returns null when the options key was never stored, for example when newInstance was given
      // null.
      return arguments.getParcelableArrayList("SellaRoFragment.EXTRA_FILTER_OPTIONS");
    }
    return null;
  }

  private final void setupSaveDefaultButton(View view) {
    Button button =
        (Button) view.findViewById(
            R.id.save_as_default_button);
    final SellaRoFragment sellaRoFragment = this;
    button.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view2) {
            onSaveDefaultClicked(sellaRoFragment, view2);
          }
        });
  }

  private static final void onSaveDefaultClicked(
      SellaRoFragment sellaRoFragment, View view) {
    Intrinsics.checkNotNullParameter(sellaRoFragment, "this$0");
    // A click with no listener does nothing.
    FilterListener filterListener = sellaRoFragment.listener;
    if (filterListener != null) {
      filterListener.onSaveAsDefault();
    }
  }

  private final void setupTouchToHideKeyboard(final View view) {
    final SellaRoFragment sellaRoFragment = this;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View view2, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so normal touch handling on the sheet goes
        // on.
        return hideKeyboardOnTouch(sellaRoFragment, view, view2, motionEvent);
      }
    });
  }

  private static final boolean hideKeyboardOnTouch(
      SellaRoFragment sellaRoFragment,
      View view,
      View view2,
      MotionEvent motionEvent) {
    Intrinsics.checkNotNullParameter(sellaRoFragment, "this$0");
    Intrinsics.checkNotNullParameter(view, "$view");
    // The keyboard is hidden unless the view receiving the touch is an EditText.
    if (!(view2 instanceof EditText)) {
      KeyboardUtils.hideKeyboard(sellaRoFragment.requireContext(), view);
    }
    return false;
  }

  private final void resolveListener(Context context) {
    FilterListener filterListener;
    // The target fragment takes precedence over the host context. If neither implements
    // FilterListener, the current listener is kept, for example one set through setListener.
    Fragment targetFragment = getTargetFragment();
    if (targetFragment == null
        || !(targetFragment instanceof FilterListener)) {
      filterListener = null;
    } else {
      if (targetFragment instanceof FilterListener) {
        filterListener = (FilterListener) targetFragment;
      } else {
        filterListener = null;
      }
    }
    if (filterListener == null) {
      if (!(context instanceof FilterListener)) {
        context = null;
      }
      if (context != null) {
        filterListener = (FilterListener) context;
      } else {
        filterListener = null;
      }
    }
    if (filterListener != null) {
      listener = filterListener;
    }
  }

  private final void observeFilterState() {
    SynoRoFilterViewModel synoRoFilterViewModel =
        (SynoRoFilterViewModel) new ViewModelProvider(this).get(SynoRoFilterViewModel.class);
    RalviBexViewModel ralviBexViewModel =
        (RalviBexViewModel) new ViewModelProvider(this).get(RalviBexViewModel.class);
    StatusFilterViewModel statusFilterViewModel =
        (StatusFilterViewModel) new ViewModelProvider(this).get(StatusFilterViewModel.class);
    BidsFilterViewModel bidsFilterViewModel =
        (BidsFilterViewModel) new ViewModelProvider(this).get(BidsFilterViewModel.class);
    app.ralvibex.RalviBexViewModel availableFilterViewModel =
        (app.ralvibex.RalviBexViewModel) new ViewModelProvider(this).get(app.ralvibex.RalviBexViewModel.class);
    // The inner combineLatest3 packs format, bids and availability into a Triple through
    // PairFactory; the outer one adds the muted type and the status list, and FilterCombiner turns
    // them all into options. Both levels emit nothing useful until each input has a value.
    LiveData combined =
        LiveDataExtensionsKt.combineLatest3(
            LiveDataExtensionsKt.combineLatest3(
                LiveDataExtensionsKt.debounce$default(
                    synoRoFilterViewModel.getSelectedFormatItems(), 0L, 1, null),
                bidsFilterViewModel.getSummaryLive(),
                availableFilterViewModel.getPendingState(),
                PairFactory.INSTANCE),
            ralviBexViewModel.getSelectedTypeLiveData(),
            LiveDataExtensionsKt.debounce$default(
                statusFilterViewModel.getSelectedFilterItems(), 0L, 1, null),
            FilterCombiner.INSTANCE);
    MediatorLiveData result = new MediatorLiveData();
    // emitted is shared with ResultObserver and flips to true on the first delivered list. For
    // example, if the sheet opens with [format [], status []], an equal first list is held back;
    // after the user changes something, returning to that list is still delivered.
    BooleanRef emitted = new BooleanRef();
    emitted.element = false;
    result.addSource(
        combined,
        new ResultObserver(
            emitted, result, this));
    // Each list held by the mediator reaches the listener while this fragment's lifecycle is
    // active.
    result.observe(
        this,
        value -> deliverFilterResults(this, (List) value));
  }

  private static final void deliverFilterResults(SellaRoFragment sellaRoFragment, List list) {
    Intrinsics.checkNotNullParameter(sellaRoFragment, "this$0");
    FilterListener filterListener = sellaRoFragment.listener;
    if (filterListener != null) {
      // ResultObserver never sets null, so this check holds for every delivered value.
      Intrinsics.checkNotNull(list);
      filterListener.onFiltersChanged(list);
    }
  }
}
