/*
 * Binds the checkbox_card_item layout, a CardView root holding a checkbox and a title. inflate
 * builds the tree without attaching it, adds it to the parent when asked, and passes it to bind,
 * which resolves both children by ID. A missing child stops binding with a NullPointerException
 * that names its ID.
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

public final class CheckBoxCardBinding {
    private final CardView rootView;
    public final CheckBox checkbox;
    public final TextView title;

    private CheckBoxCardBinding(CardView rootView, CheckBox checkbox, TextView title) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.title = title;
    }

    /**
     * The checkbox is checked before the title, and id is updated before each lookup, so the first
     * lookup that fails is the ID reported.
     */
    public static CheckBoxCardBinding bind(View view) {
        int id = R.id.checkbox;
        CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkbox != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new CheckBoxCardBinding((CardView) view, checkbox, title);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CheckBoxCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        View view = inflater.inflate(R.layout.checkbox_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootView;
    }
}
