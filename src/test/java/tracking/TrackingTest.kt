/*
 * Starts analytics from the tracking modules inside a Koin context that also binds the application
 * as Context. It hands the bound Analytics to AnalyticsSession and then inspects what reaches the
 * "FA" log tag. sentEvents keeps only messages that start with "Logging event: ", so the tests
 * compare exactly which events were sent and how they were formatted.
 */
package tracking

import org.junit.Rule
import com.dramevik.dealstracker.StartedActivities
import analytics.Analytics
import analytics.AnalyticsSession
import android.app.Activity
import android.app.Application
import android.content.Context
import events.AnalyticsEvent
import events.ScreenViewEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Analytics as the app starts it: bound by the tracking modules, handed to AnalyticsSession, and
 * sent to Firebase Analytics (logged under the tag "FA").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingTest {

    @get:Rule
    val activities = StartedActivities()

    @Before
    fun setUp() {
        // Logs are cleared so the counts only see this test's events.
        ShadowLog.clear()
        startKoin {
            modules(
                module { single<Context> { RuntimeEnvironment.getApplication() } },
                tracking.module,
                trackingSetupModule,
            )
        }
        // The session is started with the Analytics bound by the modules, which getInstance
        // returns later.
        AnalyticsSession.start(GlobalContext.get().get<Analytics>())
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Keeps only event messages from the log tag, in the order they were logged.
     */
    private fun sentEvents() = ShadowLog.getLogsForTag("FA").map { it.msg }.filter { it.startsWith("Logging event: ") }

    @Test
    fun firstRunIsTrackedOnlyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        FirstRunTracker().track(activity)
        // A second track on the same activity must not send another FirstRun event.
        FirstRunTracker().track(activity)

        assertEquals(1, sentEvents().count { it.startsWith("Logging event: FirstRun,") })
    }

    @Test
    fun screenViewsGoOutAsScreenViewEventsAndOtherEventsUnderTheirName() {
        val analytics = AnalyticsSession.getInstance()

        analytics.logEvent(ScreenViewEvent("Dashboard"))
        analytics.logEvent(AnalyticsEvent("RepositoryCleanup").addParam("Count", "3"))

        // The screen view goes out as "screen_view" with a screen_name parameter, and the other
        // event keeps its own name and parameters, in the order they were logged.
        assertEquals(
            listOf(
                "Logging event: screen_view, Bundle[{screen_name=Dashboard}]",
                "Logging event: RepositoryCleanup, Bundle[{Count=3}]",
            ),
            sentEvents(),
        )
    }
}
