/*
 * Drives PriceHistoryViewModel with hand-made series and reads its LiveData outputs: chartData as
 * LineData and timeLabels as the x-axis formatter. viewModel() fetches the model from the global
 * Koin context and sets filterSource to a configuration with a 30-day window, the US locale and
 * "$". setUp forces the default time zone to UTC and tearDown restores it, because the expected
 * axis labels are fixed UTC clock times. The last test runs the whole path from a stored deal,
 * through the dashboard card menu, to the chart in the price-history dialog.
 */
package app.pricehistory

import android.os.Looper
import androidx.lifecycle.LiveData
import app.deals2.Price
import com.dramevik.dealstracker.ebay.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import com.dramevik.dealstracker.MainActivity
import com.dramevik.repository.AppKoin
import data.tutorial.repository.TutorialRepository
import search.SearchRepository
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The price-history chart of the started app: the deal card's history action shows the deal's
 * stored prices; each history becomes one series (bids, then buy-it-now prices) through the view
 * model the app's Koin module builds.
 */
@RunWith(RobolectricTestRunner::class)
class PriceHistoryChartTest {
    @get:Rule
    val app = AppKoin()

    private val t0 = 1_700_000_000_000L
    private val hour = TimeUnit.HOURS.toMillis(1)
    private val day = TimeUnit.DAYS.toMillis(1)
    private lateinit var timeZone: TimeZone

    @Before
    fun setUp() {
        timeZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(timeZone)
    }

    /**
     * Points are written as time to price, while Price takes the price first, which is why the
     * pair is swapped.
     */
    private fun series(name: String, vararg points: Pair<Long, Float>) =
        PriceHistoryConfiguration.ChartData(
            PriceHistoryConfiguration.ChartConfiguration(name, android.R.color.black),
            ArrayList(points.map { Price(it.second, it.first) }),
        )

    private fun viewModel(vararg charts: PriceHistoryConfiguration.ChartData): PriceHistoryViewModel {
        val vm = GlobalContext.get().get<PriceHistoryViewModel>()
        vm.filterSource.value = PriceHistoryConfiguration(30, Locale.US, "$", ArrayList(charts.toList()))
        return vm
    }

