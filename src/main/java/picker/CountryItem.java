/*
 * Wraps one Country as a location-picker entry that shows its localized label and can cross
 * process bounds as a Parcelable.
 */
package picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.criteria.Country;
import app.deal.country.CountryLabelMapper;
import locationpicker.LocationDialog;

/**
 * A search region in the location picker.
 */
public final class CountryItem implements LocationDialog.Item {

    private final Country country;

    public CountryItem(Country country) {
        this.country = country;
    }

    public Country getCountry() {
        return country;
    }

    @Override
    public String getLabel(Context context) {
        // A new mapper on each call turns the country into a string resource id, which the
        // caller's Context resolves to text.
        return context.getString(new CountryLabelMapper().toLabelRes(country));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the enum constant's name is written; createFromParcel restores it with
        // Country.valueOf, so renaming a constant breaks parcels written before the rename.
        dest.writeString(country.name());
    }

    public static final Parcelable.Creator<CountryItem> CREATOR = new Parcelable.Creator<CountryItem>() {
        @Override
        public CountryItem createFromParcel(Parcel source) {
            return new CountryItem(Country.valueOf(source.readString()));
        }

        @Override
        public CountryItem[] newArray(int size) {
            return new CountryItem[size];
        }
    };
}
