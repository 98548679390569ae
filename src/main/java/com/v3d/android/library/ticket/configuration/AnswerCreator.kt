/*
 * Rebuilds an Answer by reading the fields Answer.writeToParcel wrote, in the same order, so a
 * change on one side must be mirrored on the other.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelUtils

class AnswerCreator: Parcelable.Creator<Answer> {
    override fun createFromParcel(parcel: Parcel) = Answer(
        identifier = parcel.readInt(),
        label = parcel.readString()!!,
        freeText = parcel.readByte().let { if(it.toInt()==0) false else true },
        exitMessage = parcel.readString()!!,
        nextQuestion = ParcelUtils.readParcelable(parcel, Question::class.java.classLoader, Question::class.java)
    )

    override fun newArray(size: Int): Array<Answer?> {
        return arrayOfNulls<Answer?>(size)
    }

}
