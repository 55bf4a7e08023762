/*
 * Serialises a DealOffer as the Base64 text of its toString output.
 */
package deals.encoding;

import android.util.Base64;

public final class DealOfferEncoder {

    public final String encode(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        String dealOffer2 = dealOffer.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dealOffer2, "toString(...)");
        // The encoded content depends entirely on DealOffer.toString, read as UTF-8 bytes.
        byte[] bytes = dealOffer2.getBytes(kotlin.text.Charsets.UTF_8);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Flag 0 is Base64.DEFAULT, which pads the output and inserts line breaks, including a
        // trailing one.
        String encodeToString = Base64.encodeToString(bytes, 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return encodeToString;
    }
}
