package app.link;

import org.jetbrains.annotations.NotNull;

import rw.DefaultConstructorMarker;
import rw.Intrinsics;

import zw.g_2;

public final class LgtUrlMatcher implements UrlMatcher {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean matches(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Delegates to g_2.H with the literal "&lgt=1", false and 2. The leading '&' is part of
        // the literal.
        return g_2.H(url, "&lgt=1", false, 2, null);
    }

    /**
     * Holds no state; exists only as the static Companion instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