    /**
     * observeForever hands over the current value at once if one is set, so this returns it
     * directly, or null when the LiveData holds nothing.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        observeForever { value = it }
        return value
    }

    @Test
    fun eachHistoryBecomesOneLineOfPointsInTimeOrderFromTheEarliestPoint() {
        // Bid times sorted are t0, t0+1h and t0+2h, giving x values 0, 1h and 2h with prices in
        // the same order. Buy It Now gives 0.5h and 3h, also measured from t0, the earliest point
        // of either series.
        val vm = viewModel(
            series("Bid", t0 + 2 * hour to 12f, t0 to 10f, t0 + hour to 11f),
            series("Buy It Now", t0 + 3 * hour to 20f, t0 + hour / 2 to 25f),
        )
        val data: LineData = vm.chartData.current()!!

        assertEquals(listOf("Bid", "Buy It Now"), data.dataSets.map { it.label })
        val bids = data.dataSets[0].entries
        assertEquals(listOf(0f, hour.toFloat(), 2f * hour), bids.map { it.x })
        assertEquals(listOf(10f, 11f, 12f), bids.map { it.y })
        // Both lines share the earliest point of all series as x = 0.
        assertEquals(listOf(hour / 2f, 3f * hour), data.dataSets[1].entries.map { it.x })
        // 12.6 is rounded to 13 and the currency symbol follows the number.
        assertEquals("13$", data.dataSets[0].valueFormatter.getFormattedValue(12.6f))
    }

    @Test
    fun pointsOlderThanTheWindowBeforeTheSeriesLastPointAreDropped() {
        // The last point is at 40 days, so the 30-day window starts at 10 days: the point at t0 is
        // dropped, and the points at 31 and 40 days stay.
        val vm = viewModel(series("Bid", t0 to 5f, t0 + 31 * day to 6f, t0 + 40 * day to 7f))

        val bids = vm.chartData.current()!!.dataSets[0].entries
        assertEquals(listOf(6f, 7f), bids.map { it.y })
    }

    @Test
    fun withNoSeriesOfMoreThanOnePointTheChartHasNoData() {
        // Each series has a single point, so none becomes a line and chartData stays null.
        val vm = viewModel(series("Bid", t0 to 5f), series("Buy It Now", t0 + hour to 9f))

        assertNull(vm.chartData.current())
    }

    @Test
    fun dateAxisLabelsAreFinerForShorterSpans() {
        // Builds a model from one Bid series and formats the given x offset with the axis
        // formatter chosen for that span.
        fun label(vararg points: Pair<Long, Float>, value: Float): String {
            val formatter: ValueFormatter = viewModel(series("Bid", *points)).timeLabels.current()!!
            return formatter.getFormattedValue(value)
        }
        // 2023-11-14T22:13:20Z is t0.
        assertEquals("11-15", label(t0 to 1f, t0 + 2 * day to 2f, value = day.toFloat()))
        // A three-hour span shows hours and minutes: 2h after 22:13:20 is 00:13:20 the next day,
        // giving "00:13". The two-day span above shows month and day, and one day after t0 is
        // 11-15.
        assertEquals("00:13", label(t0 to 1f, t0 + 3 * hour to 2f, value = 2f * hour))
        // A 45-second span shows seconds: 30,000 ms after 22:13:20 is 22:13:50.
        assertEquals("22:13:50", label(t0 to 1f, t0 + 45_000 to 2f, value = 30_000f))
    }

    @Test
    fun theDealCardsPriceHistoryShowsTheStoredPricesInTheChart() {
        // Saves a USA search for "camera", and the returned subscription carries the id that the
        // offer below refers to.
        val search = app.get(SearchRepository::class.java)
            .save(DealSubscription.Builder().clearId().addCriteria(CustomNameCriteria("camera")).setCountry(Country.USA).build()).blockingGet()
        // Stores one buy-it-now offer with two prices two days apart and no bid history, ending a
        // day from now.
        app.get(TutorialRepository::class.java).syncTutorials(listOf(DealOffer.newBuilder().setSubscriptionId(search.id)
            .setLink("https://www.ebay.com/itm/1").setTitle("Camera").setCurrency("USD").setListingType(ListingType.BUY_IT_NOW)
            .setServiceLocation(Country.USA).setBuyItNowPriceHistories(listOf(Price(10f, t0), Price(12f, t0 + 2 * day)))
            .setEndTime(System.currentTimeMillis() + day)
            .setUpdateTime(System.currentTimeMillis()).build())).blockingSubscribe()
        // setup takes MainActivity through create, start and resume so the dashboard grid is
        // shown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!
        // Measures and lays out the grid at 1080x4000 so its children exist, then returns the
        // first card's menu view, or null while no card is shown.
        fun menu(): View? {
            grid.measure(0, 0); grid.layout(0, 0, 1080, 4000)
            return (0 until grid.childCount).firstNotNullOfOrNull { grid.getChildAt(it).findViewById<View>(R.id.deal_menu) }
        }
        // Polls at most 100 times, idling the main looper and sleeping 10 ms each time, until a
        // card's menu view appears.
        repeat(100) { if (menu() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        menu()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's content is either the ListView itself or a view holding one with the list
        // id.
        val rows = window.contentView as? ListView ?: window.contentView.findViewById<ListView>(android.R.id.list)!!
        // single fails unless exactly one menu row has the price-history id.
        val history = (0 until rows.adapter.count).single { (rows.adapter.getItem(it) as MenuItem).itemId == R.id.deal_action_price_history }
        // Clicks the row through the view the adapter builds for that position, as a user tap
        // would.
        rows.performItemClick(rows.adapter.getView(history, null, rows), history, history.toLong())
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = main.supportFragmentManager.findFragmentByTag("PRICE_HISTORY_TAG") as DialogFragment
        val chart = dialog.dialog!!.findViewById<LineChart>(R.id.line_chart)!!
        // Only the buy-it-now series is shown, because the stored offer has no bid prices.
        assertEquals(listOf(main.getString(R.string.buy_it_now_price)), chart.data.dataSets.map { it.label })
        assertEquals(listOf(10f, 12f), chart.data.dataSets[0].entries.map { it.y })
        assertFalse(chart.axisRight.isEnabled)
    }
}
