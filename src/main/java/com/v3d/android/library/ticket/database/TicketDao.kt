/*
 * Maps domain Ticket and Message objects onto database entities and writes them through the
 * abstract insert, update and query methods that a generated subclass supplies. insertTicket
 * writes the ticket row first, then its answers, then its attachments, all keyed by the ticket
 * identifier the caller supplies. insertMessage goes through upsertMessage, which inserts the
 * message and then reads the stored row back. deleteTickets removes tickets one identifier at a
 * time.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import com.v3d.android.library.ticket.database.model.relation.TicketRelation
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket
import java.util.Date

internal abstract class TicketDao {

    abstract fun insertMessages(vararg messages: MessageEntity): Array<Long?>

    abstract fun insertAnswers(vararg answers: AnswerEntity)

    abstract fun insertAttachments(vararg attachments: AttachmentEntity): Array<Long>

    abstract fun insertTicketEntity(ticket: TicketEntity)

    abstract fun markAllMessagesRead(ticketIdentifier: String): Int

    abstract fun markMessageRead(messageIdentifier: String): Int

    internal abstract fun deleteTicket(identifier: String)

    internal abstract fun updateTicketStatus(identifier: String, status: Int, externalStatusIdentifier: String, externalStatusLabel: String, lastUpdateDate: Date)

    internal abstract fun getMessageByIdentifier(identifier: String): MessageEntity?

    abstract fun getAllTickets(): ArrayList<TicketRelation>

    abstract fun getTicketWithRelations(identifier: String): TicketRelation?

    open fun insertMessage(message: Message, messageIdentifier: String, ticketIdentifier: String): DatabaseMessage? {
        return upsertMessage(
            MessageEntity(
                messageIdentifier,
                ticketIdentifier,
                message.date,
                message.text,
                message.direction,
                message.read
            )
        )
    }

    /**
     * Wraps the row read back by identifier rather than the entity passed in, so the result
     * reflects what the table holds; returns null when the insert gives an empty array or no row
     * matches.
     */
    internal open fun upsertMessage(messageEntity: MessageEntity): DatabaseMessage? {
        val inserted = insertMessages(messageEntity)
        if (inserted.isNotEmpty()) {
            val entity = getMessageByIdentifier(messageEntity.identifier)?.let { DatabaseMessage(it) }
            return entity
        }
        return null
    }

    /**
     * The ticket identifier and external status fields come from the caller, not from the Ticket,
     * and the same identifier goes into every answer and attachment row.
     */
    open fun insertTicket(ticket: Ticket, ticketIdentifier: String, externalStatusIdentifier: String, externalStatusLabel: String, lastUpdateDate: Date) {
        val creationDate = ticket.creationDate
        val issueDate = ticket.issueDate
        val tPosition = ticket.position
        // A missing position leaves the embedded position null, which TicketInsertionAdapter
        // writes as NULL in all seven position columns.
        val position = if (tPosition != null) PositionEntity(
            tPosition.latitude,
            tPosition.longitude,
            tPosition.radius,
            tPosition.address,
            tPosition.zipCode,
            tPosition.city,
            tPosition.countryCode
        ) else null

        // New tickets always get status 1; only updateTicketStatus sets another value.
        insertTicketEntity(
            TicketEntity(
                ticketIdentifier,
                creationDate,
                issueDate,
                position,
                1,
                externalStatusIdentifier,
                externalStatusLabel,
                lastUpdateDate
            )
        )

        // Each answer row gets identifier 0 and is tied to the ticket by its identifier; an empty
        // answer list still calls insertAnswers with no arguments.
        insertAnswers(*ticket.answers.map {
            AnswerEntity(
                identifier = 0,
                ticketIdentifier = ticketIdentifier,
                questionLabel = it.question.label,
                answerLabel = it.answer.label
            )
        }.toTypedArray())

        // A null attachment list skips insertAttachments entirely, while an empty one calls it
        // with no arguments; identifier 0 becomes NULL through the nullif in
        // AttachmentInsertionAdapter.
        ticket.attachments?.map {
            AttachmentEntity(
                identifier = 0,
                ticketIdentifier = ticketIdentifier,
                uri = it.uri,
                name = it.name,
                size = it.size,
                mimeType = it.mimeType
            )
        }?.let {
            insertAttachments(*it.toTypedArray())
        }
    }

    /**
     * Deletes by each relation's ticket identifier, one call per ticket.
     */
    open fun deleteTickets(vararg tickets: TicketRelation) {
        for (ticketEntity in tickets) {
            deleteTicket(ticketEntity.ticket.identifier)
        }
    }
}
