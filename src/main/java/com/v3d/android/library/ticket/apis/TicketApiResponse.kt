/*
 * Carries an optional HTTP code and message through a Parcel, writing and reading the two fields
 * in the same order.
 */
package com.v3d.android.library.ticket.apis

import android.os.Parcel
import android.os.Parcelable

/**
 * @param httpCode The code of HTTP
 * @param message Message
 */
data class TicketApiResponse (
        val httpCode: Int? = null,
        val message: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null code survives the round trip and
        // comes back as null.
        parcel.writeValue(httpCode)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketApiResponse> {
        override fun createFromParcel(parcel: Parcel): TicketApiResponse = TicketApiResponse(
                httpCode = parcel.readValue(Int::class.java.classLoader) as? Int,
                message = parcel.readString()
        )

        override fun newArray(size: Int): Array<TicketApiResponse?> = arrayOfNulls(size)
    }
}
