/*
 * Turns a layout resource id into one of ten local keys through layoutIdMap, checks the root
 * view's tag, and builds the binding class for that key. Layout ids this map does not hold fall
 * through to null. collectDependencies names two further mappers, one from the data binding base
 * adapters library and one from the common module, to be used alongside this one. Adding a layout
 * takes three matching edits: a key constant, a put in the static block, and a switch case.
 */
package com.dramevik.dealstracker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.AddSellerBindingImpl;
import ui.binding.AvailableSellaRoBindingImpl;
import ui.binding.SellaRoBindingImpl;
import ui.binding.ExcludedWordBindingImpl;
import ui.binding.FragmentBidsSellaRoBindingImpl;
import ui.binding.FragmentSynoRoSellaRoBindingImpl;
import ui.binding.FragmentMiteRaBindingImpl;
import ui.binding.MutedSellaRoBindingImpl;
import ui.binding.PriceHistoryBindingImpl;
import ui.binding.StatusFilterBindingImpl;

import com.dramevik.dealstracker.ebay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource IDs to the binding classes built for them. Unknown layouts
 * return null from getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only mean the
   * layout does not belong to this mapper.
   */
  private static final int LAYOUT_FRAGMENTAVAILABLEDEALFILTER = 1;

  private static final int LAYOUT_FRAGMENTBIDSDEALFILTER = 2;

  private static final int LAYOUT_FRAGMENTBUYINGFORMATDEALFILTER = 3;

  private static final int LAYOUT_FRAGMENTDEALFILTERS = 4;

  private static final int LAYOUT_FRAGMENTFILTEREXCLUDEDWORDS = 5;

  private static final int LAYOUT_FRAGMENTFILTERSELLER = 6;

  private static final int LAYOUT_FRAGMENTMUTEDDEALFILTER = 7;

  private static final int LAYOUT_FRAGMENTPRICEHISTORY = 8;

  private static final int LAYOUT_FRAGMENTSORTDEAL = 9;

  private static final int LAYOUT_FRAGMENTSTATUSDEALFILTER = 10;

  /**
   * Initial capacity 10 matches the ten puts below. Keys are R.layout ids and values are the local
   * constants above.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(10);

  static {
    // Runs once, when the class loads, so the map is filled before any getDataBinder call.
    layoutIdMap.put(R.layout.fragment_available_deal_filter, LAYOUT_FRAGMENTAVAILABLEDEALFILTER);
    layoutIdMap.put(R.layout.fragment_bids_deal_filter, LAYOUT_FRAGMENTBIDSDEALFILTER);
    layoutIdMap.put(R.layout.fragment_buying_format_deal_filter, LAYOUT_FRAGMENTBUYINGFORMATDEALFILTER);
    layoutIdMap.put(R.layout.fragment_deal_filters, LAYOUT_FRAGMENTDEALFILTERS);
    layoutIdMap.put(R.layout.fragment_filter_excluded_words, LAYOUT_FRAGMENTFILTEREXCLUDEDWORDS);
    layoutIdMap.put(R.layout.fragment_filter_seller, LAYOUT_FRAGMENTFILTERSELLER);
    layoutIdMap.put(R.layout.fragment_muted_deal_filter, LAYOUT_FRAGMENTMUTEDDEALFILTER);
    layoutIdMap.put(R.layout.fragment_price_history, LAYOUT_FRAGMENTPRICEHISTORY);
    layoutIdMap.put(R.layout.fragment_sort_deal, LAYOUT_FRAGMENTSORTDEAL);
    layoutIdMap.put(R.layout.fragment_status_deal_filter, LAYOUT_FRAGMENTSTATUSDEALFILTER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dramevik.dealstracker.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the whole block and returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked for null before the switch, so a view with no tag throws
      // RuntimeException for any known layout, whatever its key.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each tag must equal "layout/<layout name>_0" exactly. Any other value throws
      // IllegalArgumentException naming the tag received. Some binding classes are named
      // differently from their layout, such as fragment_filter_seller to AddSellerBindingImpl and
      // fragment_status_deal_filter to SellaRoBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAVAILABLEDEALFILTER: {
          if ("layout/fragment_available_deal_filter_0".equals(tag)) {
            return new AvailableSellaRoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_available_deal_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIDSDEALFILTER: {
          if ("layout/fragment_bids_deal_filter_0".equals(tag)) {
            return new FragmentBidsSellaRoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bids_deal_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUYINGFORMATDEALFILTER: {
          if ("layout/fragment_buying_format_deal_filter_0".equals(tag)) {
            return new FragmentSynoRoSellaRoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buying_format_deal_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEALFILTERS: {
          if ("layout/fragment_deal_filters_0".equals(tag)) {
            return new FragmentMiteRaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deal_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTEREXCLUDEDWORDS: {
          if ("layout/fragment_filter_excluded_words_0".equals(tag)) {
            return new ExcludedWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_excluded_words is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERSELLER: {
          if ("layout/fragment_filter_seller_0".equals(tag)) {
            return new AddSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_seller is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUTEDDEALFILTER: {
          if ("layout/fragment_muted_deal_filter_0".equals(tag)) {
            return new MutedSellaRoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_muted_deal_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRICEHISTORY: {
          if ("layout/fragment_price_history_0".equals(tag)) {
            return new PriceHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_price_history is invalid. Received: " + tag);
        }
        // For example, R.layout.fragment_sort_deal maps to key 9, and a tag of
        // "layout/fragment_sort_deal_0" then builds a StatusFilterBindingImpl.
        case  LAYOUT_FRAGMENTSORTDEAL: {
          if ("layout/fragment_sort_deal_0".equals(tag)) {
            return new StatusFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sort_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATUSDEALFILTER: {
          if ("layout/fragment_status_deal_filter_0".equals(tag)) {
            return new SellaRoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_status_deal_filter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdMap held no entry for layoutId.
    return null;
  }

  /**
   * The multi-view overload returns null in every case. For a known layout it first requires the
   * first view to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
