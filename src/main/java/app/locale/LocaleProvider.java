package app.locale;

import app.rx.ValueSource;

/**
 * Exposes language, country and time zone, each as a ValueSource.
 */
public interface LocaleProvider {

    ValueSource getLanguage2();

    ValueSource getCountry();

    ValueSource getTimeZone();
}
