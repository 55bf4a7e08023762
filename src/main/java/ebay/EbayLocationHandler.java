/*
 * Reacts to a country choice by asking the injected UrlHandler to open that country's base URL
 * from EbayUrlBuilder with "/myebay" appended. For a base B the opened URL is B + "/myebay", so a
 * base ending in a slash yields a doubled slash. The Companion holds no members.
 */
package ebay;

import app.criteria.Country;

import app.links.UrlHandler;

import app.location.callbacks.LocationTypeListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ebay.urls.EbayUrlBuilder;

public final class EbayLocationHandler implements LocationTypeListener {
  public static final Companion Companion = new Companion(null);

  private final UrlHandler handler;

  public EbayLocationHandler(UrlHandler urlHandler) {
    Intrinsics.checkNotNullParameter(urlHandler, "urlHandler");
    this.handler = urlHandler;
  }

  private final String buildUrl(Country locationType) {
    return EbayUrlBuilder.getBaseUrl(locationType) + "/myebay";
  }

  @Override
  public void onLocationTypeSelected(Country locationType) {
    Intrinsics.checkNotNullParameter(locationType, "locationType");
    handler.openUrl(buildUrl(locationType));
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      // This public constructor only forwards to the private no-argument one and ignores the
      // marker argument.
      this();
    }

    private Companion() {}
  }
}
