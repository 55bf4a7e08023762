/*
 * Stage function in the cleanup chain that logs each handler's count together with a fixed elapsed
 * time.
 */
package pelmetor;

import io.reactivex.rxjava3.functions.Function;

import app.log.GlobalLogger;

final class HandlerCleanupMapper implements Function {
    final long timeDiff;

    HandlerCleanupMapper(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public final Long cleanupHandler(int size) {
        GlobalLogger.logInfo("DealOfferCleanup - handlerCleanup - size - " + size + " - timeDiff - " + this.timeDiff);
        // Emits the stored elapsed time, not the size, so downstream receives the same Long for
        // every handler item.
        return Long.valueOf(this.timeDiff);
    }

    @Override
    public final Object apply(Object obj) {
        return cleanupHandler(((Number) obj).intValue());
    }
}
