package tasks;

/**
 * One duty that AppInitializer runs, in its fixed order, when the application starts.
 */
public interface StartupTask {

    void initialize();
}
