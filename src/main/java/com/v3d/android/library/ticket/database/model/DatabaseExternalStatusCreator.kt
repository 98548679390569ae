/*
 * Rebuilds a DatabaseExternalStatus by reading two strings, identifier then label, to match
 * writeToParcel; a null for either one throws at the !! check.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel

internal class DatabaseExternalStatusCreator : android.os.Parcelable.Creator<DatabaseExternalStatus> {
    override fun createFromParcel(parcel: Parcel): DatabaseExternalStatus {
        val id = parcel.readString()!!
        val label = parcel.readString()!!
        return DatabaseExternalStatus(id, label)
    }

    override fun newArray(size: Int): Array<DatabaseExternalStatus?> {
        return arrayOfNulls(size)
    }
}
