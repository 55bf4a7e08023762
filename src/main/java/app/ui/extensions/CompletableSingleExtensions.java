/*
 * Turns an RxJava Completable or Single into LiveData of Resource for a CallbackViewModel. Each
 * source is converted to a Flowable and wrapped by ResourceFlows.asResourceLiveData. A callback is
 * added to the view model that cancels that subscription when invoked. The Completable result maps
 * the Resource's list data to Unit, and the Single result maps it to the list's only element.
 */
package app.ui.extensions;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Transformations;
import app.resource2.ResourceFlows;
import app.viewmodel.CallbackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public abstract class CompletableSingleExtensions {

  public static final LiveData completableToLiveData(CallbackViewModel $this$completableToLiveData,
                                                     Completable completable) {
    Intrinsics.checkNotNullParameter(
      $this$completableToLiveData,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      completable,
      "completable"
    );

    // The Completable emits no items, so only the Resource's status is of use; its data is
    // discarded below.
    final ResourceFlows.PublisherLiveData publisher = ResourceFlows.asResourceLiveData(
      completable.toFlowable()
    );

    // Cancels the subscription once the callback is invoked.
    class CancelOnCallback extends Lambda implements Function0 {

      CancelOnCallback() {
        super(0);
      }

      @Override
      public Object invoke() {
        cancelSubscription();
        return Unit.INSTANCE;
      }

      public final void cancelSubscription() {
        publisher.cancelSubscription();
      }
    }

    // The subscription stays open until the view model invokes this callback.
    $this$completableToLiveData.addCallback(new CancelOnCallback());
    return Transformations.map(
      publisher,
      ResourceListDiscarder.INSTANCE
    );
  }

  public static final LiveData singleToLiveData(CallbackViewModel $this$singleToLiveData,
                                                Single single) {
    Intrinsics.checkNotNullParameter(
      $this$singleToLiveData,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      single,
      "single"
    );

    // The Single's one success value is expected to arrive as the Resource's list data.
    final ResourceFlows.PublisherLiveData publisher = ResourceFlows.asResourceLiveData(
      single.toFlowable()
    );

    // Cancels the subscription once the callback is invoked.
    class CancelOnCallback extends Lambda implements Function0 {

      CancelOnCallback() {
        super(0);
      }

      @Override
      public Object invoke() {
        cancelSubscription();
        return Unit.INSTANCE;
      }

      public final void cancelSubscription() {
        publisher.cancelSubscription();
      }
    }

    $this$singleToLiveData.addCallback(new CancelOnCallback());
    // FirstElementMapper needs the list to hold exactly one element, or CollectionsKt.single
    // throws.
    return Transformations.map(
      publisher,
      FirstElementListMapper.INSTANCE
    );
  }
}
