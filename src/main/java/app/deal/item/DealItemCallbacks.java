/*
 * Implements DealListAdapter2.DealClickListener by forwarding each event to DealItemActions with
 * the item's offer. The mapping follows the code rather than the names: open-link shows history,
 * delete shows availability, track shares, pin edits the subscription, and long press copies the
 * encoded dump. The favourite and watch events subscribe on the io scheduler and deliver on the
 * main thread. They call the completion function only while onResumeStateProvider returns true.
 * Errors go to an empty handler, so the completion is never called for them.
 */
package app.deal.item;

import app.deal.list.DealListAdapter2;
import app.deals2.DealOffer;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class DealItemCallbacks implements DealListAdapter2.DealClickListener {

  private final DealItemActions dealItemActions;
  /**
   * Must return a Boolean. When it returns false, results that arrive late are dropped and
   * onCompletedFunction is not called.
   */
  private final Function0 onResumeStateProvider;

  public DealItemCallbacks(DealItemActions dealItemActions, Function0 onResumeStateProvider) {
    this.dealItemActions = dealItemActions;
    this.onResumeStateProvider = onResumeStateProvider;
  }


  /**
   * Runs when the favourite Completable finishes. Mask 1 keeps the item's offer and takes the new
   * flag. For example, an item with favourite false and favourite true passed in yields a copy
   * with the same offer and favourite true.
   */
  private static final void notifyMuteCompleted(DealItemCallbacks callbacks,
      final Function1 onCompletedFunction, final DealOfferItem item, boolean favourite) {
    if (((Boolean) callbacks.onResumeStateProvider.invoke()).booleanValue()) {
      DealOfferItem copy = DealOfferItem.copyWithDefaults(item, null, favourite, 1, null);
      onCompletedFunction.invoke(copy);
    }
  }

  @Override
  public void onDealClicked(DealOfferItem item) {
    this.dealItemActions.onItemClick(item.getDealOffer());
  }

  @Override
  public void onDealDetails(DealOfferItem item) {
    this.dealItemActions.onShowSubscriptionClick(item.getDealOffer());
  }

  @Override
  public void onWatchClicked(final DealOfferItem item, final Function1 onCompletedFunction) {
    this.dealItemActions.toggleMute(item.getDealOffer())
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer() {
          @Override
          public void accept(Object object) {
            DealOffer it = (DealOffer) object;
            if (((Boolean) DealItemCallbacks.this.onResumeStateProvider.invoke()).booleanValue()) {
              // Mask 2 keeps the item's favourite flag and takes the offer emitted by toggleMute.
              // The false argument is ignored.
              DealOfferItem updatedItem = DealOfferItem.copyWithDefaults(item, it, false, 2, null);
              onCompletedFunction.invoke(updatedItem);
            }
          }
        }, throwable -> { });
  }

  @Override
  public void onDealOpenLink(DealOfferItem item) {
    this.dealItemActions.onHistoryClick(item.getDealOffer());
  }

  @Override
  public void onDealDelete(DealOfferItem item) {
    this.dealItemActions.onAvailabilityClick(item.getDealOffer());
  }

  @Override
  public void onFavoriteChanged(final DealOfferItem item, final boolean favourite, final Function1 onCompletedFunction) {
    // The completion receives a copy, and the original item is not changed.
    this.dealItemActions.setFavourite(item, favourite)
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> DealItemCallbacks.notifyMuteCompleted(DealItemCallbacks.this, onCompletedFunction, item, favourite),
            throwable -> { });
  }

  @Override
  public void onDealTrack(DealOfferItem item) {
    this.dealItemActions.onShareClick(item.getDealOffer());
  }

  @Override
  public void onDealPin(DealOfferItem item) {
    this.dealItemActions.onEditSubscriptionClick(item.getDealOffer());
  }

  @Override
  public void onDealLongPress(DealOfferItem item) {
    this.dealItemActions.onLongShareClick(item.getDealOffer());
  }
}
