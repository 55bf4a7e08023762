/*
 * Binds progress_detail_screen: an app bar, progress bar, recycler view, message text and toolbar
 * under a ConstraintLayout root. inflate builds the tree without attaching it, adds it to the
 * parent on request, and passes it to bind. bind resolves each required view in order and throws a
 * NullPointerException naming the first ID it cannot find. Its set of views matches
 * ProgressListBinding field for field; only the inflated layout differs.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ProgressDetailBinding {
    private final ConstraintLayout rootView;
    public final AppBarLayout appBar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView message;
    public final Toolbar toolbar;

    private ProgressDetailBinding(ConstraintLayout rootView, AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerView,
            TextView message, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.message = message;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order is app_bar, progress_bar, recycler_view, message, toolbar. Each step reassigns
     * id before searching, so a miss at message reports message and the toolbar check is skipped.
     * The root cast requires the bound view to be a ConstraintLayout.
     */
    public static ProgressDetailBinding bind(View view) {
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.message;
                    TextView message = (TextView) ViewBindings.findChildViewById(view, id);
                    if (message != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            return new ProgressDetailBinding((ConstraintLayout) view, appBar, progressBar, recyclerView, message, toolbar);
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the resource name comes from the view's Resources.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProgressDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so the returned binding always
        // wraps the layout root; parent must not be null when attachToParent is true.
        View view = inflater.inflate(R.layout.progress_detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
