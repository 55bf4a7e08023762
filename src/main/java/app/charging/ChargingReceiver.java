/*
 * Receives power broadcasts for one subscription of AndroidObservableChargingDetector and forwards
 * charging changes to that subscription's emitter. Any action other than power connected is read
 * as not charging. A value equal to the shared state is dropped, so only changes are logged and
 * emitted.
 */
package app.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import io.reactivex.rxjava3.core.FlowableEmitter;

final class ChargingReceiver extends BroadcastReceiver {

    final BooleanRef state;
    final AndroidObservableChargingDetector detector;
    final FlowableEmitter<Boolean> emitter;

    ChargingReceiver(BooleanRef state, AndroidObservableChargingDetector detector, FlowableEmitter<Boolean> emitter) {
        super();
        this.state = state;
        this.detector = detector;
        this.emitter = emitter;
    }

    private boolean isPowerConnectedAction(String action) {
        return Intrinsics.areEqual(action, "android.intent.action.ACTION_POWER_CONNECTED");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action throws here instead of counting as disconnected.
        Intrinsics.checkNotNull(action);
        boolean newDeviceCharging = this.isPowerConnectedAction(action);
        // Example: with the state false, a disconnected broadcast gives false and emits nothing,
        // while a connected one sets the state to true and emits true.
        if (newDeviceCharging != this.state.element) {
            AndroidObservableChargingDetector.getLogger(this.detector).logInfo("AndroidObservableDeviceChargingDetector - newDeviceCharging: " + newDeviceCharging);
            this.state.element = newDeviceCharging;
            this.emitter.onNext(newDeviceCharging);
        }
    }
}
