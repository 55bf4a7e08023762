/*
 * Wraps the app_bar_list_screen layout. inflate creates the view tree detached, adds it to a
 * parent when asked, then hands it to bind. bind looks up the app bar, recycler view and toolbar
 * by ID and keeps them, with the root, as final references. A missing view ends bind with a
 * NullPointerException naming its ID, so callers get either a binding with every view non-null or
 * no binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarListBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private AppBarListBinding(ConstraintLayout rootView, AppBarLayout appBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in the order app_bar, recycler_view, toolbar, and id is reassigned before each
     * one, so after a miss it still holds the ID that failed. Casting view to ConstraintLayout
     * requires the bound root to be one.
     */
    public static AppBarListBinding bind(View view) {
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    return new AppBarListBinding((ConstraintLayout) view, appBar, recyclerView, toolbar);
                }
            }
        }
        // Reached only after a lookup returns null; getResourceName turns the integer ID into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AppBarListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and calling addView afterwards keeps the returned
        // view the inflated root rather than the parent; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.app_bar_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
