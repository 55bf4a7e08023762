/*
 * Binds list_screen, which holds an app bar, floating action button, card, recycler view,
 * swipe-to-refresh layout and toolbar under a ConstraintLayout root. inflate creates the tree
 * unattached, adds it to the parent if asked, and delegates to bind, which looks up each view in a
 * fixed order. Either all six references are set and final, or a NullPointerException names the
 * first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final FloatingActionButton fab;
    public final CardView cardView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    private ListScreenBinding(ConstraintLayout rootView, AppBarLayout appBar, FloatingActionButton fab, CardView cardView,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fab = fab;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    /**
     * The nested checks run app_bar, fab, card_view, recycler_view, swipe_refresh, toolbar, and id
     * is overwritten before each lookup. Example: if card_view is missing, id still holds
     * R.id.card_view when the nesting falls through, so the message names card_view even if later
     * views are also absent.
     */
    public static ListScreenBinding bind(View view) {
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (fab != null) {
                id = R.id.card_view;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.swipe_refresh;
                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (swipeRefresh != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                return new ListScreenBinding((ConstraintLayout) view, appBar, fab, cardView, recyclerView, swipeRefresh, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup; the ID is resolved to a name through the view's
        // Resources.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so addView is never called.
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate always receives false for attaching; the explicit addView does the attaching, so
        // the method still returns the inflated root for bind.
        View view = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
