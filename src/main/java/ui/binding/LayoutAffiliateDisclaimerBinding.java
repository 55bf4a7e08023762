/*
 * View binding for the affiliate disclaimer card: it inflates the layout or wraps an existing
 * view, and it requires a disclaimer TextView under a CardView root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dramevik.dealstracker.ebay.R;

public final class LayoutAffiliateDisclaimerBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView disclaimerTextView;

  private LayoutAffiliateDisclaimerBinding(@NonNull CardView rootView,
      @NonNull TextView disclaimerTextView) {
    this.rootView = rootView;
    this.disclaimerTextView = disclaimerTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAffiliateDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attachment happens only when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_affiliate_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAffiliateDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // A missing disclaimer_text view breaks out to the throw below, which reports the resource
    // name instead of returning a binding with a null field.
    missingId: {
      id = R.id.disclaimer_text;
      TextView disclaimerTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      // The cast assumes the passed view is this layout's CardView root; a different root type
      // throws ClassCastException.
      return new LayoutAffiliateDisclaimerBinding((CardView) rootView, disclaimerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
