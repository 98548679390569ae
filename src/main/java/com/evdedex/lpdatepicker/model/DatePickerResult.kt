/*
 * Carries a picked date range, given as start and end Long values with the DatePickerParams behind
 * it, across Parcel boundaries. writeToParcel and ParcelCreator.createFromParcel are a pair:
 * params, start and end are written and read back in that order. CREATOR exposes the creator to
 * the Android framework. equals, hashCode and toString all work over the same three fields.
 */
package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable

class DatePickerResult(
    val params: DatePickerParams,
    val start: Long,
    val end: Long
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel must read in this same order. Swapping either side would mix up params,
        // start and end.
        parcel.writeParcelable(params, flags)
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DatePickerResult) {
            return false
        }
        if (params != other.params) {
            return false
        }
        if (start != other.start) {
            return false
        }
        return end == other.end
    }

    /**
     * Combines the same fields that equals compares with the usual 31 multiplier, so equal results
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = params.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatePickerResult(params=$params, start=$start, end=$end)"
    }

    class ParcelCreator : Parcelable.Creator<DatePickerResult> {

        override fun createFromParcel(parcel: Parcel): DatePickerResult {
            // The !! throws if the parcel yields null params, so a result is never built without
            // params.
            val params = parcel.readParcelable<DatePickerParams>(
                DatePickerParams::class.java.classLoader
            )!!
            val start = parcel.readLong()
            val end = parcel.readLong()

            return DatePickerResult(
                params,
                start,
                end
            )
        }

        override fun newArray(size: Int): Array<DatePickerResult?> {
            return arrayOfNulls(size)
        }
    }
}
