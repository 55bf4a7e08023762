/*
 * List-based deal criterion tagged as item name. The list parent handles storage, parcelling and
 * equality; this class adds only its type and a builder that starts from an empty instance.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import deal2.CriteriaType;

public class ItemNameCriteria extends ListCriteria {
    public static final Parcelable.Creator<ListCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public ListCriteria createFromParcel(Parcel source) {
            return new ItemNameCriteria(source);
        }

        @Override
        public ListCriteria[] newArray(int size) {
            return new ListCriteria[size];
        }
    };

    public ItemNameCriteria() {
        super();
    }

    /**
     * Reads the list that the parent's writeToParcel wrote.
     */
    public ItemNameCriteria(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.ITEM_NAME;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends ListCriteria.Builder {

        @Override
        protected ListCriteria createCriteria() {
            return new ItemNameCriteria();
        }
    }
}
