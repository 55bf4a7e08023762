package app.translation;

public final class TranslationMapper {

    /**
     * Only an exact "de" picks German. Anything else, such as "DE" or "de-DE", gets English.
     */
    public final String selectTranslation(com.dramevik.dealstracker.common.resources.translation.model.TranslationResource translationResource, String language) {
        rw.Intrinsics.checkNotNullParameter(translationResource, "translationResource");
        rw.Intrinsics.checkNotNullParameter(language, "language");
        return rw.Intrinsics.areEqual(language, "de") ? translationResource.getDe() : translationResource.getEn();
    }
}
