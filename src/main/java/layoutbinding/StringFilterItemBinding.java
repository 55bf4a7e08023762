/*
 * Gives typed access to the views of the string filter item layout: title text, value text, and
 * the root LinearLayout. bind looks up the two required children in order and throws
 * NullPointerException naming the first missing id. inflate creates the layout from its resource
 * and binds it.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.ViewIds;
import resources.LayoutIds;

public final class StringFilterItemBinding {

   public final LinearLayout containerView;
   private final LinearLayout rootView;
   public final TextView titleText;
   public final TextView valueText;

   private StringFilterItemBinding(LinearLayout rootView, TextView titleText, TextView valueText, LinearLayout containerView) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.valueText = valueText;
      this.containerView = containerView;
   }

   /**
    * id holds the most recent lookup, so if valueText is absent the message names valueText's
    * resource and not titleText's.
    */
   public static StringFilterItemBinding bind(View view) {
      int id;
      id = ViewIds.titleText;
      TextView titleText = (TextView) view.findViewById(id);
      if (titleText != null) {
         id = ViewIds.valueText;
         TextView valueText = (TextView) view.findViewById(id);
         if (valueText != null) {
            // The root view is cast to LinearLayout and used as both rootView and containerView;
            // any other root type throws ClassCastException.
            LinearLayout containerView = (LinearLayout) view;
            return new StringFilterItemBinding(containerView, titleText, valueText, containerView);
         }
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static StringFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached, and parent is only used when attachToParent is true,
      // which requires a non-null parent.
      View root = inflater.inflate(LayoutIds.stringFilterItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
