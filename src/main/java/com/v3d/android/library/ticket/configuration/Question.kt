/*
 * Holds one question with its possible answers, and each answer may lead to a further question, so
 * a Question is the root of a subtree. It is written with writeTypedList and read back by
 * QuestionCreator through Answer.CREATOR.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

class Question(
    val identifier: Int,
    val label: String,
    answers: ArrayList<Answer>
): Parcelable {

    /**
     * Exposes the given ArrayList as a read-only List without copying it, so later changes the
     * caller makes to that list still show here.
     */
    val answers: List<Answer> = answers

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Question

        if (identifier != other.identifier) return false
        if (label != other.label) return false
        if (answers != other.answers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + label.hashCode()
        result = 31 * result + answers.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        parcel.writeTypedList(answers)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Question(identifier=$identifier, label=$label, answers=$answers)"
    }

    companion object {
        @JvmField
        val CREATOR = QuestionCreator()
    }
}
