/*
 * Wraps a DealListAdapter2 in a RecyclerView adapter that shows a header row at position 0. After
 * it come either all the deals or, when the deal list is empty, a single empty-state row. View
 * types are layout resource ids, so onCreateViewHolder inflates the type directly and picks the
 * holder class from it. Deal rows are bound by handing them to the inner adapter at a position
 * shifted back by one. Header text and both click actions come from functions passed in by the
 * caller.
 */
package app.deal.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deal.list.DealListAdapter2;
import app.deal.viewholder.ContainerViewHolder;
import app.deal.viewholder.TitleViewHolder;

import com.dramevik.dealstracker.deal.list.adapter.viewholder.DealOfferViewHolder;
import com.dramevik.dealstracker.ebay.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DealDashboardAdapter extends RecyclerView.Adapter {

  private final DealListAdapter2 dealAdapter;
  /**
   * Invoked on every header bind, so the title shows whatever text the provider returns at that
   * moment.
   */
  private final Function0 headerTextProvider;
  /**
   * Run when the header's customize view is tapped.
   */
  private final Function0 onCustomizeClick;
  /**
   * Run when the empty-state container is tapped.
   */
  private final Function0 onEmptyStateClick;

  public DealDashboardAdapter(DealListAdapter2 dealAdapter,
                              Function0 headerTextProvider,
                              Function0 onCustomizeClick,
                              Function0 onEmptyStateClick) {
    super();

    Intrinsics.checkNotNullParameter(
      dealAdapter,
      "dealAdapter"
    );
    Intrinsics.checkNotNullParameter(
      headerTextProvider,
      "headerTextProvider"
    );
    Intrinsics.checkNotNullParameter(
      onCustomizeClick,
      "onCustomizeClick"
    );
    Intrinsics.checkNotNullParameter(
      onEmptyStateClick,
      "onEmptyStateClick"
    );

    this.dealAdapter = dealAdapter;
    this.headerTextProvider = headerTextProvider;
    this.onCustomizeClick = onCustomizeClick;
    this.onEmptyStateClick = onEmptyStateClick;

    // Adapts Kotlin's one-argument function shape so the inner adapter can report changed rows to
    // this adapter.
    class ItemChangedListener extends Lambda implements Function1 {

      ItemChangedListener() {
        super(1);
      }

      public final void onItemChanged(int it) {
        DealDashboardAdapter.this.notifyItemChanged(it);
      }

      @Override
      public Object invoke(Object value) {
        // The position arrives boxed as an Object and is unboxed through Number before the notify
        // call.
        onItemChanged(((Number) value).intValue());
        return Unit.INSTANCE;
      }
    }

    // Registered once here, so the inner adapter's change reports reach this adapter from
    // construction on.
    dealAdapter.setNotifyItemChanged(new ItemChangedListener());
  }

  private final boolean isDealListEmpty() {
    return this.dealAdapter.isEmpty();
  }

  /**
   * Reads the position from the holder itself and ignores onBindViewHolder's argument. For
   * example, binding position 3 binds deal index 2.
   */
  private final void bindDealOffer(DealOfferViewHolder holder) {
    // Position 0 is the header, so deal positions are shifted by one.
    this.dealAdapter.onBindViewHolder(
      holder,
      holder.getBindingAdapterPosition() - 1
    );
  }

  /**
   * Attaches only a click listener; nothing in this row is filled from data.
   */
  private final void bindEmptyState(ContainerViewHolder holder) {
    holder.getContainer().setOnClickListener((view) -> {
      onEmptyStateClicked(
        this,
        view
      );
    });
  }

  /**
   * The clicked view is ignored; the adapter is passed in explicitly so the action stored on it
   * can be run.
   */
  private static final void onEmptyStateClicked(DealDashboardAdapter this$0,
                                                View it) {
    Intrinsics.checkNotNullParameter(
      this$0,
      "this$0"
    );
    this$0.onEmptyStateClick.invoke();
  }

  private final void bindHeader(TitleViewHolder holder) {
    // The provider's result is cast to CharSequence, so it must return text or null.
    holder.getTitle().setText((CharSequence)this.headerTextProvider.invoke());
    holder.getCustomize().setOnClickListener((view) -> {
      onCustomizeClicked(
        this,
        view
      );
    });
  }

  private static final void onCustomizeClicked(DealDashboardAdapter this$0,
                                               View it) {
    Intrinsics.checkNotNullParameter(
      this$0,
      "this$0"
    );
    this$0.onCustomizeClick.invoke();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
    Intrinsics.checkNotNullParameter(
      parent,
      "parent"
    );
    // attachToRoot is false because RecyclerView attaches the row itself.
    final View view = LayoutInflater.from(parent.getContext())
      .inflate(
        viewType,
        parent,
        false
      );
    RecyclerView.ViewHolder viewHolder;
    if (viewType == R.layout.item_deal_dashboard_header) {
      Intrinsics.checkNotNull(view);
      viewHolder = new TitleViewHolder(view);
    } else if (viewType == R.layout.item_dashboard_empty_state) {
      Intrinsics.checkNotNull(view);
      viewHolder = new ContainerViewHolder(view);
    } else {
      // Every view type that is neither header nor empty state gets a DealOfferViewHolder, created
      // with true as its second argument.
      Intrinsics.checkNotNull(view);
      viewHolder = new DealOfferViewHolder(
        view,
        true
      );
    }

    return viewHolder;
  }

  @Override
  public int getItemCount() {
    // An empty list gives 2 rows, the header and the empty state. Otherwise the count is the deals
    // plus the header, so 5 deals give 6.
    return this.isDealListEmpty() ? 2 : this.dealAdapter.getItemCount() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Position 0 is always the header. Any later position is the empty-state row when the list is
    // empty, and a full deal row otherwise.
    return position == 0 ? R.layout.item_deal_dashboard_header : (this.isDealListEmpty() ? R.layout.item_dashboard_empty_state : R.layout.item_deal_full);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
                               int position) {
    Intrinsics.checkNotNullParameter(
      holder,
      "holder"
    );
    // Dispatches on the holder's class rather than on position; any other holder type throws
    // IllegalArgumentException.
    if (holder instanceof TitleViewHolder) {
      this.bindHeader((TitleViewHolder)holder);
    } else if (holder instanceof DealOfferViewHolder) {
      this.bindDealOffer((DealOfferViewHolder)holder);
    } else {
      if (!(holder instanceof ContainerViewHolder)) {
        throw new IllegalArgumentException(holder + " is not supported");
      }

      this.bindEmptyState((ContainerViewHolder)holder);
    }

  }
}
