/*
 * Gives typed access to the views of the list screen layout: action button, RecyclerView, message
 * text, and the root RelativeLayout. bind checks the required children in order and throws a
 * NullPointerException that names the resource of the first missing id. Both inflate overloads
 * create the layout and pass it through bind.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.Ids;
import resources.Layouts;

public final class ListScreenBinding {

   public final Button actionButton;
   public final RecyclerView listView;
   public final RelativeLayout containerView;
   public final TextView messageText;
   private final RelativeLayout rootView;

   private ListScreenBinding(RelativeLayout rootView, Button actionButton, RecyclerView listView, RelativeLayout containerView, TextView messageText) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.listView = listView;
      this.containerView = containerView;
      this.messageText = messageText;
   }

   /**
    * Lookups stop at the first null, and id still holds that lookup's value, so the message names
    * exactly the view that was absent.
    */
   public static ListScreenBinding bind(View view) {
      int id;
      id = Ids.actionButton;
      Button actionButton = (Button) view.findViewById(id);
      if (actionButton != null) {
         id = Ids.listView;
         RecyclerView listView = (RecyclerView) view.findViewById(id);
         if (listView != null) {
            // The root is cast before messageText is looked up, so a root that is not a
            // RelativeLayout throws ClassCastException before a missing messageText can be
            // reported.
            RelativeLayout containerView = (RelativeLayout) view;
            id = Ids.messageText;
            TextView messageText = (TextView) view.findViewById(id);
            if (messageText != null) {
               return new ListScreenBinding((RelativeLayout) view, actionButton, listView, containerView, messageText);
            }
         }
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates with no parent and no attachment; this is only valid because attachToParent is
    * false, since the other path calls parent.addView.
    */
   public static ListScreenBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false lets bind run on the layout root itself; attaching
      // afterwards adds that same root to parent.
      View root = inflater.inflate(Layouts.listScreen, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
