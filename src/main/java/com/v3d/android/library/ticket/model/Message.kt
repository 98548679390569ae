package com.v3d.android.library.ticket.model

import java.util.Date

/**
 * A message of a ticket's conversation: what the agent sends (OUTGOING) or receives from the
 * support (INCOMING); stored by TicketDao.insertMessage with the direction's ordinal.
 */
data class Message(
    val date: Date,
    val text: String,
    val direction: MessageDirection,
    val read: Boolean
) {
    enum class MessageDirection {
        INCOMING,
        OUTGOING
    }
}
