/*
 * Handles the actions a user can take on one deal offer. Every public handler first logs a
 * ScreenClickEvent made from placeName and a fixed label, then carries out its action. Actions
 * include showing dialogs, passing the link to the permission gateway, copying an encoded dump,
 * sharing, and opening subscription screens. The favourite and mute handlers return reactive
 * streams that the caller must subscribe to. The edit-subscription handler subscribes itself. The
 * two optional Function1 callbacks may be null; each use checks this and falls back, or skips the
 * call.
 */
package app.deal.item;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.analytics.ScreenClickEvent;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.dialog.SimpleDialogFragment;
import app.locale.LocaleProvider;
import app.log.Logger;
import app.permission2.PermissionGateway;
import app.pricehistory.PriceHistoryConfiguration;
import app.pricehistory.PriceHistoryDialogFragment;
import app.text.TextFormatter;

import io.reactivex.rxjava3.functions.Consumer;

import app.clipboard.ClipboardHelper;

import com.dramevik.dealstracker.deal.list.DealListActivity;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import deals.encoding.DealOfferEncoder;
import deals.ui.ShareHelper;

import repository.FavouriteRepository;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;

import muting.MutedRepository;

import kotlin.jvm.functions.Function1;

import search.SearchRepository;

import analytics.Analytics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public final class DealItemActions {

  public static final Companion Companion = new Companion();

  private final AppCompatActivity activity;
  private final SearchRepository subscriptionRepository;
  private final LocaleProvider schedulerProvider;
  private final PermissionGateway dealBrowserStarter;
  private final TextFormatter linkTransformer;
  private final Logger logger;
  private final ClipboardHelper clipboardManager;
  private final DealOfferEncoder dataDump;
  /**
   * Nullable. When present, it receives the new muted Boolean after a mute change completes.
   */
  private final Function1 muteCallback;
  private final Analytics analytics;
  private final MutedRepository mutedRepository;
  private final FavouriteRepository favouriteRepository;
  /**
   * Used as the first argument of every ScreenClickEvent logged here.
   */
  private final String placeName;
  /**
   * Nullable. When set, edit intents are handed to it instead of being started on the activity.
   */
  private final Function1 intentCallback;

  public DealItemActions(AppCompatActivity activity, SearchRepository subscriptionRepository,
                         LocaleProvider schedulerProvider,
                         PermissionGateway dealBrowserStarter, TextFormatter textTransformer,
                         Logger logger,
                         ClipboardHelper clipboardManager, DealOfferEncoder dataDump,
                         Function1 muteCallback,
                         Analytics analytics, MutedRepository mutedRepository,
                         FavouriteRepository favouriteRepository,
                         String placeName,
                         Function1 intentCallback) {
    this.activity = activity;
    this.subscriptionRepository = subscriptionRepository;
    this.schedulerProvider = schedulerProvider;
    this.dealBrowserStarter = dealBrowserStarter;
    this.linkTransformer = textTransformer;
    this.logger = logger;
    this.clipboardManager = clipboardManager;
    this.dataDump = dataDump;
    this.muteCallback = muteCallback;
    this.analytics = analytics;
    this.mutedRepository = mutedRepository;
    this.favouriteRepository = favouriteRepository;
    this.placeName = placeName;
    this.intentCallback = intentCallback;
  }


  /**
   * Adds nothing for an empty collection, so the dialog gets zero, one or two charts. For example,
   * an offer with bid history but no buy-it-now history yields only the bid chart. Non-empty data
   * is copied into a new ArrayList before it is wrapped.
   */
  private final void addPriceSection(List charts, Resources resources, int titleRes,
      int colorRes,
      Collection priceData) {
    if (!priceData.isEmpty()) {
      String title = resources.getString(titleRes);
      PriceHistoryConfiguration.ChartConfiguration conf =
          new PriceHistoryConfiguration.ChartConfiguration(title, colorRes);
      ArrayList list = new ArrayList(priceData);
      charts.add(new PriceHistoryConfiguration.ChartData(conf, list));
    }
  }

  /**
   * Charts are added in a fixed order, bid first and then buy-it-now. Each uses its own title
   * string and color resource. The formatting uses the offer's currency and the activity's first
   * locale.
   */
  private final PriceHistoryConfiguration buildPriceHistory(DealOffer dealOffer,
                                                            Resources resources) {
    Locale locale = getLocale();
    String currency = dealOffer.getCurrency();

    ArrayList chartData = new ArrayList();
    TreeSet bidPriceHistories = dealOffer.getBidPriceHistories();
    addPriceSection(chartData, resources, R.string.bid_amount, R.color.colorPrimaryDark,
        bidPriceHistories);
    TreeSet buyItNowPriceHistories = dealOffer.getBuyItNowPriceHistories();
    addPriceSection(chartData, resources, R.string.buy_it_now_price,
        R.color.colorPrimaryDarkBrighter, buyItNowPriceHistories);

    ArrayList list = new ArrayList(chartData);
    return new PriceHistoryConfiguration(30, locale, currency, list);
  }

  /**
   * Takes only the first entry of the configuration's locale list. requireNonNull throws if that
   * entry is null.
   */
  private final Locale getLocale() {
    LocaleListCompat listCompat = ConfigurationCompat.getLocales(activity.getResources().getConfiguration());
    Locale locale = listCompat.get(0);
    Objects.requireNonNull(locale);
    return locale;
  }

  /**
   * Static so the doOnComplete lambda in toggleMute can call it. It does nothing when no mute
   * callback was supplied.
   */
  private static final void notifyMuteChanged(DealItemActions actions, boolean muted) {
    Function1 callback = actions.muteCallback;
    if (callback != null) {
      Boolean bool = Boolean.valueOf(muted);
      callback.invoke(bool);
    }
  }

  public final void onAvailabilityClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Availability"));

    // The dialog has a single OK button. It is shown under the tag AVAILABILITY_TAG.
    new SimpleDialogFragment.Builder(R.string.ok)
        .setTitleResId(R.string.deal_availability_message_title)
        .setMessageResId(R.string.deal_availability_message_content)
        .build()
        .show(this.activity.getSupportFragmentManager(), "AVAILABILITY_TAG");
  }

  public final void onItemClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Item"));

    PermissionGateway gateway = this.dealBrowserStarter;
    AppCompatActivity activity = this.activity;
    String link = dealOffer.getLink();
    // Only the raw link goes to the gateway. The link is not passed through linkTransformer here.
    gateway.requestPermission(activity, link);
  }

  public final void onEditSubscriptionClick(final DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Edit Subscription"));

    long subscriptionId = dealOffer.getSubscriptionId();
    // The lookup subscribes on the scheduler from getTimeZone() and delivers on the one from
    // getCountry(). The consumer therefore starts activities on the getCountry() scheduler.
    this.subscriptionRepository
        .getSubscription(subscriptionId)
        .subscribeOn(this.schedulerProvider.getTimeZone())
        .observeOn(this.schedulerProvider.getCountry())
        .subscribe(new Consumer() {
          @Override
          public void accept(Object object) {
            DealSubscription subscription = (DealSubscription) object;
            Intent intent = SubscriptionAddActivity.createEditIntent(activity, subscription);
            // Either the activity starts the edit screen itself, or the callback gets the intent
            // and decides what to do with it.
            if (DealItemActions.this.intentCallback == null) {
              DealItemActions.this.activity.startActivity(intent);
            } else {
              Function1 callback = DealItemActions.this.intentCallback;
              Objects.requireNonNull(intent);
              callback.invoke(intent);
            }
          }
        });
  }

  public final Completable setFavourite(DealOfferItem dealOfferItem, boolean isFavourite) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Favourite"));
    DealOffer dealOffer = dealOfferItem.getDealOffer();
    FavouriteRepository favouriteRepository = this.favouriteRepository;
    // The same link that is opened and shared identifies the favourite in the repository.
    String link = dealOffer.getLink();
    // Returns the repository's Completable unchanged. The caller must subscribe to it.
    return favouriteRepository.setFavourite(link, isFavourite);
  }

  public final void onLongShareClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - long share click"));

    DealOfferEncoder encoder = this.dataDump;
    String encodedDump = encoder.encode(dealOffer);
    ClipboardHelper clipboardHelper = this.clipboardManager;
    // The clipboard gets the encoder's text form of the whole offer, not the link. A short toast
    // then confirms the copy.
    ClipboardHelper.copy$default(clipboardHelper, encodedDump, null, 2, null);

    AppCompatActivity activity = this.activity;
    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
  }

  public final Flowable toggleMute(final DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Mute"));

    // The requested state is the opposite of isMuted(). The same value goes to setMuted and to the mute
    // callback.
    boolean isMuted = !dealOffer.isMuted();

    Flowable mutedResult = this.mutedRepository.setMuted(dealOffer, isMuted);
    // Because doOnComplete comes after observeOn, the callback runs on the getCountry() scheduler.
    // It runs only when the stream completes, not for each item and not on error. For example, if
    // isMuted() is true, setMuted gets false and the callback later gets false.
    Flowable result = mutedResult.observeOn(this.schedulerProvider.getCountry()).doOnComplete(() -> DealItemActions.notifyMuteChanged(DealItemActions.this, isMuted));
    return result;
  }

  public final void onHistoryClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - History"));

    // The charts are built from the offer's current histories each time the dialog is opened.
    Resources resources = activity.getResources();

    PriceHistoryConfiguration config = buildPriceHistory(dealOffer, resources);
    PriceHistoryDialogFragment dialog = PriceHistoryDialogFragment.Companion.newInstance(config);

    // The dialog is shown under the tag PRICE_HISTORY_TAG.
    dialog.show(activity.getSupportFragmentManager(), "PRICE_HISTORY_TAG");
  }

  public final void onShareClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Share"));

    // The whole offer is logged through its toString.
    this.logger.logInfo("DealItemActions - onShareClick: " + dealOffer);
    TextFormatter formatter = this.linkTransformer;
    // With a formatter, the link is transformed before sharing. Otherwise it is shared unchanged.
    // Both paths use the same share tag.
    if (formatter != null) {
      AppCompatActivity activity = this.activity;
      String link = dealOffer.getLink();
      String transformedLink = formatter.format(link);
      ShareHelper.shareText(activity, transformedLink, "DashboardFragment");
      return;
    }
    AppCompatActivity activity_2 = this.activity;
    String link_2 = dealOffer.getLink();
    ShareHelper.shareText(activity_2, link_2, "DashboardFragment");
  }

  public final void onShowSubscriptionClick(DealOffer dealOffer) {
    this.analytics.logEvent(new ScreenClickEvent(this.placeName, "Deal - Show Subscription"));

    long subscriptionId = dealOffer.getSubscriptionId();
    Long idObj = Long.valueOf(subscriptionId);
    // Opens the deal list filtered to a one-element list holding this offer's subscription id.
    List ids = CollectionsKt.listOf(idObj);
    Intent intent = DealListActivity.createIntentForList(this.activity, ids);
    this.activity.startActivity(intent);
  }

  public static final class Companion {

    private Companion() {
      super();
    }
  }
}
