/*
 * Binds the welcome screen's layout, a RelativeLayout root with one MyWelcomeCoordinatorLayout
 * child, to typed fields. inflate creates the view and hands it to bind. bind resolves the child
 * by id and throws a NullPointerException naming the resource if the child is absent, so any
 * binding it returns holds the child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.dealstracker.common.view.MyWelcomeCoordinatorLayout;

import app.res.ViewIds;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class WelcomeLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyWelcomeCoordinatorLayout coordinatorLayout;

    private WelcomeLayoutBinding(@NonNull RelativeLayout rootView,
                                 @NonNull MyWelcomeCoordinatorLayout coordinatorLayout) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root to parent only when attachToParent is
     * true; that case requires a non-null parent.
     */
    @NonNull
    public static WelcomeLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.welcomeLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a RelativeLayout, because it is cast to one after the child
     * lookup succeeds.
     */
    @NonNull
    public static WelcomeLayoutBinding bind(@NonNull View rootView) {
        int id = ViewIds.coordinatorLayout;
        MyWelcomeCoordinatorLayout coordinatorLayout = (MyWelcomeCoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
        if (coordinatorLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new WelcomeLayoutBinding((RelativeLayout) rootView, coordinatorLayout);
    }
}
