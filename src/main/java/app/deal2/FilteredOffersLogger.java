/*
 * Final map step of a currency filter. It compares the filtered list with the original and, when
 * they differ, records an exception through the loader's logger without throwing. The filtered
 * list is then passed on unchanged.
 */
package app.deal2;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class FilteredOffersLogger implements Function {
  private final List originalOffers;
  private final DealOffersLoader loader;
  private final String label;

  FilteredOffersLogger(List list, DealOffersLoader loader, String label) {
    this.originalOffers = list;
    this.loader = loader;
    this.label = label;
  }

  public final List logChangedOffers(List filteredDealOffers) {
    Intrinsics.checkNotNullParameter(filteredDealOffers, "filteredDealOffers");

    // areEqual falls back to List.equals, so removing even one offer makes the lists differ.
    if (!Intrinsics.areEqual(this.originalOffers, filteredDealOffers)) {
      loader.logger.logException(new Exception("Currency" + label + "DealOfferUpdateFilter"));
    }
    return filteredDealOffers;
  }

  @Override
  public Object apply(Object o) {
    return logChangedOffers((List) o);
  }
}
