/*
 * Abstract data-binding holder for the fragment_bids_deal_filter layout. It exposes the minimum
 * and maximum bid fields with their labels, a sort RadioGroup, and a BidsFilterViewModel that
 * subclasses set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import di.bids.BidsFilterViewModel;

public abstract class BidsSellaRoBinding extends androidx.databinding.ViewDataBinding {
   public final EditText maxBidEdit;
   public final TextView maxBidLabel;
   public final EditText minBidEdit;
   public final TextView minBidLabel;
   public final RadioGroup sortGroup;
   protected BidsFilterViewModel viewModel;

   /**
    * Subclasses must pass the views in this parameter order, which differs from the field order:
    * min edit, sort group, min label, max edit, max label.
    */
   protected BidsSellaRoBinding(Object component, View root, int localFieldCount, EditText minBidEdit, RadioGroup sortGroup, TextView minBidLabel, EditText maxBidEdit, TextView maxBidLabel) {
      super(component, root, localFieldCount);
      this.minBidEdit = minBidEdit;
      this.sortGroup = sortGroup;
      this.minBidLabel = minBidLabel;
      this.maxBidEdit = maxBidEdit;
      this.maxBidLabel = maxBidLabel;
   }

   public static BidsSellaRoBinding inflate(LayoutInflater inflater) {
      androidx.databinding.DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }

   public static BidsSellaRoBinding inflate(LayoutInflater inflater, Object component) {
      // Inflates with no parent and no attachment and casts whatever inflateInternal returns to
      // this type, so a mismatched binding fails the cast.
      return (BidsSellaRoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bids_deal_filter, null, false, component);
   }

   public abstract void setViewModel(BidsFilterViewModel viewModel);
}
