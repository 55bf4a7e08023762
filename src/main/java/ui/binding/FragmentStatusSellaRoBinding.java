/*
 * Abstract data-binding class for the status filter fragment layout. It holds the filter container
 * and title views plus the view model that a generated subclass binds, and its inflate methods
 * create the layout detached from any parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.filter2.StatusFilterViewModel;

import com.dramevik.dealstracker.ebay.R;

public abstract class FragmentStatusSellaRoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView titleView;

  /**
   * Written by the subclass's setViewModel and read on each rebind and by the inverse selection
   * listener.
   */
  protected StatusFilterViewModel mViewModel;

  protected FragmentStatusSellaRoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterContainer, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterContainer = filterContainer;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable StatusFilterViewModel viewModel);

  @NonNull
  public static FragmentStatusSellaRoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentStatusSellaRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false for attach, so the returned root is unattached and must be added
    // by the caller.
    return (FragmentStatusSellaRoBinding) inflateInternal(inflater, R.layout.fragment_status_deal_filter, null, false, bindingComponent);
  }
}
