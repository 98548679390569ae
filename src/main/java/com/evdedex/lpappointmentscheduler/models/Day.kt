package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * A day cell of a scheduler week: its date, and whether it has slots to choose. Missing from the first
 * commit: written from its callers (LPAppointmentInfo fills the weeks with them, the week view shows them).
 */
data class Day(val calendarDay: Calendar, val available: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(calendarDay.timeInMillis)
        dest.writeInt(if (available) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel) =
            Day(Calendar.getInstance().apply { timeInMillis = parcel.readLong() }, parcel.readInt() == 1)

        override fun newArray(size: Int): Array<Day?> = arrayOfNulls(size)
    }
}
