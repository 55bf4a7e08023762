/*
 * Turns the device's charging state into a Flowable of booleans. Each subscription reads the
 * current state from the wrapped ChargingDetector, emits it, and registers its own
 * ChargingReceiver for power connected and disconnected broadcasts. The receiver shares a mutable
 * boolean with that subscription, so it emits only real changes. Cancelling the subscription
 * unregisters its receiver.
 */
package app.charging;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.log.Logger;

import kotlin.jvm.internal.Ref.BooleanRef;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class AndroidObservableChargingDetector implements ObservableChargingDetector {

    private final ChargingDetector detector;
    private final Context context;
    private final Logger logger;

    public AndroidObservableChargingDetector(ChargingDetector deviceChargingDetector, Context context, Logger logger) {
        super();
        this.detector = deviceChargingDetector;
        this.context = context;
        this.logger = logger;
    }

    /**
     * Static accessor so ChargingReceiver, in the same package, can log through this detector's
     * private logger.
     */
    public static final Logger getLogger(AndroidObservableChargingDetector instance) {
        return instance.logger;
    }

    private Flowable<Boolean> createObservable() {
        // With BackpressureStrategy.ERROR, values arriving faster than the subscriber requests
        // them fail the stream with a backpressure error instead of being buffered.
        Flowable<Boolean> observable = Flowable.create(emitter -> subscribeEmitter(this, emitter), BackpressureStrategy.ERROR);
        return observable;
    }

    private static final void subscribeEmitter(AndroidObservableChargingDetector instance, FlowableEmitter<Boolean> emitter) {
        // Mutable box shared with the receiver: it starts as the state read here, and the receiver
        // compares against it and updates it.
        BooleanRef deviceCharging = new BooleanRef();
        deviceCharging.element = instance.detector.isCharging();
        instance.logger.logInfo("AndroidObservableDeviceChargingDetector - created - isCharging: " + deviceCharging.element);
        ChargingReceiver chargingReceiver = new ChargingReceiver(deviceCharging, instance, emitter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        ContextCompat.registerReceiver(instance.context, chargingReceiver, filter, 2);
        emitter.onNext(deviceCharging.element);
        // The lambda passed to setCancellable unregisters this subscription's receiver, so each receiver is
        // removed exactly once with its own subscription.
        emitter.setCancellable(() -> unregister(instance, chargingReceiver));
    }

    private static final void unregister(AndroidObservableChargingDetector instance, ChargingReceiver chargingReceiver) {
        instance.logger.logInfo("AndroidObservableDeviceChargingDetector - cancellation");
        instance.context.unregisterReceiver(chargingReceiver);
    }

    @Override
    public Flowable<Boolean> observeCharging() {
        return this.createObservable();
    }
}
