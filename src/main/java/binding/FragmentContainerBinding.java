/*
 * Binds the container_screen layout, whose ConstraintLayout root holds a single
 * FragmentContainerView. The one-argument inflate passes no parent and no attach, so its result is
 * a root that is not yet attached anywhere. The three-argument form inflates detached, adds to the
 * parent on request, then binds.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.dramevik.dealstracker.ebay.R;

public final class FragmentContainerBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * With only one required child the check is a single null test. A missing fragment_container
     * throws a NullPointerException carrying its resource name; otherwise the root is cast to
     * ConstraintLayout.
     */
    public static FragmentContainerBinding bind(View view) {
        int id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainer == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FragmentContainerBinding((ConstraintLayout) view, fragmentContainer);
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        // A null parent is acceptable here because attachToParent is false, so addView is never
        // reached; with no parent, layout params from a parent are not applied at inflation.
        return inflate(inflater, null, false);
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.container_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
