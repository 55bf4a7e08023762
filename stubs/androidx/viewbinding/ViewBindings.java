package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding, not on Maven
 * Central), which generated view bindings call to find their views.
 */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * The first view with the id below one of rootView's children, or null; rootView itself is not
     * matched, as in the library.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
