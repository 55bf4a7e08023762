/*
 * Runs the Remote Config binding from remoteconfig.module inside a Koin context that is started
 * before each test and stopped after it. A listener is added, a sync is run, and the main looper
 * is idled so its callback is delivered. The listener is then removed and the sync repeated, so
 * only the first sync should reach it.
 */
package remoteconfig

import android.app.Application
import android.os.Looper
import app.log.AndroidLogger
import app.log.GlobalLogger
import app.prefs.RemotePreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Remote Config as the app binds it: a sync tells the registered listeners once values are in
 * place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemotePreferencesTest {
    private lateinit var preferences: RemotePreferenceManager

    @Before
    fun setUp() {
        // A global logger is set before the module is loaded, so its logging calls have a logger
        // to use.
        GlobalLogger.setLogger(AndroidLogger())
        startKoin { modules(remoteconfig.module) }
        preferences = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // Koin keeps one global context, and startKoin in the next test's setUp needs this one
        // stopped first.
        stopKoin()
    }

    @Test
    fun syncTellsOnlyTheListenersStillRegistered() {
        var calls = 0
        val listener = RemotePreferenceManager.SyncCallback { calls++ }

        preferences.addListener(listener)
        preferences.synchronizeData()
        // The listener is notified through the main looper, so the count changes only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle()
        preferences.removeListener(listener)
        preferences.synchronizeData()
        shadowOf(Looper.getMainLooper()).idle()

        // The count is 1 because the second sync happened after removal and reached no listener.
        assertEquals(1, calls)
    }
}
