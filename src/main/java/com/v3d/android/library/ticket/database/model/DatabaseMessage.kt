/*
 * Represents one ticket message, with its id, date, text, direction and read flag, so it can be
 * passed through a Parcel, and can be built from a MessageEntity by leaving out that entity's
 * ticket identifier. writeToParcel and the nested creator follow one fixed order: a string, a
 * serialized Date, a string, the direction's ordinal as an int, and the read flag as a single
 * byte.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.model.Message
import parcel.ParcelUtils
import java.util.Date

internal data class DatabaseMessage(val identifier: String,
                                    val date: Date,
                                    val text: String,
                                    val direction: Message.MessageDirection,
                                    val read: Boolean) : Parcelable {
    companion object {
        internal class DatabaseMessageCreator : android.os.Parcelable.Creator<DatabaseMessage> {
            override fun newArray(size: Int): Array<DatabaseMessage?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): DatabaseMessage {
                val id = parcel.readString()!!
                // The date is written as a Java-serialized object, so it is read back through
                // ParcelUtils with Date's class loader and then cast to Date.
                val date = ParcelUtils.readSerializable(parcel, Date::class.java.classLoader, Date::class.java) as Date
                val text = parcel.readString()!!
                // The direction is stored by its ordinal. If the MessageDirection constants are
                // reordered, parcels that were already written decode to the wrong direction, and
                // an ordinal past the end throws ArrayIndexOutOfBoundsException.
                val direction = Message.MessageDirection.values()[parcel.readInt()]
                // Any nonzero byte counts as read; writeToParcel itself only writes 1 or 0.
                val read = parcel.readByte() != 0.toByte()
                return DatabaseMessage(id, date, text, direction, read)
            }

        }

        @JvmField
        val CREATOR = DatabaseMessageCreator()
    }

    /**
     * Copies every field of the entity except ticketIdentifier, which DatabaseMessage has no field
     * to hold.
     */
    constructor(messageEntity: MessageEntity) : this(identifier = messageEntity.identifier,
            date = messageEntity.date,
            text = messageEntity.text,
            direction = messageEntity.direction,
            read = messageEntity.read)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.identifier)
        parcel.writeSerializable(this.date)
        parcel.writeString(this.text)
        parcel.writeInt(this.direction.ordinal)
        parcel.writeByte(if (this.read) 1 else 0)
    }
}
