package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.fetching.DealFetchingServiceConstants;
import app.fetching.DealFetchingServiceStarter;
import app.log.AndroidLogger;
import app.valtedor.config.DealFetchingServiceConfig;
import com.dramevik.dealstracker.fetchingservice.DealFetchingService;
import events.AnalyticsEvent;
import preferences.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceStartTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Long> wakes = new ArrayList<>();
    private final PushActionHandler handler = new PushActionHandler(
            new Analytics() {
                public void logEvent(AnalyticsEvent event) { }
                public void setUserId(String userId) { }
            },
            new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE)),
            new AndroidLogger(), context, wakes::add);

    @Test
    public void aServiceStartPushStartsTheFetchingServiceWithDefaultSettingsAndAWakePushOnlyWakes() {
        DealFetchingServiceStarter.INSTANCE.setServiceConstants(new DealFetchingServiceConstants(1, 2, "channel_service",
                PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));

        handler.handlePushAction(2, 60_000L);
        assertEquals(List.of(60_000L), wakes);
        assertNull(Shadows.shadowOf(context).getNextStartedService());

        handler.handlePushAction(1, 0L);
        Intent started = Shadows.shadowOf(context).getNextStartedService();
        assertEquals(DealFetchingService.class.getName(), started.getComponent().getClassName());
        DealFetchingServiceConfig config = started.getParcelableExtra("DealFetchingService.Config");
        assertFalse(config.getServiceSettings().isFetchOnlyOnWiFi());
        assertNull(config.getServiceSettings().getElroNor());
        assertEquals("channel_service", config.getServiceConstants().getChannelTag());
    }
}
