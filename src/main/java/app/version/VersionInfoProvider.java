package app.version;

/**
 * What the running build is.
 */
public interface VersionInfoProvider {

    /** True when the running build is a beta (test channel) build. */
    boolean isBetaVersion();
}
