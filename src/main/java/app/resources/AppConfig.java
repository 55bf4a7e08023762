/*
 * Process-wide settings kept in static fields and changed through static setters; until they are
 * set, the flags read false and the name reads null. FirebaseLoginSession reads the analytics flag
 * when it is constructed.
 */
package app.resources;

public abstract class AppConfig {

    private static boolean debugEnabled;
    private static String appName;
    private static boolean analyticsEnabled;

    public static String getAppName() {
        return appName;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AppConfig.debugEnabled = debugEnabled;
    }

    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        AppConfig.analyticsEnabled = analyticsEnabled;
    }
}
