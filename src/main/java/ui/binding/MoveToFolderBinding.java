/*
 * View binding for the dialog_move_to_folder layout, holding the root ConstraintLayout and the
 * folder RecyclerView inside it. Both inflate overloads end in bind, which checks that the
 * RecyclerView exists before building the object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

public final class MoveToFolderBinding {
    private final ConstraintLayout root;
    public final RecyclerView folderRecycler;

    private MoveToFolderBinding(final ConstraintLayout root, final RecyclerView folderRecycler) {
        this.root = root;
        this.folderRecycler = folderRecycler;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Finds R.id.folder_recycler under the view, throws NullPointerException with the resource
     * name when it is absent, and casts the view itself to ConstraintLayout.
     */
    public static MoveToFolderBinding bind(final View view) {
        final int i = R.id.folder_recycler;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new MoveToFolderBinding((ConstraintLayout) view, recyclerView);
    }

    public static MoveToFolderBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MoveToFolderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Attaching is left to the code below, so the view joins viewGroup only when b is true,
        // and a null viewGroup with b true throws.
        final View inflate = layoutInflater.inflate(R.layout.dialog_move_to_folder, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
