/*
 * Holds one deal subscription row: its subscription, price clusters, context, item count,
 * currency, and a mutable flag saying whether its offers were cleared. The item travels as a
 * Parcelable. writeToParcel writes the six values in a fixed order, and the nested creator reads
 * them back in that same order through the six-argument constructor. equals and hashCode cover all
 * six fields, including the mutable flag.
 */
package app.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.deals2.DealSubscription;

import deals.ui.PriceClusterFactory.PriceClusters;

import model.DealContext;

public final class DealSubscriptionItem implements SubscriptionItem {

    /**
     * The Parcelable contract requires this field, and the framework finds it by this exact name.
     */
    public static final Parcelable.Creator<DealSubscriptionItem> CREATOR = new DealSubscriptionItemCreator();

    @NonNull
    private final DealSubscription dealSubscription;

    @NonNull
    private final PriceClusters priceRangeItems;

    @NonNull
    private final DealContext settingsModel;

    private final long itemsCount;

    @NonNull
    private final String currency;

    /**
     * The only non-final field. Because hashCode includes it, changing it while the item sits in a
     * hash-based collection changes the item's hash.
     */
    private boolean offersCleared;

    public DealSubscriptionItem(@NonNull DealSubscription dealSubscription, @NonNull PriceClusters priceRangeItems,
                                @NonNull DealContext settingsModel, long itemsCount, @NonNull String currency) {
        // Convenience form for a new item whose offers have not been cleared.
        this(dealSubscription, priceRangeItems, settingsModel, itemsCount, currency, false);
    }

    public DealSubscriptionItem(@NonNull DealSubscription dealSubscription, @NonNull PriceClusters priceRangeItems, @NonNull DealContext settingsModel, long itemsCount, @NonNull String currency, boolean offersCleared) {
        this.dealSubscription = dealSubscription;
        this.priceRangeItems = priceRangeItems;
        this.settingsModel = settingsModel;
        this.itemsCount = itemsCount;
        this.currency = currency;
        this.offersCleared = offersCleared;
    }

    @NonNull
    public DealSubscription getDealSubscription() {
        return dealSubscription;
    }

    @NonNull
    public PriceClusters getPriceRangeItems() {
        return priceRangeItems;
    }

    @NonNull
    public DealContext getSettingsModel() {
        return settingsModel;
    }

    public long getItemsCount() {
        return itemsCount;
    }

    @NonNull
    public String getCurrency() {
        return currency;
    }

    public boolean getOffersCleared() {
        return offersCleared;
    }

    public void setOffersCleared(boolean offersCleared) {
        this.offersCleared = offersCleared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the parcel layout. createFromParcel must read in exactly
        // this order, so any reordering has to be done in both places together.
        out.writeParcelable(dealSubscription, flags);
        out.writeParcelable(priceRangeItems, flags);
        out.writeParcelable(settingsModel, flags);
        out.writeLong(itemsCount);
        out.writeString(currency);
        // The boolean is written as 1 or 0 and read back as true for any non-zero int.
        out.writeInt(offersCleared ? 1 : 0);
    }

    public static final class DealSubscriptionItemCreator implements Parcelable.Creator<DealSubscriptionItem> {
        @Override
        public DealSubscriptionItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three readParcelable calls, the long,
            // the string and the int are read in the same order they were written. The class's own
            // loader is passed so that the nested Parcelable types can be resolved.
            return new DealSubscriptionItem(in.readParcelable(DealSubscriptionItem.class.getClassLoader()),
                    in.readParcelable(DealSubscriptionItem.class.getClassLoader()),
                    in.readParcelable(DealSubscriptionItem.class.getClassLoader()),
                    in.readLong(),
                    in.readString(),
                    in.readInt() != 0);
        }

        @Override
        public DealSubscriptionItem[] newArray(int size) {
            return new DealSubscriptionItem[size];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DealSubscriptionItem)) return false;

        DealSubscriptionItem that = (DealSubscriptionItem) o;

        if (!dealSubscription.equals(that.dealSubscription)) return false;
        if (!priceRangeItems.equals(that.priceRangeItems)) return false;
        if (!settingsModel.equals(that.settingsModel)) return false;
        if (itemsCount != that.itemsCount) return false;
        if (!currency.equals(that.currency)) return false;
        return offersCleared == that.offersCleared;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same six fields that equals compares,
        // so equal items always produce the same hash.
        int result = dealSubscription.hashCode();
        result = 31 * result + priceRangeItems.hashCode();
        result = 31 * result + settingsModel.hashCode();
        result = 31 * result + Long.hashCode(itemsCount);
        result = 31 * result + currency.hashCode();
        result = 31 * result + (offersCleared ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DealSubscriptionAdapterItem(dealSubscription=" + this.dealSubscription + ", priceRangeItems=" + this.priceRangeItems + ", settingsModel=" + this.settingsModel + ", itemsCount=" + this.itemsCount + ", currency=" + this.currency + ", offersCleared=" + this.offersCleared + ")";
    }
}
