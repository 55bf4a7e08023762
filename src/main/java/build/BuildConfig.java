package build;

/**
 * Build constants of the free build.
 */
public final class BuildConfig {

    /** The free build: the pro version's features stay locked. */
    public static final boolean PRO_VERSION = false;

    private BuildConfig() {
    }
}
