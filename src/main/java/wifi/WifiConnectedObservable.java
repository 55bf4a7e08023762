/*
 * Turns Wi-Fi connection changes into a Flowable of booleans. Each subscription runs subscribe,
 * which reads the current state, registers its own WifiReceiver for connectivity broadcasts and
 * emits the state once. The receiver and subscribe share a BooleanRef holding the last value
 * emitted, so only real changes follow. Cancelling the subscription unregisters that receiver.
 */
package wifi;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class WifiConnectedObservable implements WifiConnectedSource {

    private final WifiState wifiState;

    private final Context context;

    private final Logger logger;

    public WifiConnectedObservable(
            WifiState wiFiConnected,
            Context context,
            Logger logger
    ) {
        Intrinsics.checkNotNullParameter(wiFiConnected, "wiFiConnected");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.wifiState = wiFiConnected;
        this.context = context;
        this.logger = logger;
    }

    /**
     * Static accessors let WifiReceiver reach the private logger and state source.
     */
    public static final Logger getLogger(WifiConnectedObservable observable) {
        return observable.logger;
    }

    public static final WifiState getWifiState(WifiConnectedObservable observable) {
        return observable.wifiState;
    }

    private final Flowable createObservable() {
        final WifiConnectedObservable observable = this;
        // With BackpressureStrategy.ERROR, a subscriber that falls behind the emitted values gets
        // a MissingBackpressureException instead of buffered items.
        Flowable created = Flowable.create(emitter -> subscribe(observable, emitter), BackpressureStrategy.ERROR);
        Intrinsics.checkNotNullExpressionValue(created, "create(...)");
        return created;
    }

    // Emits the current state, then every change reported by the connectivity broadcast
    private static final void subscribe(final WifiConnectedObservable $observable, final FlowableEmitter emitter) {
        Intrinsics.checkNotNullParameter($observable, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        // Shared with the receiver; it always holds the value last emitted to this subscriber.
        final BooleanRef wifiConnectedRef = new BooleanRef();
        boolean connected = $observable.wifiState.isConnected();
        wifiConnectedRef.element = connected;
        Logger logger = $observable.logger;
        StringBuilder message = (new StringBuilder().append("AndroidObservableWiFiConnected - created - wifiConnected: "));
        Boolean connectedValue = wifiConnectedRef.element;
        logger.logInfo(message.append(connectedValue).toString());

        // A new receiver per subscription, so two subscribers each register their own.
        final WifiReceiver receiver = new WifiReceiver($observable, wifiConnectedRef, emitter);

        Context context = $observable.context;
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ContextCompat.registerReceiver(context, receiver, filter, 2);

        // The receiver emits only when the state differs from the shared value, so a broadcast
        // right after registration that reports the same state adds no duplicate.
        emitter.onNext(wifiConnectedRef.element);
        emitter.setCancellable(() -> {
            $observable.logger.logInfo("AndroidObservableWiFiConnected - cancellation");
            $observable.context.unregisterReceiver(receiver);
        });
    }

    @Override
    public Flowable observe() {
        return this.createObservable();
    }
}
