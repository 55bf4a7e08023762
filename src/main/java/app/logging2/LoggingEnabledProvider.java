/*
 * Decides whether logging is enabled by reading FeatureFlags from the Koin root scope at each
 * invocation. This means flag changes take effect at once, but Koin must be started before
 * anything is logged.
 */
package app.logging2;

import app.logging.FeatureFlags;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LoggingEnabledProvider extends Lambda implements Function0 {

    public static final LoggingEnabledProvider INSTANCE = new LoggingEnabledProvider();

    LoggingEnabledProvider() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        Object flags = LoggerFactory.INSTANCE.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null);
        return ((FeatureFlags) flags).isLoggingEnabled();
    }
}
