/*
 * Pairs a deal offer with a favourite flag in an immutable, Parcelable value. Equality compares
 * both fields. Updates go through copyWithDefaults, which uses a bit mask to choose which fields
 * keep their current values.
 */
package app.deal.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.DealOffer;

import java.util.Objects;

public final class DealOfferItem implements Parcelable {

  public static final Parcelable.Creator<DealOfferItem> CREATOR = new DealOfferItemCreator();

  private final DealOffer dealOffer;

  private final boolean favourite;

  public DealOfferItem(DealOffer dealOffer, boolean favourite) {
    super();

    this.dealOffer = dealOffer;
    this.favourite = favourite;
  }

  // Bit 1 of the mask keeps the current deal offer, bit 2 keeps the current favourite flag.
  public static DealOfferItem copyWithDefaults(DealOfferItem dealOfferItem, DealOffer newDealOffer, boolean newFavourite, int mask, Object marker) {
    int dealOfferBit = mask & 1;
    if (dealOfferBit != 0) {
      newDealOffer = dealOfferItem.dealOffer;
    }
    if ((mask & 2) != 0) {
      newFavourite = dealOfferItem.favourite;
    }
    // The marker argument is never read. A mask of 3 returns a new item equal to the original, and
    // a mask of 0 uses both new values.
    return dealOfferItem.copy(newDealOffer, newFavourite);
  }

  public final DealOfferItem copy(DealOffer dealOffer, boolean favourite) {
    return new DealOfferItem(dealOffer, favourite);
  }

  public final DealOffer getDealOffer() {
    return this.dealOffer;
  }

  public final boolean isFavourite() {
    return this.favourite;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof DealOfferItem)) {
      return false;
    }
    DealOfferItem item = (DealOfferItem) object;
    if (!Objects.equals(this.dealOffer, item.dealOffer)) {
      return false;
    }
    return this.favourite == item.favourite;
  }

  public int hashCode() {
    // Computed as offer hash times 31, plus 1 when favourite. For example, an offer hash of 10
    // gives 310 or 311. This matches equals, which compares the same two fields.
    int result = this.dealOffer.hashCode();
    result = result * 31;
    boolean fav = this.favourite;
    return result + (fav ? 1 : 0);
  }

  public String toString() {
    return "DealOfferItem(dealOffer=" + this.dealOffer + ", isFavourite=" + this.favourite + ")";
  }

  /**
   * Writes the offer first and then the flag as an int. createFromParcel reads them back in that
   * same order.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.dealOffer, flags);
    out.writeInt(this.favourite ? 1 : 0);
  }

  public static final class DealOfferItemCreator implements Parcelable.Creator {

    @Override
    public final DealOfferItem createFromParcel(Parcel in) {
      // Uses DealOfferItem's class loader to restore the offer. Any nonzero int is read back as
      // favourite.
      DealOffer dealOffer = (DealOffer) in.readParcelable(DealOfferItem.class.getClassLoader());
      return new DealOfferItem(dealOffer, in.readInt() != 0);
    }


    @Override
    public final DealOfferItem[] newArray(int size) {
      return new DealOfferItem[size];
    }
  }
}
