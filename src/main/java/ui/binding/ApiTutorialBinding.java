/*
 * View binding for the activity_api_tutorial layout, holding the root RelativeLayout and its
 * required welcomeCoordinator child. inflate builds the view tree and passes it to bind, which
 * looks up the child and fails when it is absent, so every instance has both views set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dramevik.dealstracker.common.view.MyWelcomeCoordinatorLayout;
import com.dramevik.dealstracker.ebay.R;

public final class ApiTutorialBinding {
    private final RelativeLayout root;
    public final MyWelcomeCoordinatorLayout welcomeCoordinator;

    private ApiTutorialBinding(final RelativeLayout root, final MyWelcomeCoordinatorLayout welcomeCoordinator) {
        this.root = root;
        this.welcomeCoordinator = welcomeCoordinator;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Searches the view's children for R.id.welcomeCoordinator. A missing child throws
     * NullPointerException naming the resource, and a root that is not a RelativeLayout fails the
     * cast on return.
     */
    public static ApiTutorialBinding bind(final View view) {
        final int i = R.id.welcomeCoordinator;
        MyWelcomeCoordinatorLayout myWelcomeCoordinatorLayout = (MyWelcomeCoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (myWelcomeCoordinatorLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new ApiTutorialBinding((RelativeLayout) view, myWelcomeCoordinatorLayout);
    }

    public static ApiTutorialBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ApiTutorialBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Inflates against viewGroup without attaching, so layout parameters can come from the
        // parent, and attaches by hand only when b is true; b true with a null viewGroup throws.
        final View inflate = layoutInflater.inflate(R.layout.activity_api_tutorial, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
