/*
 * View binding for the dialog_create_new_folder layout, pairing the root ConstraintLayout with its
 * folder name AutoCompleteTextView. inflate always ends in bind, which refuses a tree without that
 * child, so a built instance never holds a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.dealstracker.ebay.R;

public final class FolderNameDialogBinding {
    private final ConstraintLayout root;
    public final AutoCompleteTextView folderNameEditText;

    private FolderNameDialogBinding(final ConstraintLayout root, final AutoCompleteTextView folderNameEditText) {
        this.root = root;
        this.folderNameEditText = folderNameEditText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up R.id.folder_name_edit_text among the view's children. A missing child raises
     * NullPointerException naming the resource, and a root of another type fails the
     * ConstraintLayout cast.
     */
    public static FolderNameDialogBinding bind(final View view) {
        final int i = R.id.folder_name_edit_text;
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (autoCompleteTextView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        return new FolderNameDialogBinding((ConstraintLayout) view, autoCompleteTextView);
    }

    public static FolderNameDialogBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FolderNameDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // The parent is passed only for layout parameters, and the view is added to viewGroup by
        // hand when b is true, which then requires a non-null viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.dialog_create_new_folder, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
