/*
 * Holds one node of a category tree and carries it through Parcels. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. CREATOR rebuilds the
 * subcategories through itself, so a whole subtree travels in one parcel.
 */
package app.ebaymodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a Finding API search with its product count (may be null) and its subcategories;
 * top-level categories have "" as parent id.
 */
public final class CategoryModel implements Parcelable {
    public static final Parcelable.Creator<CategoryModel> CREATOR = new Parcelable.Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            String id = in.readString();
            String parentId = in.readString();
            String title = in.readString();
            // readValue restores the boxed count, including null, which a plain readInt could not;
            // it pairs with writeValue in writeToParcel.
            Integer count = (Integer) in.readValue(Integer.class.getClassLoader());
            List<CategoryModel> subCategories = new ArrayList<>();
            // readTypedList fills the new list with each child through this same CREATOR, so the
            // tree is rebuilt to its full depth.
            in.readTypedList(subCategories, CREATOR);
            return new CategoryModel(id, parentId, title, count, subCategories);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    private final String id;
    private final String parentId;
    private final String title;
    private final Integer count;
    private final List<CategoryModel> subCategories;

    public CategoryModel(String id, String parentId, String title, Integer count, List<CategoryModel> subCategories) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.count = count;
        this.subCategories = subCategories;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    public List<CategoryModel> getSubCategories() {
        return subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(parentId);
        out.writeString(title);
        out.writeValue(count);
        // writeTypedList writes each child with its own writeToParcel, recursing down the tree.
        out.writeTypedList(subCategories);
    }
}
