/*
 * Counts how many of a subscription's deal offers fall into three price ranges taken from the
 * subscription's price criteria. clusterPrices maps each offer to its price through
 * DealOfferPrices and hands the prices to HistogramBucketer. It then copies the first three bucket
 * summaries into low, mid and high. The result is a Parcelable PriceClusters, so the counts can be
 * written to and rebuilt from an Android Parcel.
 */
package deals.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.criteria2.RangingCriteria;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.grouping2.HistogramBucketer;
import app.subscription3.ValuePair;

import deal2.CriteriaFinder;

import deals.pricing.DealOfferPrices;

import java.util.List;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

public abstract class PriceClusterFactory {
    /**
     * All three counts stay 0 when findPrice finds no criteria. The prices are bucketed into
     * three ranges between the criteria's from and to values.
     */
    public static PriceClusters clusterPrices(DealSubscription d, List offers, String currencyCode) {
        int low = 0;
        int mid = 0;
        int high = 0;
        RangingCriteria priceCriteria = CriteriaFinder.findPrice(d.getCriteria());
        if (priceCriteria != null) {
            // One price per offer, in offer order; an empty offers list gives an empty price list.
            List prices = (List) Stream.of(offers)
                    .map(offer -> getPrice((DealOffer) offer))
                    .collect(Collectors.toList());
            // The criteria bounds are cast directly, so they must be Float objects; 3 asks for
            // three buckets.
            List clusters = new HistogramBucketer((Float) priceCriteria.getFrom(), (Float) priceCriteria.getTo(), 3, currencyCode).bucketValues(prices);
            for (int i = 0; i < clusters.size(); i++) {
                // Each bucket's second index is read as its count. Buckets past the third are
                // skipped, and any of the three that the bucketer does not return keep their 0.
                ValuePair cluster = (HistogramBucketer.BucketSummary) clusters.get(i);
                if (i == 0) {
                    low = cluster.getSecondIndex();
                } else if (i == 1) {
                    mid = cluster.getSecondIndex();
                } else if (i == 2) {
                    high = cluster.getSecondIndex();
                }
            }
        }
        return new PriceClusters(low, mid, high);
    }

    private static Float getPrice(DealOffer offer) {
        return new DealOfferPrices().getPrice(offer);
    }

    public static class PriceClusters implements Parcelable {
        public static final Parcelable.Creator<PriceClusters> CREATOR = new Parcelable.Creator<PriceClusters>() {
            @Override
            public PriceClusters createFromParcel(Parcel source) {
                return new PriceClusters(source);
            }

            @Override
            public PriceClusters[] newArray(int size) {
                return new PriceClusters[size];
            }
        };
        private final int low;
        private final int mid;
        private final int high;

        public PriceClusters(int low, int mid, int high) {
            this.low = low;
            this.mid = mid;
            this.high = high;
        }

        public int getLow() {
            return this.low;
        }

        public int getMid() {
            return this.mid;
        }

        public int getHigh() {
            return this.high;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order low, mid, high must match the read order in the Parcel constructor
            // below, or the values come back swapped.
            dest.writeInt(this.low);
            dest.writeInt(this.mid);
            dest.writeInt(this.high);
        }

        protected PriceClusters(Parcel in) {
            this.low = in.readInt();
            this.mid = in.readInt();
            this.high = in.readInt();
        }
    }
}
