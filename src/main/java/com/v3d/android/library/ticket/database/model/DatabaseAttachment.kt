/*
 * Carries an attachment's id, optional uri, name, size and MIME type through a Parcel.
 * writeToParcel writes an int, a string, a string, a float and a string, and the nested creator
 * reads that same sequence back, turning the uri text into a Uri with Uri.parse and the MIME text
 * into a type through Attachment.MimeType.lookup. A change to the order on one side must be made
 * on the other as well.
 */
package com.v3d.android.library.ticket.database.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.v3d.android.library.ticket.model.Attachment

internal data class DatabaseAttachment(val identifier: Int, val uri: Uri?, val name: String, val size: Float, val mimeType: Attachment.MimeType) : Parcelable {

    companion object {

        internal class DatabaseAttachmentCreator : android.os.Parcelable.Creator<DatabaseAttachment> {

            override fun newArray(size: Int): Array<DatabaseAttachment?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): DatabaseAttachment {
                // Reads in writeToParcel's order; a null uri string gives a null uri, a null name throws here.
                val id = parcel.readInt()
                val uri = parcel.readString()?.let { Uri.parse(it) }
                val name = parcel.readString()!!
                val size = parcel.readFloat()
                val mimeType = Attachment.MimeType.lookup(parcel.readString())
                return DatabaseAttachment(id, uri, name, size, mimeType)
            }
        }

        @JvmField
        val CREATOR = DatabaseAttachmentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.identifier)
        parcel.writeString(this.uri?.toString())
        parcel.writeString(this.name)
        parcel.writeFloat(this.size)
        // Only the type's value string is stored, so reading it back relies on lookup mapping that
        // same string to a MimeType.
        parcel.writeString(this.mimeType.value)
    }
}
