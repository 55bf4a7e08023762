/*
 * Turns Android's CountDownTimer into an open-ended ticker that runs every registered Runnable on
 * each tick, in the order they were added. Listeners can be added or removed between ticks, and
 * onFinish does nothing.
 */
package app.countdown;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TickingCountDownTimer extends CountDownTimer {

    private final List<Runnable> listeners;

    public TickingCountDownTimer(long interval) {
        // A total duration of Long.MAX_VALUE milliseconds keeps the timer ticking for practical
        // purposes forever; interval is the tick period in milliseconds.
        super(Long.MAX_VALUE, interval);
        listeners = new ArrayList();
    }

    public final boolean addListener(Runnable listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        return listeners.add(listener);
    }

    public final boolean removeListener(Runnable listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        return listeners.remove(listener);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // Adding or removing a listener from inside run() makes this iterator throw
        // ConcurrentModificationException.
        Iterator<Runnable> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().run();
        }
    }
}
