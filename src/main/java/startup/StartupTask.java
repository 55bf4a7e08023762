package startup;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Process-wide setup that DealsTrackerApp runs first in every process, before the main-process
 * check: an error that an Rx stream can no longer deliver (its subscriber is gone, as when a
 * screen closes while a fetch fails) is logged instead of crashing the process. Any other error
 * reaching the handler is a bug and goes to the thread's uncaught-exception handler, as RxJava
 * does by default.
 */
public final class StartupTask {

    private static final String TAG = "StartupTask";

    public void run() {
        RxJavaPlugins.setErrorHandler(error -> {
            if (error instanceof UndeliverableException) {
                Log.w(TAG, "Undeliverable Rx error", error.getCause());
                return;
            }
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        });
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(error -> {
            if (error instanceof io.reactivex.exceptions.UndeliverableException) {
                Log.w(TAG, "Undeliverable Rx error", error.getCause());
                return;
            }
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        });
    }
}
