/*
 * Carries six nullable values and moves them through an Android Parcel by hand. writeToParcel
 * writes the fields in a fixed order and puts a 1/0 presence flag before each nullable field that
 * is not a plain string or string list. createFromParcel reads them back in exactly that order, so
 * both methods must change together.
 */
package com.dramevik.dealstracker.pluginebayapi.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.aspect.SelectedAspect
import locations.ItemLocation

@Keep
data class SolnoVelExtraModel(
    val categoryId: String?,
    val categoryName: String?,
    val descriptionSearch: Boolean?,
    val conditionIds: List<String>?,
    val aspects: List<SelectedAspect>?,
    val itemLocation: ItemLocation?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(categoryId)
        writeString(categoryName)
        // A present Boolean is written as flag then value, so false becomes 1,0 and null becomes a
        // single 0.
        descriptionSearch?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: run {
            writeInt(0)
        }
        writeStringList(conditionIds)
        aspects?.let {
            writeInt(1)
            writeInt(it.size)
            // Each aspect writes itself inline after the count, so the reader must rebuild the
            // same number of aspects in the same order.
            it.forEach { aspect -> aspect.writeToParcel(dest, flags) }
        } ?: run {
            writeInt(0)
        }
        itemLocation?.let {
            writeInt(1)
            // The location is stored by its name and restored through ItemLocation.valueOf on
            // read.
            writeString(itemLocation.name)
        } ?: run {
            writeInt(0)
        }
        // Yields Unit so the with block matches writeToParcel's return type.
        Unit
    }

    companion object CREATOR : Parcelable.Creator<SolnoVelExtraModel> {
        override fun createFromParcel(parcel: Parcel): SolnoVelExtraModel = with(parcel) {
            val categoryId = readString()
            val categoryName = readString()
            val descriptionSearch = when (readInt()) {
                0 -> null
                else -> readInt() != 0
            }
            // writeStringList records a null list itself, so this can return null without a
            // separate presence flag.
            val conditionIds = createStringArrayList()
            val aspects = when (readInt()) {
                0 -> null
                else -> {
                    val nrOfAspects = readInt()
                    // Builds a list of the written size, and each element consumes one aspect's
                    // data from the parcel.
                    List<SelectedAspect>(nrOfAspects) {
                        SelectedAspect.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            val itemLocation = when (readInt()) {
                0 -> null
                else -> {
                    // The non-null assertion relies on the writer storing a name whenever the flag
                    // is 1.
                    ItemLocation.valueOf(readString()!!)
                }
            }

            SolnoVelExtraModel(
                categoryId,
                categoryName,
                descriptionSearch,
                conditionIds,
                aspects,
                itemLocation
            )
        }

        override fun newArray(size: Int): Array<SolnoVelExtraModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True only when all six fields are null, so an empty list still makes the model non-empty.
     */
    fun isEmpty(): Boolean = categoryId == null &&
            categoryName == null &&
            descriptionSearch == null &&
            conditionIds == null &&
            aspects == null &&
            itemLocation == null
}
