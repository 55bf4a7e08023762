package app.link;

import org.jetbrains.annotations.NotNull;

import rw.DefaultConstructorMarker;
import rw.Intrinsics;

import zw.g_2;

public final class MailtoUrlMatcher implements UrlMatcher {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean matches(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Delegates to g_2.H with the literal "mailto:", false and 2, the same call LgtUrlMatcher
        // makes.
        return g_2.H(url, "mailto:", false, 2, null);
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
