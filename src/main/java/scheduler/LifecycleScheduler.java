package scheduler;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.log.Logger;

import cache.CacheClearer;

/**
 * Runs the cache clearer at once and then every interval while the lifecycle is at least
 * started (for the process lifecycle: while the app is in the foreground), and stops when it is
 * stopped.
 */
public final class LifecycleScheduler implements DefaultLifecycleObserver {

    private final CacheClearer cacheClearer;
    private final Lifecycle lifecycle;
    private final long intervalMillis;
    private final Logger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            try {
                cacheClearer.clear();
            } catch (RuntimeException e) {
                logger.logException(e);
            }
            handler.postDelayed(this, intervalMillis);
        }
    };

    public LifecycleScheduler(CacheClearer cacheClearer, Lifecycle lifecycle, long intervalMillis,
                              Logger logger) {
        this.cacheClearer = cacheClearer;
        this.lifecycle = lifecycle;
        this.intervalMillis = intervalMillis;
        this.logger = logger;
    }

    /** Must be called on the main thread. */
    public void start() {
        lifecycle.addObserver(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        handler.removeCallbacks(tick);
    }
}
