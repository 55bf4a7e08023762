package events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import properties.Property;
import trackers.DefaultTracker;
import tracking.AnalyticsExtras;

/**
 * One analytics event: a name and its parameters, in the order they were added (a parameter added
 * again under the same name replaces the earlier value). Handed to analytics.Analytics.logEvent.
 */
public class AnalyticsEvent {

    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<DefaultTracker> trackers = new ArrayList<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /** The parameters: String values, or Long values from number properties. */
    public final Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }

    public final AnalyticsEvent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Adds the property as a parameter under its name, keeping its value (a String or a Long). */
    public final AnalyticsEvent addProperty(Property property) {
        params.put(property.getName(), property.getValue());
        return this;
    }

    /** Adds every parameter of the extras. */
    public final AnalyticsEvent withExtras(AnalyticsExtras extras) {
        params.putAll(extras.getParams());
        return this;
    }

    /**
     * Names the tracker the event is meant for. The only one is the default tracker, the
     * analytics.Analytics the event is logged through, which receives every event.
     */
    public final AnalyticsEvent addTracker(DefaultTracker tracker) {
        trackers.add(tracker);
        return this;
    }
}
