/*
 * Pairs an external status identifier with its label and writes both to a Parcel as strings,
 * identifier first, which DatabaseExternalStatusCreator reads back in that same order.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable

internal data class DatabaseExternalStatus(val identifier: String, val label: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = DatabaseExternalStatusCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.identifier)
        parcel.writeString(this.label)
    }
}
