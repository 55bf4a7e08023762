package events;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Turns a LiveData into one of events: each value of the source is handed out once through
 * {@link Event#getContentIfNotHandled()}, so a re-observation does not act on it again.
 */
public final class LiveDataEvents {

    private LiveDataEvents() {
    }

    public static <T> LiveData<Event<T>> toEvent(LiveData<T> source) {
        MediatorLiveData<Event<T>> events = new MediatorLiveData<>();
        events.addSource(source, value -> events.setValue(new Event<>(value)));
        return events;
    }

    /** One value, handed out by getContentIfNotHandled only the first time. */
    public static final class Event<T> {
        private final T content;
        private boolean handled;

        public Event(T content) {
            this.content = content;
        }

        /** The value the first time; null afterwards. */
        public T getContentIfNotHandled() {
            if (handled) {
                return null;
            }
            handled = true;
            return content;
        }
    }
}
