/*
 * Builds an adapter whose callback collects tapped items, submits one value filter and one yes/no
 * filter, and creates and binds a holder for each position by hand, without a RecyclerView.
 */
package app.filter6

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.dramevik.dealstracker.ebay.R
import filter.FilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The API filter list: a value filter shows its name and chosen value, a yes/no filter a checkbox
 * ticked only for true; tapping a row (or the checkbox) hands the row's filter to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterAdapterTest {

    @Test
    fun rowsShowTheirFilterAndATapReportsIt() {
        // The parent uses a context themed with AppTheme so the rows inflate against the app
        // theme.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val tapped = ArrayList<FilterItem>()
        val category = StringFilterItem(FilterType.CATEGORY, "cat", "Category", "Phones")
        // The yes/no filter's value is null; the unticked checkbox asserted below is what null
        // shows.
        val description = BoolFilterItem(FilterType.DESCRIPTION_SEARCH, "desc", "Search in description", null)
        val adapter = FilterAdapter { tapped.add(it) }
        adapter.submitList(listOf(category, description))

        // Each holder is created with the view type the adapter reports for its position, so the
        // two filter kinds get their own row layout.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("Category", rows[0].itemView.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("Phones", rows[0].itemView.findViewById<TextView>(R.id.value_text)!!.text.toString())
        val checkBox = rows[1].itemView.findViewById<CheckBox>(R.id.checkbox)!!
        assertTrue(!checkBox.isChecked)

        rows[0].itemView.performClick()
        // The checkbox click is reported too, and the tapped list keeps click order.
        checkBox.performClick()
        assertEquals(listOf<FilterItem>(category, description), tapped)
    }
}
