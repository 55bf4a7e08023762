package app.useragent;

import java.util.Locale;

/**
 * What the app tells servers about itself in request headers.
 */
public final class AppUserAgent {

    public static final Companion Companion = new Companion();

    private AppUserAgent() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The device's current locale as a language tag (for example "en-US"), read on every call.
         */
        public String getLocale() {
            return Locale.getDefault().toLanguageTag();
        }
    }
}
