/*
 * Checks the loggers that LoggerFactory.createLogger builds, by capturing Android log output in
 * ShadowLog: Crashlytics lines show under the "FirebaseCrashlytics" tag and Android log lines
 * under "Deal". setUp clears the captured log and sets the app name that names the log file. It
 * then starts Koin with a FeatureFlags that reads the mutable loggingEnabled field on every call,
 * so a test can switch debug logging mid-run. tearDown stops Koin so the next setUp can start it
 * again.
 */
package app.logging2

import android.app.Application
import app.logging.FeatureFlags
import app.resources.AppConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The app's logger as DealsTrackerApp builds it: Crashlytics alone in release, the Android log and
 * the log file as well in debug, debug lines only while the FeatureFlags from Koin allow them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerFactoryTest {
    private var loggingEnabled = false
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowLog.clear()
        AppConfig.setAppName("logger-test")
        startKoin {
            modules(module {
                single<FeatureFlags> { object : FeatureFlags { override fun isLoggingEnabled() = loggingEnabled } }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns only the message texts of the lines captured under the Crashlytics tag, read fresh
     * at each call.
     */
    private fun crashlyticsLines() = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }

    @Test
    fun releaseLoggerReportsToCrashlyticsOnly() {
        // false selects the release logger, which these assertions show writes nothing under the
        // "Deal" tag.
        val logger = LoggerFactory.INSTANCE.createLogger(false, app, FirebaseCrashlytics.getInstance())

        logger.logInfo("fetch started")
        logger.logException(IllegalStateException("fetch failed"))

        assertTrue(crashlyticsLines().contains("fetch started"))
        // The exception is seen only through Crashlytics' "Non-fatal exception recorded" line, not
        // through its own message.
        assertTrue(crashlyticsLines().contains("Non-fatal exception recorded"))
        assertTrue(ShadowLog.getLogsForTag("Deal").isEmpty())
    }

    @Test
    fun debugLinesPassOnlyWhileLoggingIsEnabled() {
        val logger = LoggerFactory.INSTANCE.createLogger(false, app, FirebaseCrashlytics.getInstance())

        logger.logDebug("before")
        // The flag is read when logDebug runs, not when the logger is created, so "before" is
        // dropped and "after" passes.
        loggingEnabled = true
        logger.logDebug("after")

        assertFalse(crashlyticsLines().contains("before"))
        assertTrue(crashlyticsLines().contains("after"))
    }

    @Test
    fun debugLoggerAlsoWritesTheAndroidLogAndTheLogFile() {
        val logger = LoggerFactory.INSTANCE.createLogger(true, app, FirebaseCrashlytics.getInstance())

        logger.logInfo("wake received")

        assertEquals(listOf("wake received"), ShadowLog.getLogsForTag("Deal").map { it.msg })
        assertTrue(crashlyticsLines().contains("wake received"))
        val file = File(app.getExternalFilesDir(null), "DealWatcher/log/logger-test")
        // trimEnd drops the trailing line break, and only the text after the last colon is
        // checked, not the prefix written before it.
        assertTrue(file.readText().trimEnd().endsWith(":wake received"))
    }
}
