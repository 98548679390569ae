/*
 * Holds one filled-in ticket, with its dates, questionnaire, answers, optional position and
 * optional attachments, and moves it through a Parcel. The parcel constructor and writeToParcel
 * share one field order that CREATOR depends on. Dates travel as Serializable, the questionnaire
 * and position as Parcelables, and the two lists as typed lists.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.configuration.Questionnaire
import java.util.Date
import parcel.ParcelUtils

data class Ticket(
    val creationDate : Date,
    val issueDate: Date,
    val questionnaire: Questionnaire,
    val answers: ArrayList<QuestionAnswer>,
    val position: Position?,
    val attachments: ArrayList<Attachment>? = ArrayList()
): Parcelable {

    /**
     * Reads in writeToParcel order. Only position and attachments may come back null. The dates, questionnaire and
     * answer list are required and fail through !!.
     */
    constructor(parcel : Parcel) : this(
        ParcelUtils.readSerializable<Date>(parcel, Date::class.java.classLoader, Date::class.java)!!,
        ParcelUtils.readSerializable<Date>(parcel, Date::class.java.classLoader, Date::class.java)!!,
        ParcelUtils.readParcelable<Questionnaire>(parcel, Questionnaire::class.java.classLoader, Questionnaire::class.java)!!,
        parcel.createTypedArrayList(QuestionAnswer.CREATOR)!!,
        ParcelUtils.readParcelable<Position>(parcel, Position::class.java.classLoader, Position::class.java),
        parcel.createTypedArrayList(Attachment.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both dates are Date, so swapping these two writes would not fail on reading and would
        // only swap the two values.
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(issueDate)
        parcel.writeParcelable(questionnaire, flags)
        parcel.writeTypedList(answers)
        parcel.writeParcelable(position, flags)
        // A null attachments list is written as length -1, and createTypedArrayList reads it back
        // as null rather than as an empty list.
        parcel.writeTypedList(attachments)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {
            return Ticket(parcel)
        }

        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }
}
