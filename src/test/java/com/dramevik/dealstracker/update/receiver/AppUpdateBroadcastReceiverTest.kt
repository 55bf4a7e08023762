package com.dramevik.dealstracker.update.receiver

import android.content.Intent
import android.os.Looper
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

        context.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.packageName))
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        val started = Shadows.shadowOf(context).nextStartedService
        assertEquals(DealFetchingService::class.java.name, started.component!!.className)
        val config = started.getParcelableExtra<DealFetchingServiceConfig>("DealFetchingService.Config")!!
        assertFalse(config.serviceSettings.isFetchOnlyOnWiFi)
    }
}
