package wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Logger;

import rw.m_2;
import rw.u_2;

import app.rx.i_2;

/**
 * Created per subscription by WifiConnectedObservable; holds that subscription's state holder.
 */
public final class WifiReceiver extends BroadcastReceiver {

    final WifiConnectedObservable observable;
    final u_2 wifiConnectedRef;
    final i_2 emitter;

    WifiReceiver(WifiConnectedObservable observable, u_2 wifiConnectedRef, i_2 emitter) {
        this.observable = observable;
        this.wifiConnectedRef = wifiConnectedRef;
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        m_2.h(context, "context");
        m_2.h(intent, "intent");
        // Re-reads the state instead of trusting the intent, so any connectivity broadcast
        // triggers a check.
        Boolean connected = WifiConnectedObservable.getWifiState(observable).isConnected();
        boolean changed = wifiConnectedRef.a != connected;
        Boolean newValue;
        // Only a change is logged, stored and passed on; for example, true, true, false yields one
        // call with false.
        if(changed) {
            newValue = connected;
        } else {
            newValue = null;
        }

        boolean newConnected;
        if(newValue != null) {
            newConnected = newValue.booleanValue();
            Logger logger = WifiConnectedObservable.getLogger(observable);
            StringBuilder message = (new StringBuilder().append("AndroidObservableWiFiConnected - newWiFiConnected: "));
            logger.logInfo(message.append(newConnected).toString());
            wifiConnectedRef.a = newConnected;
            emitter.d(newConnected);
        }
    }
}
