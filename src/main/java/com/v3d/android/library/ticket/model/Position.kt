/*
 * Carries a geographic position, an accuracy radius and optional address fields across a Parcel,
 * writing seven values in one fixed order and reading them back in that same order.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable

data class Position(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?
) : Parcelable {
    /**
     * This order is the wire contract, so reordering or adding a field here means changing
     * createFromParcel with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(radius)
        parcel.writeString(address)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        /**
         * Mirrors writeToParcel: two doubles, one float, then four strings, any of which may come
         * back null.
         */
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
