package app.deal2;

import io.reactivex.rxjava3.functions.Function;

import app.deals2.DealOffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless, so the single shared INSTANCE is reused for every mapping.
 */
final class OfferCurrencyMapper implements Function {
  public static final OfferCurrencyMapper INSTANCE = new OfferCurrencyMapper();

  public final String getCurrency(DealOffer dealOffer) {
    Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
    // May return null; apply passes an empty string on instead, which ExistingCurrencyResolver
    // reads as no reference currency, so the offers pass unfiltered.
    return dealOffer.getCurrency();
  }

  @Override
  public Object apply(Object o) {
    String currency = getCurrency((DealOffer) o);
    return currency != null ? currency : "";
  }
}
