/*
 * Receives connectivity broadcasts for one subscription of WifiConnectedObservable and emits the
 * Wi-Fi state only when it differs from the last value emitted. The state is read again from
 * WifiState and not from the intent.
 */
package wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import io.reactivex.rxjava3.core.FlowableEmitter;

public final class WifiReceiver extends BroadcastReceiver {

    final WifiConnectedObservable observable;
    final BooleanRef wifiConnectedRef;
    /**
     * The subscriber's emitter; values sent here reach only that one subscription.
     */
    final FlowableEmitter emitter;

    WifiReceiver(WifiConnectedObservable observable, BooleanRef wifiConnectedRef, FlowableEmitter emitter) {
        this.observable = observable;
        this.wifiConnectedRef = wifiConnectedRef;
        this.emitter = emitter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Boolean connected = WifiConnectedObservable.getWifiState(observable).isConnected();
        // Example: shared value false and Wi-Fi now up gives changed true; a later broadcast while
        // still up gives false.
        boolean changed = wifiConnectedRef.element != connected;
        Boolean newValue;
        if(changed) {
            newValue = connected;
        } else {
            // Null marks "no change", and the block below then skips both the log and the
            // emission.
            newValue = null;
        }

        boolean newConnected;
        if(newValue != null) {
            newConnected = newValue.booleanValue();
            Logger logger = WifiConnectedObservable.getLogger(observable);
            StringBuilder message = (new StringBuilder().append("AndroidObservableWiFiConnected - newWiFiConnected: "));
            logger.logInfo(message.append(newConnected).toString());
            // The shared value is updated before emitting, so later broadcasts compare against the
            // state just sent.
            wifiConnectedRef.element = newConnected;
            emitter.onNext(newConnected);
        }
    }
}
