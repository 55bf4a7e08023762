package wakeanalytics;

import analytics.Analytics;
import app.charging.ChargingDetector;
import app.log.Logger;
import battery.BatteryOptimizationIntentFactory;
import events.AnalyticsEvent;

/**
 * Reports how the wake sources behave: each value goes out as an analytics event together with
 * whether the device was charging and whether the app is exempt from battery optimization, the
 * two things that decide how late a wake comes.
 */
public final class AnalyticsRepository {

    private final Analytics analytics;
    private final ChargingDetector chargingDetector;
    private final BatteryOptimizationIntentFactory batteryOptimization;
    private final Logger logger;

    public AnalyticsRepository(Analytics analytics, ChargingDetector chargingDetector, BatteryOptimizationIntentFactory batteryOptimization, Logger logger) {
        this.analytics = analytics;
        this.chargingDetector = chargingDetector;
        this.batteryOptimization = batteryOptimization;
        this.logger = logger;
    }

    public void trackValue(String name, long value) {
        boolean charging = chargingDetector.isCharging();
        boolean optimizationIgnored = batteryOptimization.isIgnoringBatteryOptimizations();
        logger.logInfo("AnalyticsRepository - " + name + " - " + value + ", charging: " + charging + ", optimizationIgnored: " + optimizationIgnored);
        analytics.logEvent(new AnalyticsEvent(name)
                .addParam("Value", String.valueOf(value))
                .addParam("Charging", String.valueOf(charging))
                .addParam("BatteryOptimizationIgnored", String.valueOf(optimizationIgnored)));
    }
}
