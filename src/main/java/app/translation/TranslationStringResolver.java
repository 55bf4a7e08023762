/*
 * Turns a JSON-encoded TranslationResource into the text for the current app language. It parses
 * the string with Gson, asks TranslationMapper for the entry matching CurrentLanguageProvider's
 * language, and falls back to an empty string.
 */
package app.translation;

public final class TranslationStringResolver {

    private final app.translation.TranslationMapper mapper;
    private final app.locale.impl.CurrentLanguageProvider languageProvider;

    public TranslationStringResolver(app.translation.TranslationMapper mapper, app.locale.impl.CurrentLanguageProvider languageProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, "mapper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageProvider, "languageProvider");
        this.mapper = mapper;
        this.languageProvider = languageProvider;
    }

    private final com.dramevik.dealstracker.common.resources.translation.model.TranslationResource parseResource(String raw) {
        // A new Gson instance is created on every call; malformed JSON throws JsonSyntaxException,
        // which translate does not catch.
        return (com.dramevik.dealstracker.common.resources.translation.model.TranslationResource) new com.google.gson.Gson().fromJson(raw, com.dramevik.dealstracker.common.resources.translation.model.TranslationResource.class);
    }

    public final String translate(String string) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        com.dramevik.dealstracker.common.resources.translation.model.TranslationResource parseResource = parseResource(string);
        // A null parse result skips translation and ends in the empty-string fallback.
        if (parseResource != null) {
            String selectTranslation = this.mapper.selectTranslation(parseResource, this.languageProvider.getCurrentLanguage());
            // A resource without text for the chosen language also yields "", so callers never
            // receive null.
            if (selectTranslation != null) {
                return selectTranslation;
            }
        }
        return "";
    }
}
