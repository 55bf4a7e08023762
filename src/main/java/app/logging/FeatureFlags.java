package app.logging;

/**
 * Whether the extra (HTTP and diagnostic) logging is switched on for this app instance.
 */
public interface FeatureFlags {

    boolean isLoggingEnabled();
}
