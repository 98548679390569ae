package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the date picker is opened with (argument "info.date_picker"): the kind of selection, the
 * header title, the selectable bounds in milliseconds and the format the chat answer uses.
 */
data class DatePickerParams(
    val type: Type,
    val title: String?,
    val minDate: Long,
    val maxDate: Long,
    val dateFormat: String?
) : Parcelable {

    /**
     * RANGE maps to the calendar's free range, SINGLE to single selection (DatePickerFragment maps
     * them by ordinal).
     */
    enum class Type {
        RANGE,
        SINGLE
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
        parcel.writeString(dateFormat)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DatePickerParams> {
            override fun createFromParcel(parcel: Parcel): DatePickerParams =
                DatePickerParams(Type.values()[parcel.readInt()], parcel.readString(), parcel.readLong(),
                    parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<DatePickerParams?> = arrayOfNulls(size)
        }
    }
}
