package repository;

import app.charging.ObservableChargingDetector;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import io.reactivex.rxjava3.core.Flowable;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import rx.time.Source;

/**
 * The wake delay in milliseconds: the delay for the current connection, made shorter while the
 * device charges (POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING, remote FETCH_HASTENED_MULTIPLIER)
 * or longer while it does not (POWER_MANAGEMENT_DEFERRED_FETCH_WHEN_NOT_CHARGING, remote
 * FETCH_DEFERRED_MULTIPLIER). A multiplier that is not set (zero or less) leaves the delay as it is.
 */
public final class WakeDelayRepository implements Source {

    private final Source connectionDelay;
    private final PreferenceManager preferenceManager;
    private final RemotePreferenceManager remotePreferenceManager;
    private final ObservableChargingDetector chargingDetector;

    public WakeDelayRepository(Source connectionDelay, PreferenceManager preferenceManager, RemotePreferenceManager remotePreferenceManager, ObservableChargingDetector chargingDetector) {
        this.connectionDelay = connectionDelay;
        this.preferenceManager = preferenceManager;
        this.remotePreferenceManager = remotePreferenceManager;
        this.chargingDetector = chargingDetector;
    }

    @Override
    public Flowable getSource() {
        Flowable<Object> delays = (Flowable<Object>) (Flowable) connectionDelay.getSource();
        return Flowable.combineLatest(delays, chargingDetector.observeCharging(),
                (delay, charging) -> delayFor(((Number) delay).longValue(), charging));
    }

    private long delayFor(long delay, boolean charging) {
        if (charging && preferenceManager.getBoolean(PreferenceKey.POWER_MANAGEMENT_HASTENED_FETCH_WHEN_CHARGING)) {
            return scaled(delay, RemoteConfigKey.FETCH_HASTENED_MULTIPLIER);
        }
        if (!charging && preferenceManager.getBoolean(PreferenceKey.POWER_MANAGEMENT_DEFERRED_FETCH_WHEN_NOT_CHARGING)) {
            return scaled(delay, RemoteConfigKey.FETCH_DEFERRED_MULTIPLIER);
        }
        return delay;
    }

    private long scaled(long delay, RemoteConfigKey multiplierKey) {
        double multiplier = remotePreferenceManager.getDouble(multiplierKey);
        return multiplier > 0 ? (long) (delay * multiplier) : delay;
    }
}
