/*
 * Fills a RadioGroup with one button per item and carries the selection both ways between the
 * group and a bound value. setItems rebuilds the buttons only when the items differ from the
 * values stored in the current buttons' tags, then checks the button whose tag equals the selected
 * value or, failing that, the default. Each button stores its item under the same tag key, which
 * getTagValues, selectValue and getSelectedValue all read back, so that tag is the link between
 * views and values. setCheckedListener reports changes, after which the binding reads the value
 * through getSelectedValue.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.counter.ValueCache;
import app.extensions.ViewGroupExtensionsKt;
import app.format2.ToStringMapper;
import app.resources.DimenIds;
import app.resources.TagIds;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RadioGroupBindings {

    public static final RadioGroupBindings INSTANCE = new RadioGroupBindings();

    public static final void setItems(RadioGroup radioGroup, List items, ToStringMapper singleTextMapper, Object selectedValue, Object defaultValue) {

        Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(singleTextMapper, "singleTextMapper");

        // The comparison is element by element and order-sensitive, so an equal list leaves the
        // existing buttons and their checked state in place, while items [A, B] against tags [B,
        // A] trigger a full rebuild.
        if (!Intrinsics.areEqual(INSTANCE.getTagValues(radioGroup), items)) {

            radioGroup.removeAllViews();
            List<RadioButton> radioButtons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (Object it : items) {
                RadioButton radioButton = new RadioButton(radioGroup.getContext());
                radioButton.setText(singleTextMapper.map(it));
                radioButton.setTag(TagIds.tag, it);
                radioButtons.add(radioButton);
            }
            for (RadioButton radioButton : radioButtons) {
                // After removeAllViews the child count equals the position of the button being
                // added, so three items get ids looked up for positions 0, 1 and 2 under this
                // group's id; check and getCheckedRadioButtonId work through these ids.
                radioButton.setId(ValueCache.INSTANCE.getCachedValue(radioGroup.getId(), radioGroup.getChildCount()));
                radioGroup.addView(radioButton, INSTANCE.buildLayoutParams(radioGroup));
            }
        }
        // A null selected value falls back to the default; if both are null the current check is
        // left as it is, while a non-null value found in no button's tag throws
        // NoSuchElementException.
        INSTANCE.selectValue(radioGroup, INSTANCE.firstNonNull(selectedValue, defaultValue));
    }

    public static final void setCheckedListener(RadioGroup radioGroup, InverseBindingListener listener) {

        Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");
        Intrinsics.checkNotNullParameter(listener, "listener");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Last id this listener saw; it is null until the first callback, so the first change
            // always notifies.
            private Integer lastCheckedId;

            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
                // Repeated callbacks with the same id are dropped, so the inverse binding fires
                // once per distinct selection.
                if (lastCheckedId == null || lastCheckedId != checkedId) {
                    listener.onChange();
                }
                lastCheckedId = checkedId;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static final Object getSelectedValue(final RadioGroup radioGroup) {

        Intrinsics.checkNotNullParameter(radioGroup, "radioGroup");

        // Matches the checked id against child ids; when nothing is checked (id -1) or no child
        // has that id, the loop finds nothing and the method throws.
        for (View view : (List<View>) ViewGroupExtensionsKt.getChildViews(radioGroup)) {
            if (view.getId() == radioGroup.getCheckedRadioButtonId()) {
                return view.getTag(TagIds.tag);
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private LinearLayout.LayoutParams buildLayoutParams(final RadioGroup radioGroup) {

        LinearLayout.LayoutParams layoutParams;
        // Vertical groups stretch each button across the full width; horizontal groups wrap each
        // button and space it with the same dimension on both start and end.
        if (radioGroup.getOrientation() == LinearLayout.VERTICAL) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            Resources resources = radioGroup.getResources();
            layoutParams.setMarginStart(resources.getDimensionPixelSize(
                    DimenIds.resourceId));
            layoutParams.setMarginEnd(radioGroup.getResources().getDimensionPixelSize(
                    DimenIds.resourceId));
        }
        return layoutParams;
    }

    @SuppressWarnings("unchecked")
    private List getTagValues(final RadioGroup radioGroup) {

        // Tags are collected in child order, so the result can be compared directly with the items
        // list in setItems.
        Iterable<View> views = (Iterable<View>) ViewGroupExtensionsKt.getChildViews(radioGroup);
        List tagValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(views, 10));
        for (View view : views) {
            tagValues.add(view.getTag(TagIds.tag));
        }
        return tagValues;
    }

    private Object firstNonNull(final Object firstObject, final Object secondObject) {

        return firstObject != null ? firstObject : secondObject;
    }

    @SuppressWarnings("unchecked")
    private void selectValue(final RadioGroup radioGroup, final Object selectedValue) {

        if (selectedValue != null) {
            View selectedView = null;
            for (View view : (Iterable<View>) ViewGroupExtensionsKt.getChildViews(radioGroup)) {
                // Values are matched with equals, so the selected value must equal one of the
                // items themselves, not merely produce the same text.
                if (Intrinsics.areEqual(view.getTag(TagIds.tag), selectedValue)) {
                    selectedView = view;
                    break;
                }
            }
            if (selectedView == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            int checkedId = selectedView.getId();
            if (radioGroup.getCheckedRadioButtonId() != checkedId) {
                radioGroup.check(checkedId);
            }
        }
    }

    private RadioGroupBindings() {}
}
