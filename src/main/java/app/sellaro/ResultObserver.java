package app.sellaro;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Forwards combined filter results into the mediator, skipping those that only repeat the options
 * the fragment was opened with.
 */
public final class ResultObserver implements Observer {

  final BooleanRef emitted;
  final MediatorLiveData result;
  final SellaRoFragment fragment;

  public ResultObserver(BooleanRef emitted, MediatorLiveData result, SellaRoFragment sellaRoFragment) {
    this.emitted = emitted;
    this.result = result;
    this.fragment = sellaRoFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // No result (a page has not given its value yet) is dropped. Values equal to the initial
    // filter options are held back until something has changed.
    if (obj != null && (emitted.element || !Intrinsics.areEqual((List) obj, SellaRoFragment.filterOptionsOf(this.fragment)))) {
      // Once set, the flag stays set, so a later return to the initial options is still delivered.
      emitted.element = true;
      result.setValue(obj);
    }
  }
}
