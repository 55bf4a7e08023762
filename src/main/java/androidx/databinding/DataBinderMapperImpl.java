package androidx.databinding;

import android.view.View;

import com.dramevik.dealstracker.ebay.R;

import ui.binding.AddSellerBindingImpl;
import ui.binding.AvailableSellaRoBindingImpl;
import ui.binding.ExcludedWordBindingImpl;
import ui.binding.FragmentBidsSellaRoBindingImpl;
import ui.binding.FragmentMiteRaBindingImpl;
import ui.binding.FragmentSynoRoSellaRoBindingImpl;
import ui.binding.MutedSellaRoBindingImpl;
import ui.binding.PriceHistoryBindingImpl;
import ui.binding.SellaRoBindingImpl;

/**
 * The app's layout -> binding table, which the data-binding compiler generates in a Gradle build
 * (DataBindingUtil reads it): each data-bound layout and the ui.binding implementation that binds
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_deal_filters) {
            return new FragmentMiteRaBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_buying_format_deal_filter) {
            return new FragmentSynoRoSellaRoBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_muted_deal_filter) {
            return new MutedSellaRoBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_status_deal_filter) {
            return new SellaRoBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_bids_deal_filter) {
            return new FragmentBidsSellaRoBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_available_deal_filter) {
            return new AvailableSellaRoBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_price_history) {
            return new PriceHistoryBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_filter_excluded_words) {
            return new ExcludedWordBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_filter_seller) {
            return new AddSellerBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
