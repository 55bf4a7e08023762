/*
 * Shows a dialog fragment only when the fragment manager holds no fragment under the given tag, so
 * repeated calls do not stack copies of the same dialog.
 */
package app.ui.extensions;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogFragmentExtensions {

  private static final Fragment findFragment(FragmentManager $this$findFragment, String tag) {
    return $this$findFragment.findFragmentByTag(tag);
  }

  public static final void showDialogIfAbsent(DialogFragment $this$showDialogIfAbsent, FragmentManager fragmentManager, String tag) {
    Intrinsics.checkNotNullParameter(
      $this$showDialogIfAbsent,
      "<this>"
    );
    Intrinsics.checkNotNullParameter(
      fragmentManager,
      "fragmentManager"
    );

    // Any fragment under this tag blocks the show, whether or not it is a dialog.
    if (findFragment(fragmentManager, tag) == null) {
      $this$showDialogIfAbsent.show(fragmentManager, tag);
    }

  }
}
