/*
 * Feeds push messages straight into a FirebaseService built by Robolectric and watches which
 * services the application is asked to start. receive() puts the action in a Bundle under
 * "action_id", adds a sent time, and passes it to onMessageReceived as a RemoteMessage; each call
 * creates a new service instance. The test first drains the services already started during app
 * startup, so later getNextStartedService calls see only what the pushes started.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dramevik.dealstracker.fetchingservice.DealFetchingService;
import com.dramevik.dealstracker.push.FirebaseService;
import com.dramevik.repository.AppKoin;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.valtedor.config.DealFetchingServiceConfig;

/**
 * A push message the started app's FirebaseService receives: the service-start action starts the
 * fetching service with the stored settings; a message whose action is not a number or not known
 * starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceStartTest {

    @Rule
    public final AppKoin app = new AppKoin();

    private final Application context = RuntimeEnvironment.getApplication();

    private void receive(String action) {
        Bundle message = new Bundle();
        message.putString("action_id", action);
        message.putLong("google.sent_time", System.currentTimeMillis());
        // Each call builds and creates a new service, so no state carries over from one message to
        // the next.
        Robolectric.buildService(FirebaseService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    @Test
    public void aServiceStartPushStartsTheFetchingServiceAndOtherActionsStartNothing() {
        // Each getNextStartedService call removes one queued start, so this empty loop runs until
        // the queue is empty.
        while (Shadows.shadowOf(context).getNextStartedService() != null) {
            // what the app's start started
        }
        receive("start");
        // "start" is not a number and 999 is not a known action, so neither queues a start.
        receive("999");
        assertNull(Shadows.shadowOf(context).getNextStartedService());

        // Action 1 is the service start, so exactly this message queues the fetching service.
        receive("1");
        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertEquals(DealFetchingService.class.getName(), started.getComponent().getClassName());
        // The config travels as a parcelable extra under this key and carries the stored settings
        // of this fresh app: fetching is not limited to Wi-Fi, and the service channel tag is set.
        DealFetchingServiceConfig config = started.getParcelableExtra("DealFetchingService.Config");
        assertFalse(config.getServiceSettings().isFetchOnlyOnWiFi());
        assertEquals("channel_service", config.getServiceConstants().getChannelTag());
    }
}
