package com.v3d.android.library.ticket.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelUtils

/**
 * A file joined to a ticket. The mime type travels and is stored as its value string
 * (attachment_type) and comes back through MimeType.lookup.
 */
data class Attachment(
    val uri: Uri,
    val name: String,
    val size: Float,
    val mimeType: MimeType
) : Parcelable {

    constructor(parcel: Parcel) : this(
        ParcelUtils.readParcelable<Uri>(parcel, Uri::class.java.classLoader, Uri::class.java)!!,
        parcel.readString()!!,
        parcel.readFloat(),
        MimeType.lookup(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(name)
        parcel.writeFloat(size)
        parcel.writeString(mimeType.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The kinds of file a ticket takes (no list of them survives in the code: a guess). */
    enum class MimeType(val value: String) {
        JPEG("image/jpeg"),
        PNG("image/png"),
        PDF("application/pdf");

        companion object MimeTypeLookup {
            /** Throws IllegalArgumentException for a value no type has. */
            @JvmStatic
            fun lookup(value: String?): MimeType =
                entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("No mime type with value $value")
        }
    }

    companion object {
        @JvmField
        val CREATOR = AttachmentCreator()
    }
}
