package app.locale.impl;

/**
 * The language the device is set to, as an ISO 639 code such as "en".
 */
public interface CurrentLanguageProvider {

    String getCurrentLanguage();
}
