/*
 * Abstract data-binding holder for the fragment_available_deal_filter layout. It exposes the
 * filter RadioGroup, the title TextView and a RalviBexViewModel that a subclass stores through
 * setViewModel.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ralvibex.RalviBexViewModel;

import com.dramevik.dealstracker.ebay.R;

public abstract class AvailableSellaRoBinding extends androidx.databinding.ViewDataBinding {
   public final RadioGroup filterGroup;
   public final TextView titleText;
   protected RalviBexViewModel viewModel;

   protected AvailableSellaRoBinding(Object component, View root, int localFieldCount, RadioGroup filterGroup, TextView titleText) {
      super(component, root, localFieldCount);
      this.filterGroup = filterGroup;
      this.titleText = titleText;
   }

   public static AvailableSellaRoBinding inflate(LayoutInflater inflater) {
      androidx.databinding.DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }

   public static AvailableSellaRoBinding inflate(LayoutInflater inflater, Object component) {
      // Inflates with no parent and no attachment, then casts the binding that inflateInternal
      // returns, so a binding of another type would fail the cast.
      return (AvailableSellaRoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_available_deal_filter, null, false, component);
   }

   public abstract void setViewModel(RalviBexViewModel viewModel);
}
