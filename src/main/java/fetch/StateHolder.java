/*
 * Pairs a service state with an optional NotificationFeed. The feed constructor always yields
 * FETCHED, while the state constructor rejects FETCHED and leaves data null, so data is set only
 * in the FETCHED state.
 */
package fetch;

import feed.NotificationFeed;

public class StateHolder {

    public enum ServiceState {
        STARTED,
        STOPPED,
        FETCHED
    }

    private final ServiceState state;
    private final NotificationFeed data;

    public StateHolder(NotificationFeed data) {
        this.state = ServiceState.FETCHED;
        this.data = data;
    }

    public NotificationFeed getData() {
        return data;
    }

    public ServiceState getState() {
        return state;
    }

    public StateHolder(ServiceState state) {
        if (state == ServiceState.FETCHED) {
            throw new IllegalArgumentException("You cannot use this constructor if you want to use FETCHED status");
        }
        this.state = state;
        this.data = null;
    }
}
