package variant;

/**
 * How the build gets its marketplace API keys: LOCAL keeps the keys the user enters on the
 * device, REMOTE reads them from the remote configuration.
 */
public enum AppVariant {
    LOCAL,
    REMOTE
}
