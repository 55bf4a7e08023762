/*
 * Wraps each observer in a PendingObserver that forwards a value only after setValue has armed it,
 * then disarms itself after one delivery. The wrappers are kept in a set, so setValue can arm all
 * of them before handing over to MediatorLiveData. removeObserver accepts either a wrapper or the
 * caller's own observer. A stored value that is dispatched again, for example to an observer added
 * later, reaches no one until setValue runs again.
 */
package app.livedata;

import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Delivers each value set through setValue at most once to every observer.
 */
public final class SingleEventLiveData<T> extends MediatorLiveData<T> {

  /**
   * Holds the wrappers, not the caller's observers.
   */
  private final ArraySet<Observer<? super T>> observers = new ArraySet();

  @Override
  public void observe(LifecycleOwner owner, Observer observer) {
    Intrinsics.checkNotNullParameter(
      owner,
      "owner"
    );
    Intrinsics.checkNotNullParameter(
      observer,
      "observer"
    );

    // A new wrapper starts unarmed, so the value already held is not delivered to it.
    PendingObserver observerWrapper = new PendingObserver(observer);
    this.observers.add(observerWrapper);
    super.observe(
      owner,
      observerWrapper
    );
  }

  @Override
  public void removeObserver(Observer observer) {
    Intrinsics.checkNotNullParameter(
      observer,
      "observer"
    );
    // Removes directly only when the argument is itself a wrapper in the set.
    if (TypeIntrinsics.asMutableCollection(observers).remove(observer)) {
      super.removeObserver(observer);
    } else {
      // The caller passed the original observer, so remove its wrapper instead.
      for(final Iterator e = this.observers.iterator(); e.hasNext();) {
        PendingObserver pendingObserver = (PendingObserver)e.next();
        if (Intrinsics.areEqual(pendingObserver.getObserver(), observer)) {
          // Only the first wrapper around this observer is removed.
          e.remove();
          super.removeObserver(pendingObserver);
          return;
        }
      }
    }
  }

  @Override
  public void setValue(T value) {
    // Arms every wrapper before super.setValue dispatches, so each one delivers this value once.
    for(Iterator iterator = this.observers.iterator(); iterator.hasNext();) {
      PendingObserver pendingObserver = (PendingObserver)iterator.next();
      pendingObserver.allowDispatch();
    }

    super.setValue(value);
  }

  private static final class PendingObserver<T> implements Observer<T> {

    private final Observer<T> observer;
    private boolean pending;

    public PendingObserver(Observer<T> observer) {
      Intrinsics.checkNotNullParameter(
        observer,
        "observer"
      );

      this.observer = observer;
    }

    public final Observer<T> getObserver() {
      return this.observer;
    }

    public final void allowDispatch() {
      this.pending = true;
    }

    @Override
    public void onChanged(T value) {
      if (this.pending) {
        // Cleared before forwarding, so a repeat dispatch of the same value is dropped.
        this.pending = false;
        this.observer.onChanged(value);
      }
    }
  }
}
