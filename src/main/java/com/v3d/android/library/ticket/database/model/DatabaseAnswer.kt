/*
 * Holds one question label with its answer label and writes them to a Parcel as two strings,
 * question first, which DatabaseAnswerCreator reads back in that same order.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable

internal data class DatabaseAnswer(val questionLabel: String, val answerLabel: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = DatabaseAnswerCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.questionLabel)
        parcel.writeString(this.answerLabel)
    }
}
