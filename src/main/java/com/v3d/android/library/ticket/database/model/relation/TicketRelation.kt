package com.v3d.android.library.ticket.database.model.relation

import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity

/**
 * A stored ticket with the rows that point at it, as TicketDao_Impl reads them.
 */
internal data class TicketRelation(
    val ticket: TicketEntity,
    val answers: List<AnswerEntity>,
    val messages: List<MessageEntity>,
    val attachments: List<AttachmentEntity>
)
