package com.dramevik.dealstracker.update.receiver

import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import app.fetching.DealFetchingServiceConstants
import app.fetching.DealFetchingServiceStarter
import app.valtedor.config.DealFetchingServiceConfig
import com.dramevik.dealstracker.fetchingservice.DealFetchingService
import com.dramevik.repository.AppKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/**
 * The update broadcast the manifest registers the receiver for (MY_PACKAGE_REPLACED) starts the
 * deal fetching service with the default settings; the receiver's logger and analytics come from
 * the app's Koin modules.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateBroadcastReceiverTest {

    @get:Rule
    val koin = AppKoin()

    @Test
    fun packageReplacedStartsTheFetchingServiceWithDefaults() {
        val context = RuntimeEnvironment.getApplication()
        DealFetchingServiceStarter.INSTANCE.serviceConstants = DealFetchingServiceConstants(1, 2, "channel_service",
            PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))

        context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.packageName))
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        val started = Shadows.shadowOf(context).nextStartedService
        assertEquals(DealFetchingService::class.java.name, started.component!!.className)
        val config = started.getParcelableExtra<DealFetchingServiceConfig>("DealFetchingService.Config")!!
        assertFalse(config.serviceSettings.isFetchOnlyOnWiFi)
    }
}
