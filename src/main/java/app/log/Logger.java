/*
 * Logging contract for the logger implementations, covering key-value pairs, debug and info
 * messages, exceptions with an optional report callback, and long values.
 */
package app.log;

import kotlin.jvm.functions.Function0;

public interface Logger {
    public void logKeyValue(String key, String value);
    public void logDebug(String messageFormat);
    public void logInfo(String messageFormat);
    public void logVerboseException(Exception e, Function0 sendReport);
    public void logException(Throwable throwable);
    public void logLong(String key, Long value);

    public abstract static class LoggerDefaults {
        /**
         * Entry point for a call that leaves out arguments: when bit 2 of mask is set, sendReport
         * becomes null before delegating, and a non-null handler throws
         * UnsupportedOperationException.
         */
        public static void logVerboseException(Logger logger, Exception e, Function0 sendReport, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logVerboseException");
            } else {
                if ((mask & 2) != 0) {
                    sendReport = null;
                }

                logger.logVerboseException(e, sendReport);
            }
        }
    }
}
