/*
 * List-based deal criterion tagged as excluded words. Storage, parcelling and equality come from
 * the list parent; this class only supplies its type and a builder that starts from an empty
 * instance.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import deal2.CriteriaType;

public class ExcludedWordsCriteria extends ListCriteria {
    public static final Parcelable.Creator<ListCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public ListCriteria createFromParcel(Parcel source) {
            return new ExcludedWordsCriteria(source);
        }

        @Override
        public ListCriteria[] newArray(int size) {
            // Array uses the parent type, sized but filled with nulls.
            return new ListCriteria[size];
        }
    };

    public ExcludedWordsCriteria() {
        super();
    }

    public ExcludedWordsCriteria(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.EXCLUDED_WORDS;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends ListCriteria.Builder {

        @Override
        protected ListCriteria createCriteria() {
            return new ExcludedWordsCriteria();
        }
    }
}
