/*
 * bound builds a fresh adapter for the given mode, submits two items, New (id 1000, unselected)
 * and Used (id 3000, selected), and creates and binds one holder for the requested position, while
 * taps go into the shared clicked list. The tests then read the row's text and selection control
 * and click the row.
 */
package app.filter7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The select-filter list (the eBay API filter's choice page): a single-choice list shows radio
 * rows, a multiple-choice list checkbox rows; each row shows the item's name and selection, and a
 * tap hands the row's item to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectFilterAdapterTest {

    private final FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private final List<SelectFilterItem> clicked = new ArrayList<>();

    private SelectFilterItemViewHolder bound(boolean singleSelect, int position) {
        // The callback is a Kotlin function type, so from Java the lambda has to return
        // Unit.INSTANCE.
        SelectFilterAdapter adapter = new SelectFilterAdapter(singleSelect, item -> {
            clicked.add((SelectFilterItem) item);
            return Unit.INSTANCE;
        });
        adapter.submitList(List.of(new SelectFilterItem("1000", "New", false), new SelectFilterItem("3000", "Used", true)));
        // View type 0 is passed in both modes; the multiple-choice test still gets a
        // MultipleSelectFilterItemViewHolder, so the holder kind here follows the constructor
        // flag.
        SelectFilterItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void singleChoiceRowsAreRadioRowsAndATapReportsTheRowsItem() {
        SelectFilterItemViewHolder holder = bound(true, 1);
        assertEquals("Used", ((TextView) holder.itemView.findViewById(R.id.title_text)).getText().toString());
        // Single-choice rows use the title_text and check_box ids, multiple-choice rows title and
        // checkbox_end.
        RadioButton radio = holder.itemView.findViewById(R.id.check_box);
        // Position 1 is Used, built as selected, so its radio button is checked.
        assertTrue(radio.isChecked());

        holder.itemView.performClick();
        assertEquals(1, clicked.size());
        assertEquals("3000", clicked.get(0).getId());
    }

    @Test
    public void multipleChoiceRowsAreCheckboxRows() {
        SelectFilterItemViewHolder holder = bound(false, 0);
        assertTrue(holder instanceof MultipleSelectFilterItemViewHolder);
        assertEquals("New", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        assertFalse(((CompoundButton) holder.itemView.findViewById(R.id.checkbox_end)).isChecked());

        holder.itemView.performClick();
        assertEquals("1000", clicked.get(0).getId());
    }
}
