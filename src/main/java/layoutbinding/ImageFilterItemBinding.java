/*
 * Gives typed access to the views of the image filter item layout: title text, icon image, value
 * text, and the root LinearLayout. bind looks up each required child by id in a fixed order and
 * fails on the first missing one. inflate creates the layout from its resource and then binds it.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.ViewIds;
import resources.LayoutIds;

public final class ImageFilterItemBinding {

   public final LinearLayout containerView;
   public final ImageView iconImage;
   private final LinearLayout rootView;
   public final TextView titleText;
   public final TextView valueText;

   private ImageFilterItemBinding(LinearLayout rootView, TextView titleText, ImageView iconImage, TextView valueText, LinearLayout containerView) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.iconImage = iconImage;
      this.valueText = valueText;
      this.containerView = containerView;
   }

   /**
    * The variable id keeps the last id looked up, so the exception can name the view that was
    * absent, such as valueText when the title and icon were found.
    */
   public static ImageFilterItemBinding bind(View view) {
      int id;
      id = ViewIds.titleText;
      TextView titleText = (TextView) view.findViewById(id);
      if (titleText != null) {
         id = ViewIds.iconImage;
         ImageView iconImage = (ImageView) view.findViewById(id);
         if (iconImage != null) {
            id = ViewIds.valueText;
            TextView valueText = (TextView) view.findViewById(id);
            if (valueText != null) {
               // The root must itself be a LinearLayout; it is stored both as rootView and as
               // containerView, and any other root type throws ClassCastException.
               LinearLayout containerView = (LinearLayout) view;
               return new ImageFilterItemBinding(containerView, titleText, iconImage, valueText, containerView);
            }
         }
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ImageFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching and then added by hand when asked, so parent must
      // be non-null whenever attachToParent is true.
      View root = inflater.inflate(LayoutIds.imageFilterItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
