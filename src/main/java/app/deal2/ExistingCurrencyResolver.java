/*
 * Receives the currency taken from an existing offer and decides whether the offers need
 * filtering. A blank value returns the original list as is; otherwise the work goes to
 * DealOffersLoader.filterByCurrency with the label Existing. It serves as the flatMap step of the
 * loader's currency-conversion path.
 */
package app.deal2;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import kotlin.text.StringsKt;

final class ExistingCurrencyResolver implements Function {
  private final List originalOffers;
  private final DealOffersLoader loader;

  ExistingCurrencyResolver(List list, DealOffersLoader loader) {
    this.originalOffers = list;
    this.loader = loader;
  }

  public final SingleSource resolveExistingCurrency(String existingCurrency) {
    // Blank covers both the empty string that the upstream default supplies and whitespace-only
    // values.
    Intrinsics.checkNotNullParameter(existingCurrency, "existingCurrency");
    Single result;
    // When StringsKt.s holds for the currency, there is no reference to compare against, so the original
    // list is returned unfiltered.
    if (StringsKt.isBlank(existingCurrency)) {
      result = Single.just(originalOffers);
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
