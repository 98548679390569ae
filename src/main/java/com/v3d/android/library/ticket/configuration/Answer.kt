/*
 * Describes one answer to a questionnaire question that may lead to a further Question, so answers
 * and questions nest into a tree. Equality, hashing, toString and parceling all recurse through
 * nextQuestion, and writeToParcel must stay in step with AnswerCreator, which reads the same
 * fields in the same order.
 */
package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable

class Answer(
    val identifier: Int,
    val label: String,
    val freeText: Boolean,
    val exitMessage: String,
    val nextQuestion: Question?
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Answer

        if (identifier != other.identifier) return false
        if (label != other.label) return false
        if (freeText != other.freeText) return false
        if (exitMessage != other.exitMessage) return false
        // Compares the whole subtree below this answer, so the cost grows with the depth of the
        // questionnaire.
        if (nextQuestion != other.nextQuestion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + label.hashCode()
        result = 31 * result + freeText.hashCode()
        result = 31 * result + exitMessage.hashCode()
        result = 31 * result + (nextQuestion?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        // Stored as a byte, 1 for true and 0 for false, to match how AnswerCreator decodes it.
        parcel.writeByte((if (freeText) 1 else 0).toByte())
        parcel.writeString(exitMessage)
        parcel.writeParcelable(nextQuestion, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Answer(identifier=$identifier, label=$label, freeText=$freeText, exitMessage=$exitMessage, nextQuestion=$nextQuestion)"
    }

    companion object {
        @JvmField
        val CREATOR = AnswerCreator()
    }
}
