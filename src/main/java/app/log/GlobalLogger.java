/*
 * Process-wide holder for one Logger; setLogger must be called before logInfo or logException,
 * because both use the field directly.
 */
package app.log;

public abstract class GlobalLogger {
    private static Logger logger;

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger logger) {
        GlobalLogger.logger = logger;
    }

    public static void logInfo(String messageFormat) {
        logger.logInfo(messageFormat);
    }

    public static void logException(Exception e) {
        logger.logException(e);
    }
}
