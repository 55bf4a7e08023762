/*
 * Binds text_checkbox_card_item, a CardView holding a title and a checkbox found under the
 * checkbox_end ID. It follows the same steps as CheckBoxCardBinding but looks up the title first.
 * inflate creates the view unattached, adds it to the parent when asked, and hands it to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

public final class TextCheckBoxCardBinding {
    private final CardView rootView;
    public final TextView title;
    public final CheckBox checkboxEnd;

    private TextCheckBoxCardBinding(CardView rootView, TextView title, CheckBox checkboxEnd) {
        this.rootView = rootView;
        this.title = title;
        this.checkboxEnd = checkboxEnd;
    }

    /**
     * title is resolved before checkbox_end, and id is reassigned before each lookup so the
     * NullPointerException names whichever lookup failed first. The root must be a CardView for
     * the cast to succeed.
     */
    public static TextCheckBoxCardBinding bind(View view) {
        int id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.checkbox_end;
            CheckBox checkboxEnd = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkboxEnd != null) {
                return new TextCheckBoxCardBinding((CardView) view, title, checkboxEnd);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TextCheckBoxCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is invoked on it.
        View view = inflater.inflate(R.layout.text_checkbox_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootView;
    }
}
