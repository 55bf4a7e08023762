package fetching

import android.app.AlarmManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.FilterOption
import com.dramevik.dealstracker.fetchingservice.DealFetchingService
import data.tutorial.repository.TutorialRepository
import ebay.urls.EbayUrlBuilder
import marketplace.MarketplaceServer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import search.SearchRepository
import java.nio.file.Files

/**
 * The marketplace stand-in (stubs/marketplace) for a test of the started app: it serves the
 * listings the test writes with [listings] on localhost, and the app is pointed at it with its
 * setting (marketplace.url) until the test ends. [wake] fires the wake alarm the app set, as the
 * system would, and runs the fetching service it starts until the fetch is over (what the user
 * does meanwhile: whileFetching).
 */
class Marketplace : ExternalResource() {

    private val file = Files.createTempFile("listings", ".txt")
    private lateinit var server: MarketplaceServer

    override fun before() {
        server = MarketplaceServer.start(0, file)
        System.setProperty(EbayUrlBuilder.MARKETPLACE_URL, server.url())
    }

    override fun after() {
        System.clearProperty(EbayUrlBuilder.MARKETPLACE_URL)
        server.stop()
        Files.deleteIfExists(file)
    }

    /** The listings file's lines (its format: MarketplaceServer). */
    fun listings(vararg lines: String) {
        Files.write(file, lines.toList())
    }

    @JvmOverloads
    fun wake(whileFetching: Runnable = Runnable {}) {
        // On a device the fetch interval passes between two wakes; here the searches' last fetch
        // is taken back instead, so each is due again.
        val searches = GlobalContext.get().get<SearchRepository>()
        for (search in searches.getSubscriptions(true).toList().blockingGet()) {
            searches.save(DealSubscription.newBuilder(search).setLastMatchTime(0).build()).blockingGet()
        }
        val app = RuntimeEnvironment.getApplication()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertNotNull("no wake alarm scheduled", alarm)
        alarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertNotNull("the wake did not start the fetching service", started)
        val service = Robolectric.buildService(DealFetchingService::class.java, started).create().startCommand(0, 1)
        // The service holds its wake lock until the fetch and the cleanup after it are over.
        // The main thread's tasks run one at a time, so the user sees each step.
        val lock = ShadowPowerManager.getLatestWakeLock()
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (lock.isHeld && System.currentTimeMillis() < end) {
            if (main.isIdle) Thread.sleep(5) else main.runOneTask()
            whileFetching.run()
        }
        assertTrue("the fetch did not end", !lock.isHeld)
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The stored deals of a search, by the item id their link ends with. */
fun storedDeals(search: DealSubscription): Map<String, DealOffer> =
    (GlobalContext.get().get<TutorialRepository>().updateProgress(search.id, FilterOption.PUB_DATE, emptyList()).toList().blockingGet() as List<*>)
        .map { it as DealOffer }.associateBy { it.link.substringAfterLast('/') }

/** The text view under [view] showing [text], or null. */
fun findText(view: View, text: String): TextView? =
    if (view is TextView && text.contentEquals(view.text)) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findText(group.getChildAt(it), text) } }

/**
 * Taps the row of [list] that shows [text] (blanks around it left out) once it shows, as loaded
 * from the marketplace stand-in: the main thread's tasks run meanwhile, for at most 15 seconds.
 * Returns what the rows showed then (each row's first text).
 */
fun tapRow(list: RecyclerView, text: String): List<String> {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map(list::getChildAt)
        val texts = rows.map { texts(it).firstOrNull().orEmpty() }
        val row = rows.firstOrNull { row -> texts(row).any { it == text } }
        if (row != null) {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return texts
        }
        assertTrue("no row shows \"$text\" in $texts", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

private fun texts(view: View): List<String> =
    if (view is TextView) listOf(view.text.toString().trim())
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()
