/*
 * Returns the captured fragment's host activity when invoked. EbayApiKeyDialogFragment uses it as
 * the view model owner, so the view model lives in the activity's store. requireActivity throws if
 * the fragment is detached when this runs.
 */
package dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityGetter extends Lambda implements Function0 {
  final Fragment fragment;

  public ActivityGetter(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final FragmentActivity invoke() {
    FragmentActivity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
    return activity;
  }
}
