/*
 * Holds typed references to the views of the deals list layout, looked up once by id so callers
 * need no further lookups. Instances come only from bind, which inflate calls after inflating.
 * bind checks each required id in a fixed order and either returns a binding whose fields are all
 * non-null or throws, naming the first id it could not find. The root must be a RelativeLayout,
 * since bind casts it to one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dramevik.dealstracker.base.view.DialogSpinner;
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport;
import com.dramevik.dealstracker.ebay.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDealsListBinding {

    /**
     * The layout root, exposed through getRoot rather than as a public field.
     */
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    /**
     * Found under the id deals_list_swipe_to_refresh.
     */
    public final SwipeRefreshLayout dealsSwipeRefresh;

    /**
     * Found under the id higlighted_only_filter; the field name and the id are spelled
     * differently, so a text search for one misses the other.
     */
    public final CheckBox highlightedOnlyFilter;

    public final CardView highlightedOnlyFilterContainer;

    /**
     * Found under the id imageView.
     */
    public final ImageView image;

    /**
     * Found under layout_affiliate_disclaimer_container; as a FragmentContainerView it hosts a
     * fragment that is added from outside this class.
     */
    public final FragmentContainerView affiliateDisclaimerContainer;

    public final RelativeLayout myDealsEmpty;

    public final TextView myDealsEmptyText;

    /**
     * Found under my_deals_list; its type is a view class from the base view package.
     */
    public final RecyclerViewEmptySupport myDealsList;

    public final RelativeLayout myDealsListContainer;

    public final FloatingActionButton myDealsListExternalFab;

    public final Space myDealsListExternalFabSpace;

    public final FloatingActionButton myDealsListSettingsFab;

    public final FloatingActionButton myDealsListSettingsFabBottom;

    public final Toolbar myToolbar;

    /**
     * Found under sort_spinner; a DialogSpinner from the base view package.
     */
    public final DialogSpinner sortSpinner;

    public final TextView toolbarTitle;

    /**
     * Private, so every instance is created through bind and holds only views that were found.
     */
    private FragmentDealsListBinding(RelativeLayout rootView,
                                     AppBarLayout appBar,
                                     CoordinatorLayout coordinator,
                                     SwipeRefreshLayout dealsSwipeRefresh,
                                     CheckBox highlightedOnlyFilter,
                                     CardView highlightedOnlyFilterContainer,
                                     ImageView image,
                                     FragmentContainerView affiliateDisclaimerContainer,
                                     RelativeLayout myDealsEmpty,
                                     TextView myDealsEmptyText,
                                     RecyclerViewEmptySupport myDealsList,
                                     RelativeLayout myDealsListContainer,
                                     FloatingActionButton myDealsListExternalFab,
                                     Space myDealsListExternalFabSpace,
                                     FloatingActionButton myDealsListSettingsFab,
                                     FloatingActionButton myDealsListSettingsFabBottom,
                                     Toolbar myToolbar,
                                     DialogSpinner sortSpinner,
                                     TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.dealsSwipeRefresh = dealsSwipeRefresh;
        this.highlightedOnlyFilter = highlightedOnlyFilter;
        this.highlightedOnlyFilterContainer = highlightedOnlyFilterContainer;
        this.image = image;
        this.affiliateDisclaimerContainer = affiliateDisclaimerContainer;
        this.myDealsEmpty = myDealsEmpty;
        this.myDealsEmptyText = myDealsEmptyText;
        this.myDealsList = myDealsList;
        this.myDealsListContainer = myDealsListContainer;
        this.myDealsListExternalFab = myDealsListExternalFab;
        this.myDealsListExternalFabSpace = myDealsListExternalFabSpace;
        this.myDealsListSettingsFab = myDealsListSettingsFab;
        this.myDealsListSettingsFabBottom = myDealsListSettingsFabBottom;
        this.myToolbar = myToolbar;
        this.sortSpinner = sortSpinner;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns the same RelativeLayout that bind was given.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the view itself, so layout params are still built
     * from parent while the binding wraps the inflated root. If attachToParent is true, parent
     * must be non-null or addView throws NullPointerException; if it is false, parent may be null.
     */
    public static FragmentDealsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_deals_list, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Throws NullPointerException if any required view is absent, and ClassCastException if a view
     * with a listed id has a different type or the root is not a RelativeLayout.
     */
    public static FragmentDealsListBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the error code below; id is assigned
        // before every lookup so it still holds the id that failed.
        missingId: {
            id = R.id.appbar;
            // findChildViewById searches the views under rootView for the id.
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.deals_list_swipe_to_refresh;
            SwipeRefreshLayout dealsSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (dealsSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.higlighted_only_filter;
            CheckBox highlightedOnlyFilter = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (highlightedOnlyFilter == null) {
                break missingId;
            }

            id = R.id.higlighted_only_filter_container;
            CardView highlightedOnlyFilterContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (highlightedOnlyFilterContainer == null) {
                break missingId;
            }

            // The id imageView fills the field named image.
            id = R.id.imageView;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout_affiliate_disclaimer_container;
            FragmentContainerView affiliateDisclaimerContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (affiliateDisclaimerContainer == null) {
                break missingId;
            }

            id = R.id.my_deals_empty;
            RelativeLayout myDealsEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (myDealsEmpty == null) {
                break missingId;
            }

            id = R.id.my_deals_empty_text;
            TextView myDealsEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (myDealsEmptyText == null) {
                break missingId;
            }

            id = R.id.my_deals_list;
            RecyclerViewEmptySupport myDealsList = (RecyclerViewEmptySupport) ViewBindings.findChildViewById(rootView, id);
            if (myDealsList == null) {
                break missingId;
            }

            id = R.id.my_deals_list_container;
            RelativeLayout myDealsListContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (myDealsListContainer == null) {
                break missingId;
            }

            id = R.id.my_deals_list_external_fab;
            FloatingActionButton myDealsListExternalFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (myDealsListExternalFab == null) {
                break missingId;
            }

            id = R.id.my_deals_list_external_fab_space;
            Space myDealsListExternalFabSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (myDealsListExternalFabSpace == null) {
                break missingId;
            }

            id = R.id.my_deals_list_settings_fab;
            FloatingActionButton myDealsListSettingsFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (myDealsListSettingsFab == null) {
                break missingId;
            }

            id = R.id.my_deals_list_settings_fab_bottom;
            FloatingActionButton myDealsListSettingsFabBottom = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (myDealsListSettingsFabBottom == null) {
                break missingId;
            }

            id = R.id.my_toolbar;
            Toolbar myToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (myToolbar == null) {
                break missingId;
            }

            id = R.id.sort_spinner;
            DialogSpinner sortSpinner = (DialogSpinner) ViewBindings.findChildViewById(rootView, id);
            if (sortSpinner == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new FragmentDealsListBinding((RelativeLayout) rootView, appBar, coordinator,
                    dealsSwipeRefresh, highlightedOnlyFilter, highlightedOnlyFilterContainer, image,
                    affiliateDisclaimerContainer, myDealsEmpty, myDealsEmptyText, myDealsList,
                    myDealsListContainer, myDealsListExternalFab, myDealsListExternalFabSpace,
                    myDealsListSettingsFab, myDealsListSettingsFabBottom, myToolbar, sortSpinner,
                    toolbarTitle);
        }
        // Example: if the toolbar is missing, id still holds R.id.my_toolbar, and the message ends
        // with its full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
