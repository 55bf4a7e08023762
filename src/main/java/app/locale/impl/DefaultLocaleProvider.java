/*
 * Returns the language code of the default Locale, read anew on each call.
 */
package app.locale.impl;

import java.util.Locale;

public final class DefaultLocaleProvider implements CurrentLanguageProvider {

    @Override
    public String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
