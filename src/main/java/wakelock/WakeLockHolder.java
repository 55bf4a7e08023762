/*
 * Wraps one partial Android wake lock that keeps the CPU running for at most a fixed timeout, and
 * logs each acquire and release under a tag. Calling acquire while the lock is held releases it
 * first and then acquires it again, which restarts the timeout.
 */
package wakelock;

import android.os.PowerManager;

import androidx.annotation.NonNull;

import app.log.Logger;

public final class WakeLockHolder {
    private final long timeoutMillis;
    private final Logger logger;
    private final String tag;
    private final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(@NonNull final String tag, @NonNull final PowerManager powerManager, final long timeoutMillis, @NonNull final Logger logger) {
        this.timeoutMillis = timeoutMillis;
        this.logger = logger;
        // Used only as a prefix for log lines; the wake lock itself is created with the raw tag.
        this.tag = "WakeLockHolder for " + tag + " -";
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        // Not reference counted, so a single release drops the lock however many acquires came
        // before it.
        this.wakeLock.setReferenceCounted(false);
    }


    private boolean isHeld() {
        return wakeLock.isHeld();
    }

    public void acquire() {
        boolean wasHeld = isHeld();
        logger.logInfo(tag + " acquiring - isHeld: " + wasHeld);
        if (wasHeld) {
            release();
        }
        // The timed acquire lets the system release the lock after timeoutMillis if release is
        // never called.
        wakeLock.acquire(timeoutMillis);
        logger.logInfo(tag + " acquired - wasHeld: " + wasHeld);
    }

    public void release() {
        logger.logInfo(tag + " releasing - isHeld: " + isHeld());
        wakeLock.release();
        logger.logInfo(tag + " released - isHeld: " + isHeld());
    }
}
