/*
 * View binding for a folder list item: inflate creates the layout, and bind looks up the one
 * required folder-name TextView and wraps it with the ConstraintLayout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.dealstracker.ebay.R;

public final class ItemMoveFolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderNameView;

  private ItemMoveFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderNameView) {
    this.rootView = rootView;
    this.folderNameView = folderNameView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_move_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveFolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break only when the view is missing, so control reaches the
    // throw only in that case, and the message names the missing resource.
    missingId: {
      id = R.id.folder_name;
      TextView folderNameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (folderNameView == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout or this cast throws.
      return new ItemMoveFolderBinding((ConstraintLayout) rootView, folderNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
