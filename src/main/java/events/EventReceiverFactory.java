package events;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.communication.CommunicationSender;

/**
 * Creates both ends of the app's event channel.
 */
public interface EventReceiverFactory {

    CommunicationSender createListener();

    /**
     * A receiver that passes notification events on only while the owner is at least in
     * minLifecycleState.
     */
    EventReceiver createLifecycleReceiver(LifecycleOwner lifecycleOwner, Lifecycle.State minLifecycleState);

    /**
     * A receiver with no lifecycle gate, for the app-wide notifier.
     */
    EventReceiver createServiceReceiver();
}
