/*
 * Checks in Robolectric that an AdActivity subclass shows its own content inside the activity
 * container, with exactly one AdMob banner in the window. The test sets the ad class, runs a
 * minimal screen through its lifecycle, then walks the whole view tree for AdView instances.
 */
package ads

import org.junit.Rule
import com.dramevik.dealstracker.StartedActivities
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.sync.PeriodicSyncWorker
import com.dramevik.dealstracker.ebay.R
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An ad activity as the app runs it once AnalyticsInitializer has named the banner manager: the
 * screen sits in the ad frame and an AdMob banner with the app's ad unit is placed below it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerAdTest {

    @get:Rule
    val activities = StartedActivities()

    class ScreenActivity : AdActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme must be set before super.onCreate so it is in force when AdActivity builds
            // its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            // This layout's root is a single TextView, which the test expects as the container's
            // first child.
            setContentView(android.R.layout.simple_list_item_1)
        }
    }

    /**
     * Depth-first walk of the tree, so a banner nested inside any container is found.
     */
    private fun adViews(group: ViewGroup): List<AdView> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is AdView -> listOf(child)
            is ViewGroup -> adViews(child)
            else -> emptyList()
        }
    }

    @Test
    fun adActivityShowsTheScreenWithTheAppBannerBelowIt() {
        AdManagerFactory.setAdClass(PeriodicSyncWorker::class.java)

        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

        val screenFrame = activity.findViewById<ViewGroup>(R.id.activity_container)!!
        assertTrue(screenFrame.getChildAt(0) is TextView)
        val banners = adViews(activity.window.decorView as ViewGroup)
        assertEquals(1, banners.size)
        assertEquals(activity.getString(R.string.admob_banner_ad_unit_id), banners[0].adUnitId)
        assertNotNull(banners[0].adSize)
    }
}
