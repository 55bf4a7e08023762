/*
 * Passes each log call on to every wrapped logger, in the order they were given. Debug messages
 * and verbose exceptions are gated by the verboseEnabled supplier, which is read on every call, so
 * changing it takes effect without rebuilding the logger; the other calls always pass through.
 * With an empty logger array every call does nothing, except that a verbose exception still runs
 * sendReport when verbose is on.
 */
package app.log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CompositeLogger implements Logger {
    private final Function0 verboseEnabled;
    private final Logger[] loggers;

    public CompositeLogger(Function0 verboseEnabled, Logger... anotherLogger) {
        Intrinsics.checkNotNullParameter(verboseEnabled, "verboseEnabled");
        Intrinsics.checkNotNullParameter(anotherLogger, "anotherLogger");
        this.verboseEnabled = verboseEnabled;
        this.loggers = anotherLogger;
    }

    @Override
    public void logKeyValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        for (Logger logger : loggers) {
            logger.logKeyValue(key, value);
        }
    }

    @Override
    public void logDebug(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        // The supplier must return a Boolean; the cast unboxes it, so a null result throws.
        if ((Boolean) verboseEnabled.invoke()) {
            for (Logger logger : loggers) {
                logger.logDebug(messageFormat);
            }
        }
    }

    @Override
    public void logInfo(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        for(Logger logger: loggers){
            logger.logInfo(messageFormat);
        }
    }


    @Override
    public void logVerboseException(Exception e, Function0 sendReport) {
        Intrinsics.checkNotNullParameter(e, "e");
        if ((Boolean) verboseEnabled.invoke()) {
            // The report runs once here, not once per wrapped logger, and only when verbose is on;
            // sendReport may be null.
            if (sendReport != null) {
                sendReport.invoke();
            }
            for (Logger logger : loggers) {
                logger.logVerboseException(e, sendReport);
            }
        }
    }

    @Override
    public void logException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        for (Logger logger : loggers) {
            logger.logException(throwable);
        }
    }

    @Override
    public void logLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        for (Logger logger : loggers) {
            logger.logLong(key, value);
        }
    }
}
