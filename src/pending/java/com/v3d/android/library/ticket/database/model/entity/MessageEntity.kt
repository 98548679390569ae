package com.v3d.android.library.ticket.database.model.entity

import com.v3d.android.library.ticket.model.Message2
import java.util.Date

/**
 * DatabaseMessage's secondary constructor copies all fields but ticketIdentifier.
 */
internal data class MessageEntity(
        val identifier: String,
        val ticketIdentifier: String,
        val date: Date,
        val text: String,
        val direction: Message2.MessageDirection,
        val read: Boolean)
