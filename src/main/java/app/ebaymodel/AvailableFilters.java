package app.ebaymodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.aspect.AspectFilterContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * What a Finding API search offers to filter by: its categories, conditions and aspects (null
 * when the response has none). Parcelable, as the filter screen keeps it in saved state.
 */
public final class AvailableFilters implements Parcelable {
    public static final Parcelable.Creator<AvailableFilters> CREATOR = new Parcelable.Creator<AvailableFilters>() {
        @Override
        public AvailableFilters createFromParcel(Parcel in) {
            List<CategoryModel> categories = new ArrayList<>();
            in.readTypedList(categories, CategoryModel.CREATOR);
            List<ConditionModel> conditions = new ArrayList<>();
            in.readTypedList(conditions, ConditionModel.CREATOR);
            return new AvailableFilters(categories, conditions, in.readParcelable(AspectFilterContainer.class.getClassLoader()));
        }

        @Override
        public AvailableFilters[] newArray(int size) {
            return new AvailableFilters[size];
        }
    };

    private final List<CategoryModel> categories;
    private final List<ConditionModel> conditions;
    private final AspectFilterContainer aspectFilterContainer;

    public AvailableFilters(List<CategoryModel> categories, List<ConditionModel> conditions, AspectFilterContainer aspectFilterContainer) {
        this.categories = categories;
        this.conditions = conditions;
        this.aspectFilterContainer = aspectFilterContainer;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public List<ConditionModel> getConditions() {
        return conditions;
    }

    public AspectFilterContainer getAspectFilterContainer() {
        return aspectFilterContainer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(categories);
        out.writeTypedList(conditions);
        out.writeParcelable(aspectFilterContainer, flags);
    }
}
