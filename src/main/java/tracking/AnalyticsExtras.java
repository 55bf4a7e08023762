package tracking;

import java.util.Collections;
import java.util.Map;

/**
 * Extra parameters attached to an event with AnalyticsEvent.withExtras. Built with no values, as
 * its only callers build it, it adds none.
 */
public final class AnalyticsExtras {

    private final Map<String, String> params;

    public AnalyticsExtras() {
        this.params = Collections.emptyMap();
    }

    public Map<String, String> getParams() {
        return params;
    }
}
