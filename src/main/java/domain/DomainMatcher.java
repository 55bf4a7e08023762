/*
 * Tests whether a link's host, parsed with java.net.URL, ends with the configured domain. Any
 * parse failure, such as MalformedURLException, is rethrown to the caller unchecked rather than
 * producing false.
 */
package domain;

import java.net.URL;

import deals.pricing.LinkMatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DomainMatcher implements LinkMatcher {
  private final String domain;

  public DomainMatcher(String domain) {
    Intrinsics.checkNotNullParameter(domain, "domain");
    this.domain = domain;
  }

  @Override
  public boolean matches(final String link) {
    try {
      Intrinsics.checkNotNullParameter(link, "link");
      String host = new URL(link).getHost();
      Intrinsics.checkNotNullExpressionValue(host, "getHost(...)");
      return StringsKt.endsWith(host, domain, false);
    } catch (Throwable error) {
      throw sneakyThrow(error);
    }
  }

  // Rethrows checked exceptions such as MalformedURLException without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
