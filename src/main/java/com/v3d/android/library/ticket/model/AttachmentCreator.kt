/*
 * Rebuilds Attachment objects by passing the whole Parcel to Attachment's parcel constructor, and
 * allocates empty arrays on request.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable

class AttachmentCreator : Parcelable.Creator<Attachment> {
    override fun createFromParcel(parcel: Parcel): Attachment {
        return Attachment(parcel)
    }

    override fun newArray(size: Int): Array<Attachment?> {
        return arrayOfNulls(size)
    }
}
