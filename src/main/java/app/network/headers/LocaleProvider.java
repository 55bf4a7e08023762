package app.network.headers;

import kotlin.jvm.internal.Lambda;

import app.useragent.AppUserAgent;

/**
 * Locale provider
 */
final class LocaleProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Stateless shared instance; each invoke() call reads the locale from AppUserAgent.Companion anew.
     */
    public static final LocaleProvider INSTANCE = new LocaleProvider();

    LocaleProvider() {
        super(0);
    }

    @Override
    public final String invoke()
    {
        return AppUserAgent.Companion.getLocale();
    }
}
