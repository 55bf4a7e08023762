/*
 * List criterion of seller entries plus a filter mode, tagged as the specific seller type. The
 * parcel holds the parent's list first and then one int for the mode, its ordinal or -1 for none,
 * and the parcel constructor reads them in that order. Its Builder fixes the mode at construction
 * and refuses to build with an empty list. Equality and hashing are inherited, so they compare the
 * list only, not the mode.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import app.criteria.FilterMode;

import deal2.CriteriaType;

public class SpecificSellerCriteria extends ListCriteria {
    public static final Parcelable.Creator<ListCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public ListCriteria createFromParcel(Parcel source) {
            return new SpecificSellerCriteria(source);
        }

        @Override
        public ListCriteria[] newArray(int size) {
            return new ListCriteria[size];
        }
    };

    private final FilterMode seller;

    public static class Builder extends ListCriteria.Builder {
        /**
         * Mode that every instance this builder creates will carry.
         */
        final FilterMode seller;

        public Builder(FilterMode filterMode) {
            super();
            this.seller = filterMode;
            // The superclass created the criteria before the seller was set.
            this.criteria = createCriteria();
        }

        @Override
        public ListCriteria build() {
            // An empty list is rejected, e.g. newBuilder(mode).build() with no addCriteria call
            // throws IllegalStateException.
            if(this.criteria.getList().size() == 0) {
                throw new IllegalStateException("SellerCriteria sellers names cannot be empty");
            }
            return super.build();
        }

        @Override
        protected ListCriteria createCriteria() {
            return new SpecificSellerCriteria(this.seller);
        }
    }

    public SpecificSellerCriteria(android.os.Parcel parcel) {
        super(parcel);
        // Read after the list because writeToParcel writes the list first.
        int ordinal = parcel.readInt();
        FilterMode filterMode;
        if(ordinal == -1) {
            filterMode = null;
        } else {
            FilterMode[] filterMode2 = FilterMode.values();
            // The ordinal indexes the current declaration order; an out-of-range value throws.
            filterMode = filterMode2[ordinal];
        }
        this.seller = filterMode;
    }

    public static Builder newBuilder(FilterMode filterMode) {
        return new Builder(filterMode);
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.SPECIFIC_SELLER;
    }

    public FilterMode getSeller() {
        return this.seller;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        int ordinal;
        // The parent writes the list first, and the mode int must follow it.
        super.writeToParcel(dest, flags);
        if(this.seller == null) {
            ordinal = -1;
        }
        else {
            ordinal = this.seller.ordinal();
        }
        dest.writeInt(ordinal);
    }

    public SpecificSellerCriteria(FilterMode filterMode) {
        super();
        this.seller = filterMode;
    }
}
