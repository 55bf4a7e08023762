/*
 * Matches a URL whose parsed scheme equals "market" exactly.
 */
package app.link;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarketUrlMatcher implements UrlMatcher {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean matches(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return Intrinsics.areEqual(Uri.parse(url).getScheme(), "market");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
