/*
 * Binds the list screen's layout to typed view references: a ConstraintLayout root holding a
 * RecyclerView, a ProgressBar, a retry Button, and title and message TextViews. Both inflate
 * overloads create the layout and pass it to bind. bind looks up each child by id and throws as
 * soon as one is absent, so any binding it returns has all five views set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    private ListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull ProgressBar progressBar, @NonNull Button retryButton,
                              @NonNull TextView titleText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout
     * parameters. When attachToParent is true, the root is then added to parent explicitly, which
     * requires a non-null parent.
     */
    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order (recyclerView, progressBar, retryButton, titleText,
     * messageText) and stops at the first one not found. i always holds the id of the latest
     * lookup, so the error names exactly that view. For example, if the progress bar is missing, i
     * is ViewIds.progressBar and its resource name follows "Missing required view with ID: ".
     * rootView itself must be a ConstraintLayout, because it is cast to one.
     */
    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        int i = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
            if (progressBar != null) {
                i = ViewIds.retryButton;
                Button retryButton = (Button) ViewBindings.findChildViewById(rootView, i);
                if (retryButton != null) {
                    i = ViewIds.titleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (titleText != null) {
                        i = ViewIds.messageText;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (messageText != null) {
                            return new ListLayoutBinding((ConstraintLayout) rootView, recyclerView, progressBar, retryButton, titleText, messageText);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
