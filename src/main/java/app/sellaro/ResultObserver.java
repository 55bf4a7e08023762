package app.sellaro;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import rw.m_2;
import rw.u_2;

/**
 * Forwards combined filter results into the mediator, skipping those that only repeat the options
 * the fragment was opened with.
 */
public final class ResultObserver implements Observer {

  final u_2 emitted;
  final MediatorLiveData result;
  final SellaRoFragment fragment;

  public ResultObserver(u_2 emitted, MediatorLiveData result, SellaRoFragment sellaRoFragment) {
    this.emitted = emitted;
    this.result = result;
    this.fragment = sellaRoFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // Values equal to the initial filter options are held back until something has changed.
    if (emitted.a || !m_2.c((List) obj, SellaRoFragment.filterOptionsOf(this.fragment))) {
      // Once set, the flag stays set, so a later return to the initial options is still delivered.
      emitted.a = true;
      result.p(obj);
    }
  }
}
