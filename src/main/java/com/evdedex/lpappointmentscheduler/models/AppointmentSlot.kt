package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One slot of the appointment list a scheduler message offers, as LPAppointmentInfo reads it from the
 * message's "slots" (start and end in milliseconds; an end of 0 when the slot has none). Missing from
 * the first commit: written from its callers (the list parsed, sorted by start, shown and chosen).
 */
data class AppointmentSlot(
    val type: String,
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val title: String,
    val description: String,
    val imageUrl: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentSlot> {
        override fun createFromParcel(parcel: Parcel) = AppointmentSlot(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong(), parcel.readLong(),
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        )

        override fun newArray(size: Int): Array<AppointmentSlot?> = arrayOfNulls(size)
    }
}
