/*
 * Fills the header view holder's name field with the section_name TextView found in the given view
 * and clears it on unbind. A second unbind throws IllegalStateException because the target is
 * already null.
 */
package com.dramevik.dealstracker.deal.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

import butterknife.internal.Utils;

public final class DealListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
   private DealListAdapter.HeaderViewHolder target;

   public DealListAdapter$HeaderViewHolder_ViewBinding(DealListAdapter.HeaderViewHolder target, View source) {
      this.target = target;
      target.name = (TextView)Utils.findRequiredViewAsType(source, R.id.section_name, "field 'name'", TextView.class);
   }

   @Override
   public void unbind() {
      DealListAdapter.HeaderViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.name = null;
      }
   }
}
