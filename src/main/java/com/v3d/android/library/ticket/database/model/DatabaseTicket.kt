package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.relation.TicketRelation
import com.v3d.android.library.ticket.model.Position
import parcel.ParcelUtils
import java.util.Date

/**
 * A stored ticket as the ticket manager hands it to the app (across the agent's binder): the
 * ticket, its external status, answers, messages and attachments.
 */
internal data class DatabaseTicket(
    val identifier: String,
    val creationDate: Date,
    val issueDate: Date,
    val position: Position?,
    val status: Int,
    val externalStatus: DatabaseExternalStatus,
    val lastUpdate: Date,
    val answers: List<DatabaseAnswer>,
    val messages: List<DatabaseMessage>,
    val attachments: List<DatabaseAttachment>
) : Parcelable {

    constructor(relation: TicketRelation) : this(
        relation.ticket.identifier,
        relation.ticket.creationDate,
        relation.ticket.issueDate,
        relation.ticket.position?.let { Position(it.latitude, it.longitude, it.radius, it.address, it.zipCode, it.city, it.countryCode) },
        relation.ticket.status,
        DatabaseExternalStatus(relation.ticket.externalStatusIdentifier, relation.ticket.externalStatusLabel),
        relation.ticket.lastUpdateDate,
        relation.answers.map { DatabaseAnswer(it.questionLabel, it.answerLabel) },
        relation.messages.map { DatabaseMessage(it) },
        relation.attachments.map { DatabaseAttachment(it.identifier, it.uri, it.name, it.size, it.mimeType) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(issueDate)
        parcel.writeParcelable(position, flags)
        parcel.writeInt(status)
        parcel.writeParcelable(externalStatus, flags)
        parcel.writeSerializable(lastUpdate)
        parcel.writeTypedList(answers)
        parcel.writeTypedList(messages)
        parcel.writeTypedList(attachments)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DatabaseTicket> {
            override fun createFromParcel(parcel: Parcel): DatabaseTicket = DatabaseTicket(
                parcel.readString()!!,
                ParcelUtils.readSerializable<Date>(parcel, Date::class.java.classLoader, Date::class.java)!!,
                ParcelUtils.readSerializable<Date>(parcel, Date::class.java.classLoader, Date::class.java)!!,
                ParcelUtils.readParcelable<Position>(parcel, Position::class.java.classLoader, Position::class.java),
                parcel.readInt(),
                ParcelUtils.readParcelable<DatabaseExternalStatus>(parcel, DatabaseExternalStatus::class.java.classLoader, DatabaseExternalStatus::class.java)!!,
                ParcelUtils.readSerializable<Date>(parcel, Date::class.java.classLoader, Date::class.java)!!,
                parcel.createTypedArrayList(DatabaseAnswer.CREATOR)!!,
                parcel.createTypedArrayList(DatabaseMessage.CREATOR)!!,
                parcel.createTypedArrayList(DatabaseAttachment.CREATOR)!!
            )

            override fun newArray(size: Int): Array<DatabaseTicket?> = arrayOfNulls(size)
        }
    }
}
