package wifi;

import java.util.concurrent.TimeUnit;

import av.i_2;

import rw.m_2;

import rz.a_2;

import app.rx.h_2;

public final class DebouncedWifiConnected implements WifiConnectedSource {

    private final WifiConnectedSource source;

    private final long delayMillis;

    public DebouncedWifiConnected(WifiConnectedSource observableWifIConnected, long delayMillis) {
        m_2.h(observableWifIConnected, "observableWifIConnected");
        this.source = observableWifIConnected;
        this.delayMillis = delayMillis;
    }

    @Override
    public h_2 observe() {
        h_2 result = this.source.observe().l0(new i_2() {
            // The first value passes at once, the following ones go through the timed stream
            public final a_2 takeFirstDelayed(h_2 published) {
                m_2.h(published, "published");
                return published.H0(1L).q(published.t(delayMillis, TimeUnit.MILLISECONDS));
            }

            @Override
            public Object apply(Object o) {
                // The argument must be an h_2, otherwise the cast throws ClassCastException.
                return takeFirstDelayed((h_2) o);
            }
        });
        m_2.g(result, "publish(...)");
        return result;
    }

    // Uses a delay of 1000 ms when the mask has the value 2 set
    public DebouncedWifiConnected(WifiConnectedSource source, long delayMillis, int mask, rw.g_2 marker) {
        // A mask of 2 or 3 gives 1000 ms; a mask of 0 or 1 keeps delayMillis.
        this(source, (mask & 2) != 0 ? 1000L : delayMillis);
    }
}
