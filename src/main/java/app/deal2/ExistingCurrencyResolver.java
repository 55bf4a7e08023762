package app.deal2;

import av.Function;

import java.util.List;

import rw.Intrinsics;
import app.rx.Single;
import app.rx.SingleSource;
import zw.g_2;

/**
 * Chooses between returning the offers as given and filtering them by the currency found for
 * existing offers.
 */
final class ExistingCurrencyResolver implements Function {
  private final List originalOffers;
  private final DealOffersLoader loader;

  ExistingCurrencyResolver(List list, DealOffersLoader loader) {
    this.originalOffers = list;
    this.loader = loader;
  }

  public final SingleSource resolveExistingCurrency(String existingCurrency) {
    Intrinsics.checkNotNullParameter(existingCurrency, "existingCurrency");
    Single result;
    // When g_2.s holds for the currency, there is no reference to compare against, so the original
    // list is returned unfiltered.
    if (g_2.s(existingCurrency)) {
      result = Single.just(originalOffers);
      // Single.just never yields null; the check only restates that.
      Intrinsics.checkNotNull(result);
    } else {
      result = loader.filterByCurrency("Existing", originalOffers, existingCurrency);
    }
    return result;
  }

  @Override
  public Object apply(Object o) {
    return resolveExistingCurrency((String) o);
  }
}
