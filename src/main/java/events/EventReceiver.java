package events;

import listeners.ResultCallbacks;

/**
 * The receiving side of the app's event channel. Subclasses hand each event to the listener set
 * here, from register until unregister.
 */
public abstract class EventReceiver {

    /**
     * The listener the events go to; null until setListener is called.
     */
    protected ResultCallbacks retryLimit;

    public void setListener(ResultCallbacks listener) {
        this.retryLimit = listener;
    }

    /**
     * Starts delivery; subclasses subscribe to their event source after this.
     */
    public void register() {
    }

    /**
     * Stops delivery; subclasses unsubscribe from their event source after this.
     */
    public void unregister() {
    }
}
