package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.format2.ToStringMapper;
import app.resources.TagIds;
import app.selection.SelectableElement;

/**
 * Binding adapters of the multi-choice filter pages (buying format, deal state): one check box per
 * item in a LinearLayout. Selections travel as SelectableElement lists (checked flag + item), the
 * form the pages' view models and the filter sheet's combiner read.
 */
public final class SellaRoBindingAdapter {

    private static final Map<LinearLayout, InverseBindingListener> LISTENERS = new WeakHashMap<>();

    private SellaRoBindingAdapter() {
    }

    /**
     * Shows one check box per item, labelled by mapper; the boxes are rebuilt only when the items
     * change. Each box is checked as in selected, or, while nothing was chosen yet (null), as in
     * defaults.
     */
    public static void setItems(LinearLayout container, List items, ToStringMapper mapper, List selected, List defaults) {
        if (items == null || mapper == null) {
            return;
        }
        if (!items.equals(getItems(container))) {
            container.removeAllViews();
            for (Object item : items) {
                CheckBox checkBox = new CheckBox(container.getContext());
                checkBox.setText(mapper.map(item));
                checkBox.setTag(TagIds.tag, item);
                checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                    InverseBindingListener listener = LISTENERS.get(container);
                    if (listener != null) {
                        listener.onChange();
                    }
                });
                container.addView(checkBox, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        List selection = selected != null ? selected : defaults;
        if (selection == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof CheckBox)) {
                continue;
            }
            boolean checked = isSelected(selection, child.getTag(TagIds.tag));
            if (((CheckBox) child).isChecked() != checked) {
                ((CheckBox) child).setChecked(checked);
            }
        }
    }

    /** listener hears every check-box change of container, boxes added later included. */
    public static void setCheckedListener(LinearLayout container, InverseBindingListener listener) {
        LISTENERS.put(container, listener);
    }

    /** Every item of container with its checked state, in order. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getSelectedItems(LinearLayout container) {
        List selection = new ArrayList();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof CheckBox) {
                selection.add(new SelectableElement(((CheckBox) child).isChecked(), child.getTag(TagIds.tag)));
            }
        }
        return selection;
    }

    /** The same as getSelectedItems (the deal-state page's binding calls it so). */
    public static <T> List<T> getSelectedValues(LinearLayout container) {
        return getSelectedItems(container);
    }

    private static List getItems(LinearLayout container) {
        List items = new ArrayList();
        for (int i = 0; i < container.getChildCount(); i++) {
            items.add(container.getChildAt(i).getTag(TagIds.tag));
        }
        return items;
    }

    private static boolean isSelected(List selection, Object item) {
        for (Object element : selection) {
            if (element instanceof SelectableElement) {
                SelectableElement selectable = (SelectableElement) element;
                if (selectable.isSelected() && item != null && item.equals(selectable.getModel())) {
                    return true;
                }
            } else if (item != null && item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
