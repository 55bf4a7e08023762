package app.pricehistory

import android.app.Application
import android.app.Activity
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import app.deals2.Price
import app.resources.color.ColorResolver
import app.resources.color.ResourceColorResolver
import com.dramevik.dealstracker.ebay.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.binding.PriceHistoryBindingImpl
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The price-history chart as the deal card's history action configures it: one series per stored
 * history (bids, then buy-it-now prices), through the view model the app's Koin module builds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriceHistoryChartTest {
    private val t0 = 1_700_000_000_000L
    private val hour = TimeUnit.HOURS.toMillis(1)
    private val day = TimeUnit.DAYS.toMillis(1)
    private lateinit var timeZone: TimeZone

    @Before
    fun setUp() {
        timeZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        startKoin {
            modules(
                module { single<ColorResolver> { ResourceColorResolver(RuntimeEnvironment.getApplication().resources) } },
                PriceHistoryModuleKt.getModule(),
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        TimeZone.setDefault(timeZone)
    }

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

    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        observeForever { value = it }
        return value
    }

    @Test
    fun eachHistoryBecomesOneLineOfPointsInTimeOrderFromTheEarliestPoint() {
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
        assertEquals("13$", data.dataSets[0].valueFormatter.getFormattedValue(12.6f))
    }

    @Test
    fun pointsOlderThanTheWindowBeforeTheSeriesLastPointAreDropped() {
        val vm = viewModel(series("Bid", t0 to 5f, t0 + 31 * day to 6f, t0 + 40 * day to 7f))

        val bids = vm.chartData.current()!!.dataSets[0].entries
        assertEquals(listOf(6f, 7f), bids.map { it.y })
    }

    @Test
    fun withNoSeriesOfMoreThanOnePointTheChartHasNoData() {
        val vm = viewModel(series("Bid", t0 to 5f), series("Buy It Now", t0 + hour to 9f))

        assertNull(vm.chartData.current())
    }

    @Test
    fun dateAxisLabelsAreFinerForShorterSpans() {
        fun label(vararg points: Pair<Long, Float>, value: Float): String {
            val formatter: ValueFormatter = viewModel(series("Bid", *points)).timeLabels.current()!!
            return formatter.getFormattedValue(value)
        }
        // 2023-11-14T22:13:20Z is t0.
        assertEquals("11-15", label(t0 to 1f, t0 + 2 * day to 2f, value = day.toFloat()))
        assertEquals("00:13", label(t0 to 1f, t0 + 3 * hour to 2f, value = 2f * hour))
        assertEquals("22:13:50", label(t0 to 1f, t0 + 45_000 to 2f, value = 30_000f))
    }

    @Test
    fun theConfigurationSurvivesTheDialogArguments() {
        val config = PriceHistoryConfiguration(
            30, Locale.GERMANY, "EUR",
            arrayListOf(series("Bid", t0 to 1.5f, t0 + hour to 2.5f), series("Buy It Now", t0 to 9f)),
        )
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(config, PriceHistoryConfiguration.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun theBoundChartShowsTheSeriesWithDateLabels() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_price_history, null)
        activity.setContentView(root)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val binding = PriceHistoryBindingImpl(null, root)
        binding.setViewModel(viewModel(series("Bid", t0 to 10f, t0 + 2 * day to 12f)))
        binding.setLifecycleOwner(owner)
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()

        val chart = root.findViewById<LineChart>(R.id.line_chart)!!
        assertEquals(listOf(10f, 12f), chart.data.dataSets[0].entries.map { it.y })
        assertEquals("11-15", chart.xAxis.valueFormatter.getFormattedValue(day.toFloat()))
        assertEquals("12$", chart.axisLeft.valueFormatter.getFormattedValue(12f))
        assertFalse(chart.axisRight.isEnabled)
    }
}
