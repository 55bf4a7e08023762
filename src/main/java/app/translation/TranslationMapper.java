/*
 * Chooses the German or English text of a TranslationResource from a language code.
 */
package app.translation;

public final class TranslationMapper {

    public final String selectTranslation(com.dramevik.dealstracker.common.resources.translation.model.TranslationResource translationResource, String language) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(translationResource, "translationResource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(language, "language");
        // Only the exact code "de" selects German; "fr", "DE" or "de-AT" all fall back to the
        // English text.
        return kotlin.jvm.internal.Intrinsics.areEqual(language, "de") ? translationResource.getDe() : translationResource.getEn();
    }
}
