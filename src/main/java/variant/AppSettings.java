package variant;

/**
 * The build's settings that the modules read through AppConfiguration.getSettings().
 */
public final class AppSettings {
    private final AppVariant variant;

    public AppSettings(AppVariant variant) {
        this.variant = variant;
    }

    public AppVariant getVariant() {
        return variant;
    }
}
