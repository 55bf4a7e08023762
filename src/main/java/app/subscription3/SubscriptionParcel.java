/*
 * Parcelable holder of subscription ids, an optional starting sort option, highlighted deal links
 * and a flag to load default filters. writeToParcel and the nested Creator must handle fields in
 * the same order: id count then ids, a presence marker then the sort option's constant name, the
 * link list, then the flag as an int. equals, hashCode and toString all cover the four fields, so
 * two instances with equal lists, the same sort option and the same flag are equal and hash alike.
 */
package app.subscription3;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.FilterOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface SubscriptionParcel extends Parcelable {

    final class Subscription implements SubscriptionParcel {

        private final List<Long> subscriptionIds;

        private final FilterOption startSortEnum;

        private final List<String> highlightedDealLinks;

        private final boolean loadDefaultFilters;
        /**
         * Android uses this to rebuild instances from a Parcel.
         */
        public static final android.os.Parcelable.Creator<Subscription> CREATOR = new Creator();

        public Subscription(List<Long> subscriptionIds, FilterOption startSortEnum, List<String> highlightedDealLinks, boolean loadDefaultFilters) {
            Intrinsics.checkNotNullParameter(subscriptionIds, "subscriptionIds");
            Intrinsics.checkNotNullParameter(highlightedDealLinks, "highlightedDealLinks");
            this.subscriptionIds = subscriptionIds;
            this.startSortEnum = startSortEnum;
            this.highlightedDealLinks = highlightedDealLinks;
            this.loadDefaultFilters = loadDefaultFilters;
        }

        public final List getHighlightedDealLinks() {
            return this.highlightedDealLinks;
        }

        public final boolean getLoadDefaultFilters() {
            return this.loadDefaultFilters;
        }

        public final FilterOption getStartSortEnum() {
            return this.startSortEnum;
        }

        public final List getSubscriptionIds() {
            return this.subscriptionIds;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Subscription)) {
                return false;
            }
            Subscription subscription = (Subscription) other;
            // Lists compare by content; the sort option compares by reference, which holds for
            // enum constants.
            if (!Intrinsics.areEqual(this.subscriptionIds, subscription.subscriptionIds) || this.startSortEnum != subscription.startSortEnum || !Intrinsics.areEqual(this.highlightedDealLinks, subscription.highlightedDealLinks)) {
                return false;
            }
            boolean own = this.loadDefaultFilters;
            boolean theirs = subscription.loadDefaultFilters;
            return own == theirs || (own && theirs);
        }

        public int hashCode() {
            int hash = this.subscriptionIds.hashCode() * 31;
            FilterOption filterOption = this.startSortEnum;
            // Fields are folded with the usual multiplier 31, and a null sort option contributes
            // 0.
            int combined = (((hash + (filterOption == null ? 0 : filterOption.hashCode())) * 31) + this.highlightedDealLinks.hashCode()) * 31;
            boolean flag = this.loadDefaultFilters;
            // The flag contributes 1 when true and 0 when false, consistent with equals on that
            // field.
            int i = 1;
            if (!flag) {
                i = flag ? 1 : 0;
            }
            return combined + i;
        }

        public String toString() {
            List<Long> subscriptionIds = this.subscriptionIds;
            FilterOption startSortEnum = this.startSortEnum;
            List<String> highlightedDealLinks = this.highlightedDealLinks;
            boolean loadDefaultFilters = this.loadDefaultFilters;
            return "Subscription(subscriptionIds=" + subscriptionIds + ", startSortEnum=" + startSortEnum + ", highlightedDealLinks=" + highlightedDealLinks + ", loadDefaultFilters=" + loadDefaultFilters + ")";
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            List<Long> ids = this.subscriptionIds;
            // The count goes first so the reader knows how many longs follow, e.g. ids [5, 9] are
            // written as 2, 5, 9.
            out.writeInt(ids.size());
            Iterator<Long> it = ids.iterator();
            while (it.hasNext()) {
                out.writeLong(it.next().longValue());
            }
            FilterOption filterOption = this.startSortEnum;
            // Marker 0 means no sort option; 1 means its constant name follows, which reading
            // turns back through valueOf, so that name must still exist there.
            if (filterOption == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeString(filterOption.name());
            }
            // Read back with createStringArrayList, which yields a new ArrayList.
            out.writeStringList(this.highlightedDealLinks);
            out.writeInt(this.loadDefaultFilters ? 1 : 0);
        }

        public static final class Creator implements android.os.Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Subscription createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int size = parcel.readInt();
                ArrayList ids = new ArrayList(size);
                boolean z = false;
                for (int i = 0; i != size; i++) {
                    ids.add(Long.valueOf(parcel.readLong()));
                }
                // Arguments are evaluated left to right, matching the write order: sort marker and
                // name, the link list, then the flag, where any nonzero int means true.
                return new Subscription(ids, parcel.readInt() == 0 ? null : FilterOption.valueOf(parcel.readString()), parcel.createStringArrayList(), parcel.readInt() != 0 ? true : z);
            }

            @Override // android.os.Parcelable.Creator
            public final Subscription[] newArray(int size) {
                return new Subscription[size];
            }
        }

    }
}
