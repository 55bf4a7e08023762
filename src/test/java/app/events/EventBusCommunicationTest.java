/*
 * setUp wires one EventBusCommunication over a fresh EventBus with two receivers, a lifecycle
 * receiver tied to a hand-driven Owner and a service receiver, each reporting into its own
 * Collector, and takes the sender from createListener. Each receiver gets its listener before
 * register is called. Tests set the owner's state first, send, then inspect which collector fields
 * were filled.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.communication.CommunicationSender;
import app.log.Logger;
import events.EventReceiver;
import feed.NotificationFeed;
import kotlin.jvm.functions.Function0;
import listeners.DefaultListFilterListener;

/**
 * The event channel: new notifications reach the app-wide (service) receiver only when no screen
 * receiver at least in its minimum state took them first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusCommunicationTest {

    /**
     * createUnsafe skips the registry's main-thread checks, so tests can set the lifecycle state
     * straight from the test thread.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * Keeps the last list from each callback; a field stays null or false when its event never
     * arrived, which the assertNull check relies on. Notifications come in through onItemsRemoved
     * and deals through onItemsLoaded.
     */
    private static final class Collector extends DefaultListFilterListener {
        List notifications;
        List deals;
        boolean cleared;

        @Override
        public void onItemsRemoved(List removedItems) {
            notifications = removedItems;
        }

        @Override
        public void onItemsLoaded(List result) {
            deals = result;
        }

        @Override
        public void onCleared() {
            cleared = true;
        }
    }

    private static final Logger LOGGER = new Logger() {
        @Override public void logKeyValue(String key, String value) { }
        @Override public void logDebug(String messageFormat) { }
        @Override public void logInfo(String messageFormat) { }
        // Every log call is dropped except logVerboseException, which still runs the report
        // callback when one is given.
        @Override public void logVerboseException(Exception e, Function0 sendReport) { if (sendReport != null) sendReport.invoke(); }
        @Override public void logException(Throwable throwable) { }
        @Override public void logLong(String key, Long value) { }
    };

    private final Owner owner = new Owner();
    private final Collector screen = new Collector();
    private final Collector service = new Collector();
    private CommunicationSender sender;

    @Before
    public void setUp() {
        // A new EventBus per test keeps subscribers registered by other tests out of the delivery.
        EventBusCommunication communication = new EventBusCommunication(new EventBus(), LOGGER);
        // STARTED is the minimum state: RESUMED counts as active, CREATED does not.
        EventReceiver screenReceiver = communication.createLifecycleReceiver(owner, Lifecycle.State.STARTED);
        screenReceiver.setListener(screen);
        screenReceiver.register();
        EventReceiver serviceReceiver = communication.createServiceReceiver();
        serviceReceiver.setListener(service);
        serviceReceiver.register();
        sender = communication.createListener();
    }

    @Test
    public void notificationsStopAtAStartedScreen() {
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List notifications = Collections.singletonList("n");

        sender.sendNotifications(notifications);

        assertEquals(notifications, screen.notifications);
        assertNull(service.notifications);
    }

    @Test
    public void notificationsReachTheServiceWhenTheScreenIsInTheBackground() {
        // CREATED is below STARTED, so the screen still records the notifications but does not
        // stop them from reaching the service.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        List notifications = Collections.singletonList("n");

        sender.sendNotifications(notifications);

        assertEquals(notifications, screen.notifications);
        assertEquals(notifications, service.notifications);
    }

    @Test
    public void dealsAndServiceStateReachBothReceivers() {
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List deals = Collections.singletonList("d");

        sender.sendDeals(deals);
        // The stopped event reaches the service's listener as onCleared.
        sender.sendStopped();

        assertEquals(deals, screen.deals);
        assertEquals(deals, service.deals);
        assertEquals(true, service.cleared);
    }
}
