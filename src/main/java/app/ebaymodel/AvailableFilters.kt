package app.ebaymodel

import android.os.Parcel
import android.os.Parcelable
import app.aspect.AspectFilterContainer

/**
 * What a Finding API search offers to filter by: its categories, its conditions (the options)
 * and its aspects (null when the response has none). Parcelable, as the filter screen keeps it in
 * saved state.
 */
data class AvailableFilters(
    val categories: List<CategoryModel>,
    val options: List<ConditionModel>,
    val aspectContainer: AspectFilterContainer?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(categories)
        dest.writeTypedList(options)
        dest.writeParcelable(aspectContainer, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailableFilters> {
            override fun createFromParcel(source: Parcel) = AvailableFilters(
                source.createTypedArrayList(CategoryModel.CREATOR)!!,
                source.createTypedArrayList(ConditionModel.CREATOR)!!,
                source.readParcelable(AspectFilterContainer::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<AvailableFilters>(size)
        }
    }
}
