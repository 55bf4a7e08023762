package build;

/**
 * Build constants of the free build.
 */
public final class BuildConfig {

    /** The free build: the pro version's features stay locked. */
    public static final boolean PRO_VERSION = false;
    /** Users enter their own marketplace API keys on the device. */
    public static final variant.AppVariant VARIANT = variant.AppVariant.LOCAL;

    private BuildConfig() {
    }
}
