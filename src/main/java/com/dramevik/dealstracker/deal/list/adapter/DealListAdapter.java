/*
 * Shows deals in a sectioned list, grouped under headers that follow the current sort state. A
 * StateProvider says whether sections are on and which FilterOption applies, the wrapped
 * DealListAdapter2 supplies the items and binds each deal row, and the headers list holds one
 * ValuePair per section. The inner adapter's item-changed callback calls notifyDataSetChanged,
 * whose observer sets refreshPending, and the next getSectionCount rebuilds the headers from the
 * current items. getItemCount and onBindHeaderViewHolder read those ValuePairs, so they depend on
 * getSectionCount having run first.
 */
package com.dramevik.dealstracker.deal.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deal.item.DealOfferItem;

import app.deal.list.DealListAdapter2;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import app.flags.StateProvider;

import app.grouping2.DateGrouper;
import app.grouping2.HistogramBucketer;

import app.subscription3.ValuePair;

import butterknife.BindView;
import butterknife.ButterKnife;

import deals.pricing.DealOfferPrices;

import com.dramevik.dealstracker.deal.list.adapter.viewholder.DealOfferViewHolder;
import com.dramevik.dealstracker.ebay.R;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class DealListAdapter extends com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter {
   private final DealListAdapter2 dealAdapter;
   private final StateProvider sortProvider;
   private final DateFormat dateFormat;
   /**
    * Starts false, so no headers are built until the first data-set change; the observer sets it
    * and getSectionCount clears it.
    */
   private boolean refreshPending;
   /**
    * Holds one ValuePair per section: getFirstIndex is the header's string resource id,
    * getFirstValue and getSecondValue are its format arguments, and getSecondIndex is the number
    * of deals in the section.
    */
   private final List headers;

   public DealListAdapter(DealListAdapter2 dealAdapter, StateProvider sortProvider, DateFormat dateFormat) {
      super();
      this.dealAdapter = dealAdapter;
      this.sortProvider = sortProvider;
      this.dateFormat = dateFormat;
      // Any single-item change in the inner adapter refreshes the whole outer adapter, so the
      // sections are recomputed too; the position is ignored.
      dealAdapter.setNotifyItemChanged(new Function1() {
         @Override
         public Object invoke(Object position) {
            DealListAdapter.this.notifyDataSetChanged();
            return Unit.INSTANCE;
         }
      });
      // Every notifyDataSetChanged, including those from the inner callback, marks the headers
      // stale, while the rebuild itself waits for getSectionCount.
      this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
         @Override
         public void onChanged() {
            super.onChanged();
            DealListAdapter.this.refreshPending = true;
         }
      });
      this.headers = new ArrayList();
   }

   // view type -2 is a section header, -1 a deal item
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      RecyclerView.ViewHolder viewHolder;
      // Any other view type throws IllegalArgumentException; rows and headers are inflated without
      // attaching to the parent, because RecyclerView adds them itself.
      if(viewType != -2) {
         if(viewType != -1) {
            String message = "viewType: " + viewType + " is not supported";
            throw new IllegalArgumentException(message);
         }

         View itemView = inflater.inflate(R.layout.item_deal_full, parent, false);
         viewHolder = new DealOfferViewHolder(itemView, false);
      } else {
         View header = inflater.inflate(R.layout.item_deal_header, parent, false);
         viewHolder = new HeaderViewHolder(header);
      }

      return viewHolder;
   }

   @Override
   public int getItemCount(int index) {
      // Counts come from the cached headers, so the index must be below the size last returned by
      // getSectionCount.
      return ((ValuePair)this.headers.get(index)).getSecondIndex();
   }

   // Rebuilds the section headers for the current sort order after the data has changed.
   @Override
   public int getSectionCount() {
      // With sectioning off, no headers are rebuilt and refreshPending stays set, so a later call
      // with sectioning on still rebuilds.
      if(!this.sortProvider.isActive()) {
         return 0;
      }

      if(this.refreshPending) {
         this.refreshPending = false;
         this.headers.clear();
         Iterable<DealOfferItem> items = (Iterable<DealOfferItem>)this.dealAdapter.getItems();
         // Presized to the item count when the items form a collection, otherwise to 10.
         ArrayList<DealOffer> deals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
         for(DealOfferItem item : items) {
            deals.add(item.getDealOffer());
         }

         FilterOption filterOption = this.sortProvider.getState();
         // Sort states without a case leave the headers empty, which gives zero sections.
         switch(filterOption) {
         case PUB_DATE: {
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
            for(DealOffer deal : deals) {
               values.add(deal.getPubDate());
            }
            DateGrouper dateGrouper = new DateGrouper(R.string.filter_day, this.dateFormat);
            this.headers.addAll(dateGrouper.groupByDay(values));
            break;
         }
         case END_DATE: {
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
            for(DealOffer deal : deals) {
               values.add(deal.getEndDate());
            }
            DateGrouper dateGrouper = new DateGrouper(R.string.filter_day, this.dateFormat);
            this.headers.addAll(dateGrouper.groupByDay(values));
            break;
         }
         case ENDING_SOONEST: {
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
            for(DealOffer deal : deals) {
               values.add(deal.getEndDate());
            }
            // Uses the same day grouping as END_DATE except for the extra false argument passed to
            // DateGrouper.
            DateGrouper dateGrouper = new DateGrouper(R.string.filter_day, this.dateFormat, false);
            this.headers.addAll(dateGrouper.groupByDay(values));
            break;
         }
         case PRICE: {
            // An empty list builds no buckets, because the currency is taken from the first deal.
            if(!deals.isEmpty()) {
               HistogramBucketer bucketer = new HistogramBucketer(R.string.filter_price, R.string.classified_ads, ((DealOffer)CollectionsKt.first(deals)).getCurrency());
               ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
               for(DealOffer deal : deals) {
                  // Uses the item price only; the shipping variants use getTotalPrice instead.
                  prices.add(new DealOfferPrices().getPrice(deal));
               }
               this.headers.addAll(bucketer.bucketValues(prices));
            }
            break;
         }
         case PRICE_INCLUDING_SHIPPING: {
            if(!deals.isEmpty()) {
               HistogramBucketer bucketer = new HistogramBucketer(R.string.filter_price, R.string.classified_ads, ((DealOffer)CollectionsKt.first(deals)).getCurrency());
               ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
               for(DealOffer deal : deals) {
                  prices.add(new DealOfferPrices().getTotalPrice(deal));
               }
               this.headers.addAll(bucketer.bucketValues(prices));
            }
            break;
         }
         case HIGHEST_PRICE: {
            if(!deals.isEmpty()) {
               HistogramBucketer bucketer = new HistogramBucketer(R.string.filter_price, R.string.classified_ads, ((DealOffer)CollectionsKt.first(deals)).getCurrency());
               ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
               for(DealOffer deal : deals) {
                  prices.add(new DealOfferPrices().getPrice(deal));
               }
               List sectionHeaders = Objects.requireNonNull(bucketer.bucketValues(prices));
               // This differs from PRICE only in the CollectionsKt.v0 step applied to the buckets.
               this.headers.addAll(CollectionsKt.reversed((Iterable)sectionHeaders));
            }
            break;
         }
         case HIGHEST_PRICE_INCLUDING_SHIPPING: {
            if(!deals.isEmpty()) {
               HistogramBucketer bucketer = new HistogramBucketer(R.string.filter_price, R.string.classified_ads, ((DealOffer)CollectionsKt.first(deals)).getCurrency());
               ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
               for(DealOffer deal : deals) {
                  prices.add(new DealOfferPrices().getTotalPrice(deal));
               }
               // Reversing the bucket list puts the sections in the opposite order to
               // PRICE_INCLUDING_SHIPPING.
               List sectionHeaders = Objects.requireNonNull(bucketer.bucketValues(prices));
               this.headers.addAll(CollectionsKt.reversed((Iterable)sectionHeaders));
            }
            break;
         }
         case UPDATE_DATE: {
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
            for(DealOffer deal : deals) {
               values.add(deal.getUpdateDate());
            }
            DateGrouper dateGrouper = new DateGrouper(R.string.filter_day, this.dateFormat);
            this.headers.addAll(dateGrouper.groupByDay(values));
            break;
         }
         case FOUND_DATE: {
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deals, 10));
            for(DealOffer deal : deals) {
               values.add(deal.getFoundDate());
            }
            DateGrouper dateGrouper = new DateGrouper(R.string.filter_day, this.dateFormat);
            this.headers.addAll(dateGrouper.groupByDay(values));
            break;
         }
         default:
            break;
         }
      }

      // Returns the cached count when nothing has changed, so repeated layout passes do not
      // regroup the deals.
      return this.headers.size();
   }

   @Override
   public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int index) {
      HeaderViewHolder header = (HeaderViewHolder)holder;
      ValuePair section = (ValuePair)this.headers.get(index);
      // Formats the section's string resource with its two values as the format arguments.
      header.getNameView().setText(header.itemView.getResources().getString(section.getFirstIndex(), new Object[]{section.getFirstValue(), section.getSecondValue()}));
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
      // Deal rows are bound by the inner adapter, using the absolute position reported by the
      // sectioned adapter.
      this.dealAdapter.onBindViewHolder((DealOfferViewHolder)holder, absolutePosition);
   }

   /**
    * name is public because ButterKnife's generated binding assigns it directly, and
    * ButterKnife.bind in the constructor fills it from the inflated header layout.
    */
   public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.section_name)
      public TextView name;

      public final TextView getNameView() {
         return this.name;
      }

      public HeaderViewHolder(View view) {
         super(Objects.requireNonNull(view));
         ButterKnife.bind(this, view);
      }
   }

}
