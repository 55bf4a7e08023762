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
    // May return null; isSameCurrency then treats that offer as mismatched.
    return dealOffer.getCurrency();
  }

  @Override
  public Object apply(Object o) {
    return getCurrency((DealOffer) o);
  }
}
