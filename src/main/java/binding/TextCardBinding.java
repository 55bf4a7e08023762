/*
 * Holds the title and value texts of a text card row with its root card, either bound to an
 * existing view or inflated from text_card_item.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

/**
 * Binds text_card_item: a CardView row with a title_text and the filter's value_text.
 */
public final class TextCardBinding {
    private final CardView rootView;
    public final TextView titleText;
    public final TextView valueText;

    private TextCardBinding(CardView rootView, TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * id tracks the child being looked up, so when title_text is found but value_text is absent,
     * the NullPointerException names value_text's resource. A root that is not a CardView fails
     * the cast.
     */
    public static TextCardBinding bind(View view) {
        int id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.value_text;
            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
            if (valueText != null) {
                return new TextCardBinding((CardView) view, titleText, valueText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TextCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here the parent only supplies layout parameters; the view is added to it afterwards when
        // attachToParent asks for that.
        View view = inflater.inflate(R.layout.text_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootView;
    }
}
