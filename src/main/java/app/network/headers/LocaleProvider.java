package app.network.headers;

import rw.n_2;

import app.useragent.AppUserAgent;

/**
 * Locale provider
 */
final class LocaleProvider extends n_2 implements qw.a_2 {
    /**
     * Stateless shared instance; each a() call reads the locale from AppUserAgent.Companion anew.
     */
    public static final LocaleProvider INSTANCE = new LocaleProvider();

    LocaleProvider() {
        super(0);
    }

    @Override
    public final String a()
    {
        return AppUserAgent.Companion.getLocale();
    }
}
