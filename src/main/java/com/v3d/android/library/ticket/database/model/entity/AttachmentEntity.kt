/*
 * Stores one attachment row linked to a ticket by ticketIdentifier; unlike DatabaseAttachment, its
 * uri cannot be null.
 */
package com.v3d.android.library.ticket.database.model.entity

import android.net.Uri
import com.v3d.android.library.ticket.model.Attachment

internal data class AttachmentEntity(val identifier: Int,
                                     val ticketIdentifier: String,
                                     val uri: Uri,
                                     val name: String,
                                     val size: Float,
                                     val mimeType: Attachment.MimeType)
