package wifi;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.log.Logger;

import rw.m_2;
import rw.u_2;

import app.rx.a_2;
import app.rx.h_2;
import app.rx.i_2;

public final class WifiConnectedObservable implements WifiConnectedSource {

    private final WifiState wifiState;

    private final Context context;

    private final Logger logger;

    public WifiConnectedObservable(
            WifiState wiFiConnected,
            Context context,
            Logger logger
    ) {
        m_2.h(wiFiConnected, "wiFiConnected");
        m_2.h(context, "context");
        m_2.h(logger, "logger");
        this.wifiState = wiFiConnected;
        this.context = context;
        this.logger = logger;
    }

    /**
     * Static accessors let WifiReceiver, a separate class, read the private fields.
     */
    public static final Logger getLogger(WifiConnectedObservable observable) {
        return observable.logger;
    }

    public static final WifiState getWifiState(WifiConnectedObservable observable) {
        return observable.wifiState;
    }

    /**
     * Each observe() builds a new stream; every subscription gets its own receiver and state
     * holder.
     */
    private final h_2 createObservable() {
        final WifiConnectedObservable observable = this;
        h_2 created = h_2.s(emitter -> subscribe(observable, emitter), a_2.ERROR);
        m_2.g(created, "create(...)");
        return created;
    }

    // Emits the current state, then every change reported by the connectivity broadcast
    private static final void subscribe(final WifiConnectedObservable $observable, final i_2 emitter) {
        m_2.h($observable, "this$0");
        m_2.h(emitter, "emitter");

        // Shared with the receiver, which compares each broadcast against the last stored state.
        final u_2 wifiConnectedRef = new u_2();
        // Read before the receiver is registered, so a later broadcast carrying the same state is
        // dropped by the receiver.
        boolean connected = $observable.wifiState.isConnected();
        wifiConnectedRef.a = connected;
        Logger logger = $observable.logger;
        StringBuilder message = (new StringBuilder().append("AndroidObservableWiFiConnected - created - wifiConnected: "));
        Boolean connectedValue = wifiConnectedRef.a;
        logger.logInfo(message.append(connectedValue).toString());

        final WifiReceiver receiver = new WifiReceiver($observable, wifiConnectedRef, emitter);

        Context context = $observable.context;
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ContextCompat.registerReceiver(context, receiver, filter, 2);

        emitter.d(wifiConnectedRef.a);
        // Unregisters the receiver registered above, so each subscription removes the one it
        // added.
        emitter.b(() -> {
            $observable.logger.logInfo("AndroidObservableWiFiConnected - cancellation");
            $observable.context.unregisterReceiver(receiver);
        });
    }

    @Override
    public h_2 observe() {
        return this.createObservable();
    }
}
