/*
 * Pairs a questionnaire question with its chosen answer and parcels both as nested Parcelables,
 * the question first and then the answer.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.configuration.Answer
import com.v3d.android.library.ticket.configuration.Question
import parcel.ParcelUtils

data class QuestionAnswer(
    val question: Question,
    val answer : Answer
) : Parcelable {
    /**
     * Reads in the order that writeToParcel writes, and a missing question or answer fails through
     * !! with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        ParcelUtils.readParcelable<Question>(parcel, Question::class.java.classLoader, Question::class.java)!!,
        ParcelUtils.readParcelable<Answer>(parcel, Answer::class.java.classLoader, Answer::class.java)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records each object's class name, which the reading side resolves
        // with the given class loader.
        parcel.writeParcelable(question, flags)
        parcel.writeParcelable(answer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionAnswer> {
        override fun createFromParcel(parcel: Parcel): QuestionAnswer {
            return QuestionAnswer(parcel)
        }

        override fun newArray(size: Int): Array<QuestionAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
