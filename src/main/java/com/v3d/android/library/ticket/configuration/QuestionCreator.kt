/*
 * Reads identifier, label and the typed answer list in the order Question.writeToParcel wrote
 * them, building each answer with Answer.CREATOR.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

class QuestionCreator: Parcelable.Creator<Question> {
    override fun createFromParcel(parcel: Parcel) = Question(
        identifier = parcel.readInt(),
        label = parcel.readString()!!,
        answers = parcel.createTypedArrayList(Answer.CREATOR)!!
    )

    override fun newArray(size: Int): Array<Question?> {
        return arrayOfNulls<Question?>(size)
    }

}
