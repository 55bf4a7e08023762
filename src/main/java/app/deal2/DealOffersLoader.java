/*
 * Narrows a list of deal offers to those in one reference currency and returns the result as an
 * RxJava Single. getDealOffers picks that currency by a stored preference. With currency
 * conversion enabled, it queries the offer repository with the subscription id and uses the first
 * offer's currency. Otherwise it uses the currency of the subscription's service location. Both
 * paths end in filterByCurrency, whose result passes through FilteredOffersLogger;
 * ExistingCurrencyResolver and FilteredOffersLogger reach back into this class, which is why
 * filterByCurrency and logger are package-private.
 */
package app.deal2;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import app.constants.CurrencyFormatter;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.log.Logger;
import search.SearchRepository;
import data.tutorial.repository.TutorialRepository;
import kotlin.collections.CollectionsKt;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Collection;
import java.util.List;

public final class DealOffersLoader {
  private final SearchRepository subscriptions;
  private final TutorialRepository offers;
  private final PreferenceManager preferences;
  private final CurrencyFormatter constants;
  final Logger logger;

  public DealOffersLoader(SearchRepository subscriptionRepository,
                          TutorialRepository offerRepository,
                          PreferenceManager preferenceManager,
                          CurrencyFormatter constantsFactory,
                          Logger logger) {
    Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
    Intrinsics.checkNotNullParameter(offerRepository, "offerRepository");
    Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
    Intrinsics.checkNotNullParameter(constantsFactory, "constantsFactory");
    Intrinsics.checkNotNullParameter(logger, "logger");
    this.subscriptions = subscriptionRepository;
    this.offers = offerRepository;
    this.preferences = preferenceManager;
    this.constants = constantsFactory;
    this.logger = logger;
  }

  /**
   * Keeps the offers whose currency equals the given one, in their original order, and logs each
   * dropped offer. Example: offers in EUR, USD, EUR with currency EUR and source Subscription give
   * a two-item list, one info line for the USD offer, and a logged exception named
   * CurrencySubscriptionDealOfferUpdateFilter.
   */
  Single filterByCurrency(String source, List list, String currency) {
    Single result = Observable.fromIterable((Iterable) list).filter(new Predicate() {
      public final boolean matches(DealOffer offer) {
        Intrinsics.checkNotNullParameter(offer, "offer");
        // Intrinsics.areEqual is null-safe, so an offer without a currency is dropped whenever the
        // reference currency is non-null.
        boolean matched = isSameCurrency(offer, currency);
        if (!matched) {
          logger.logInfo(source + " - Wrong currency - " + offer.getName() + " - existing: " + currency + ", new: " + offer.getCurrency());
        }
        return matched;
      }

      @Override
      public boolean test(Object o) {
        return matches((DealOffer) o);
      }
    }).toList().map(new FilteredOffersLogger(list, this, source));
    Intrinsics.checkNotNullExpressionValue(result, "map(...)");
    return result;
  }

  private Single loadWithExistingCurrency(long id, List dealOffers) {
    Single result = fetchExistingCurrency(id).flatMap(new ExistingCurrencyResolver(dealOffers, this));
    Intrinsics.checkNotNullExpressionValue(result, "flatMap(...)");
    return result;
  }

  private Single loadWithSubscriptionCurrency(long id, List dealOffers) {
    SearchRepository repository = this.subscriptions;
    Function mapper = new Function() {
      public final SingleSource map(DealSubscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");

        // getFirst takes the first component of the format returned for the service location, and
        // that becomes the reference currency.
        String currency = constants.getCurrencyFormat(subscription.getServiceLocation()).getFirst();
        Intrinsics.checkNotNullExpressionValue(currency, "getCurrency(...)");
        return filterByCurrency("Subscription", dealOffers, currency);
      }

      @Override
      public Object apply(Object o) {
        return map((DealSubscription) o);
      }
    };

    // toSingle on the Maybe from getSubscription signals NoSuchElementException when no
    // subscription has this id, so the Single fails instead of emitting anything.
    Single result = repository.getSubscription(id).toSingle().flatMap(mapper);
    Intrinsics.checkNotNullExpressionValue(result, "flatMap(...)");
    return result;
  }

  private Single fetchExistingCurrency(long id) {
    // Only the first emitted offer counts. An empty stream becomes an empty string, which
    // ExistingCurrencyResolver treats as having no reference.
    Single result = this.offers
        .updateTutorials(
            CollectionsKt.listOf(id),
            FilterOption.PUB_DATE,
            (Collection) CollectionsKt.emptyList(),
            1)
        .firstElement()
        .map(OfferCurrencyMapper.INSTANCE)
        .defaultIfEmpty("");

    Intrinsics.checkNotNullExpressionValue(result, "defaultIfEmpty(...)");
    return result;
  }

  private boolean isSameCurrency(DealOffer offer, String currency) {
    return Intrinsics.areEqual(offer.getCurrency(), currency);
  }

  private boolean isCurrencyConversionEnabled() {
    // The preference is read on each getDealOffers call, so a change applies to the next load.
    return this.preferences.getBoolean(PreferenceKey.CURRENCY_CONVERSION_ENABLED);
  }

  public Single getDealOffers(long dealSubscriptionId, List dealOffers) {
    Intrinsics.checkNotNullParameter(dealOffers, "dealOffers");
    return isCurrencyConversionEnabled()
        ? loadWithExistingCurrency(dealSubscriptionId, dealOffers)
        : loadWithSubscriptionCurrency(dealSubscriptionId, dealOffers);
  }
}
