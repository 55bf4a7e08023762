package app.link;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class MailtoUrlMatcher implements UrlMatcher {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    public boolean matches(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Delegates to StringsKt.H with the literal "mailto:", false and 2, the same call LgtUrlMatcher
        // makes.
        return StringsKt.contains(url, "mailto:", false);
    }

    /**
     * The companion has no members beyond its constructors.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
