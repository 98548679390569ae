/*
 * Identifies a questionnaire and points at its first question, from which the rest is reached
 * through each answer's nextQuestion. Equality, hashing and parceling delegate to that first
 * question, so they walk the whole tree, and the companion CREATOR reads the fields in the order
 * writeToParcel writes them.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelUtils

class Questionnaire(
    val identifier: Int,
    val firstQuestion: Question
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Questionnaire

        if (identifier != other.identifier) return false
        if (firstQuestion != other.firstQuestion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        // For example, identifier 2 and a first question hashing to 5 give 31 * 2 + 5 = 67.
        result = 31 * result + firstQuestion.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeParcelable(firstQuestion, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Questionnaire(identifier=$identifier, firstQuestion=$firstQuestion)"
    }

    companion object CREATOR : Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(parcel: Parcel): Questionnaire = Questionnaire(
            identifier = parcel.readInt(),
            firstQuestion = ParcelUtils.readParcelable(parcel, Question::class.java.classLoader, Question::class.java)!!
        )

        override fun newArray(size: Int): Array<Questionnaire?> {
            return arrayOfNulls<Questionnaire?>(size)
        }
    }
}
