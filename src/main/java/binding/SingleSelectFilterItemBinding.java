/*
 * Looks up the title text and radio button of a single-select filter card and holds them with the
 * root card; inflate creates the card from its layout and then binds it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

/**
 * Binds single_select_filter_item: a CardView with a title_text and a check_box (radio button).
 */
public final class SingleSelectFilterItemBinding {
    private final CardView rootView;
    public final TextView titleText;
    public final RadioButton checkBox;

    private SingleSelectFilterItemBinding(CardView rootView, TextView titleText, RadioButton checkBox) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.checkBox = checkBox;
    }

    /**
     * Each required child is looked up in turn, and id is set before each lookup so the exception
     * names the first one missing. For example, with title_text found and check_box absent, the
     * message gives check_box's resource name. The root is cast to CardView, so any other root
     * type throws.
     */
    public static SingleSelectFilterItemBinding bind(View view) {
        int id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.check_box;
            RadioButton checkBox = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                return new SingleSelectFilterItemBinding((CardView) view, titleText, checkBox);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SingleSelectFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching it, and the parent gets it afterwards only when
        // attachToParent is set.
        View view = inflater.inflate(R.layout.single_select_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootView;
    }
}
