/*
 * Stores one message row linked to its ticket; DatabaseMessage's secondary constructor copies
 * every field except ticketIdentifier.
 */
package com.v3d.android.library.ticket.database.model.entity

import com.v3d.android.library.ticket.model.Message
import java.util.Date

internal data class MessageEntity(
        val identifier: String,
        val ticketIdentifier: String,
        val date: Date,
        val text: String,
        val direction: Message.MessageDirection,
        val read: Boolean)
