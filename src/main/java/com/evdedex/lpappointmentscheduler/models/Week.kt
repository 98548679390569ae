/*
 * Holds one grid row of Day values and writes it to a parcel as a single list, which CREATOR reads
 * back into a fresh ArrayList.
 */
package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable

data class Week(
    val days: ArrayList<Day>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(days)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            val days = ArrayList<Day>()
            // Day's class loader lets readList rebuild the Day entries that writeList stored.
            parcel.readList(days, Day::class.java.classLoader)
            return Week(days)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }
}
