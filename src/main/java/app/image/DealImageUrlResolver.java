/*
 * Picks the image URL for a deal, preferring whatever the ImageUrlProvider returns over the deal's
 * own fallback.
 */
package app.image;

import app.deals2.DealOffer;
import app.plugin.ImageUrlProvider;

import kotlin.jvm.internal.Intrinsics;

public final class DealImageUrlResolver {
    private final ImageUrlProvider imageUrlProvider;

    public DealImageUrlResolver(ImageUrlProvider pluginImageUrlProvider) {
        Intrinsics.checkNotNullParameter(pluginImageUrlProvider, "pluginImageUrlProvider");
        this.imageUrlProvider = pluginImageUrlProvider;
    }

    public final String resolve(DealOffer dealOffer) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        String pluginImageUrl = imageUrlProvider.resolve(dealOffer);
        // A null from the provider means it has no URL for this deal, so the fallback is used; any
        // non-null string is returned unchanged.
        return pluginImageUrl == null ? dealOffer.getFallbackImageUrl() : pluginImageUrl;
    }
}
