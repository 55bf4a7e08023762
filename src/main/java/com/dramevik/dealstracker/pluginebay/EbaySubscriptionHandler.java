/*
 * Answers a subscription request with a list of deals. It first initialises the category
 * repository from the request's config and adds the subscription's entries to it. It then looks up
 * categories and logs each one. The categories are passed through fetchItems, createObservable,
 * convertDeal, storeDeals and createResult, in that order of the chain. The API client, deal
 * store, repository and converter are created once per handler and reused on every handle call, so
 * repository state set by one call stays in place for the next.
 */
package com.dramevik.dealstracker.pluginebay;

import androidx.annotation.Keep;
import android.webkit.CookieManager;

import com.annimon.stream.Stream;
import com.dramevik.dealstracker.common.injection.ConverterSettings;
import com.dramevik.dealstracker.common.injection.UrlSettings;
import com.dramevik.dealstracker.common.log.DebugLog;
import com.dramevik.dealstracker.common.model.ConverterConfig;
import com.dramevik.dealstracker.common.model.Deal;
import com.dramevik.dealstracker.common.subscription.SubscriptionEntry;
import com.dramevik.dealstracker.pluginbase.handler.SubscriptionHandler;
import com.dramevik.dealstracker.pluginbase.handler.SubscriptionResult;
import com.dramevik.dealstracker.pluginbase.request.SubscriptionRequest;
import com.dramevik.dealstracker.pluginebay.api.EbayApi;
import com.dramevik.dealstracker.pluginebay.api.interceptor.CookieInterceptor;
import com.dramevik.dealstracker.pluginebay.converter.DealConverter;
import com.dramevik.dealstracker.pluginebay.model.SearchItem;
import com.dramevik.dealstracker.pluginebay.model.SearchResponse;
import com.dramevik.dealstracker.pluginebay.repository.Category;
import com.dramevik.dealstracker.pluginebay.repository.CategoryRepository;
import com.dramevik.dealstracker.pluginebay.store.Store;
import com.dramevik.dealstracker.pluginebay.store.impl.DealStore;
import com.dramevik.dealstracker.pluginebay.url.UrlFactory;
import com.dramevik.dealstracker.pluginebay.url.format.UrlFormatter;

import java.util.List;

public class EbaySubscriptionHandler extends SubscriptionHandler {

  @Keep
  public EbaySubscriptionHandler(ConverterConfig config) {
    super(config);
  }

  /**
   * The cookie interceptor is handed the app-wide WebView CookieManager, the same cookie store the
   * login and category WebViews use.
   */
  private final EbayApi apiService = new EbayApi(
      new b.u.a_2()
      .a(new CookieInterceptor(CookieManager.getInstance()))
      .a());

  private final Store<Deal> dealsStore =
      new DealStore();

  private final CategoryRepository categoryRepository =
      new CategoryRepository(
          new UrlFactory(new UrlFormatter(),
              UrlSettings.getInstance()));

  private final DealConverter dealConverter =
      new DealConverter(ConverterSettings.getInstance());

  @Override
  public d.e_2<SubscriptionResult> handle(final SubscriptionRequest params) {

    // init must run before saveEntry and findCategory, because both go through the same
    // repository.
    categoryRepository.init(params.getConfig());

    // The subscription's entries go into the repository before any category lookup, so
    // findCategory can draw on them.
    Stream.a(params.getSubscription().getEntries()).a(this::saveEntry);

    // one request per result page
    List<Category> categories = (List) Stream.a(1, 3).b(this::findCategory).a(com.c.a.b_2.a());

    // Each category's URL is logged together with the subscription name before any request is
    // made.
    Stream.a(categories).a(category -> logSubscription(params, category));

    return d.e_2
        .a(categories)
        .b(this::fetchItems)
        .b(EbaySubscriptionHandler::createObservable)

        .d(item -> convertDeal(params, item))
        .h()

        .d(this::storeDeals)
        .d(deals -> createResult(params, deals));
  }

  final Deal convertDeal(SubscriptionRequest subscription, SearchItem response) {
    return dealConverter.convert(subscription.getSubscription(), response);
  }

  /**
   * getItems receives the URL that the repository built for the category.
   */
  private d.e_2<SearchResponse> fetchItems(Category category) {
    return apiService
        .getItems(category.getUrl())
        .b(d.h.a_2.b());
  }

  private Category findCategory(Integer level) {
    return categoryRepository.find(level);
  }

  private static void logSubscription(SubscriptionRequest event, Category deal) {
    DebugLog.log("SolnoVel - url: " + deal.getUrl() + " ,subscription: " + event.getSubscription().getName());
  }

  private static SubscriptionResult createResult(SubscriptionRequest subscriptionEvent, List<Deal> deals) {
    return new SubscriptionResult(
        SubscriptionResult.Status.OK,
        subscriptionEvent.getSubscription(),
        deals);
  }

  private void saveEntry(SubscriptionEntry entry) {
    categoryRepository.add(entry);
  }

  /**
   * The same list is returned so the chain passes the saved deals on to createResult.
   */
  private List<Deal> storeDeals(List<Deal> deals) {
    dealsStore.save(deals);
    return deals;
  }

  /**
   * Static so it can be used as a method reference in handle. It exposes the items of one search
   * response.
   */
  static d.e_2<SearchItem> createObservable(SearchResponse subscription) {
    return d.e_2.a(subscription.getItems());
  }
}
