/*
 * Merges a server ticket sync into the local database. Each returned ticket's status is updated,
 * and its messages are upserted as incoming unread messages. Each message the upsert returns is
 * acknowledged as RECEIVED before the loop moves on. Tickets older than the configured purge
 * period are then deleted, and the handler receives all stored tickets plus those that gained
 * messages.
 */
package app.config

import app.client.TicketsUpdateHandler
import app.network5.ApiClient
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.model.Message
import fr.v3d.model.proto.agent.TicketResponse
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class SyncCallback(private val callback: TicketsUpdateHandler, private val manager: TicketManager, private val since: Date) : ApiClient.ResultCallback<TicketResponse>() {
    override fun onSuccess(response: TicketResponse?) {
        val ticketDao = manager.ticketDao
        val updatedTickets = LinkedHashSet<DatabaseTicket>()
        // A null reply, a non-200 code or a missing ticket list skips the updates and the purge,
        // but the handler below still receives the stored tickets.
        if (response != null && response.code == 200 && response.ticketsList != null) {
            if (!response.ticketsList.isEmpty()) {
                // The sync time is saved only when the server returned at least one ticket, so an
                // empty list leaves the stored value unchanged.
                manager.preferences.edit().putLong("LAST_UPDATE_KEY", since.time).apply()
            }
            for (ticket in response.ticketsList) {
                ticketDao.updateTicketStatus(ticket.ticketId, ticket.status, ticket.externalStatus.id, ticket.externalStatus.label, Date(ticket.lastUpdateTimestamp * 1000L))
                val messageEntities = ticket.messagesList.map {
                    MessageEntity(it.messageId, ticket.ticketId, Date(it.creationTimestamp * 1000L), it.content, Message.MessageDirection.INCOMING, false)
                }

                for (messageEntity in messageEntities) {
                    // Only messages for which the upsert returns a row are acknowledged and mark
                    // their ticket as updated.
                    val newMessage = ticketDao.upsertMessage(messageEntity)
                    if (newMessage != null) {
                        // Wait synchronously for the acknowledgement
                        val latch = CountDownLatch(1)
                        manager.acknowledgeMessage(newMessage, ticket.ticketId, AcknowledgeType.RECEIVED, null, ResultHandler(latch, 0))
                        // Blocks this thread until ResultHandler kind 0 counts the latch down,
                        // which AcknowledgeCallback triggers on both success and failure.
                        // Acknowledgements therefore run one at a time, and the ticket is re-read
                        // only after its ack completes.
                        latch.await()
                        ticketDao.getTicketWithRelations(ticket.ticketId)?.let { updatedTickets.add(DatabaseTicket(it)) }
                    }
                }
            }

            // Clean ticket (purge time)
            manager.configuration.purge?.let {
                // The purge value is a day count: with 30, the cutoff is now minus 30 days, and
                // every ticket last updated before that cutoff is removed.
                val lastTime = Date().time - TimeUnit.DAYS.toMillis(it.toInt().toLong())
                val date = Date(lastTime)
                val outdated = ticketDao.getAllTickets()
                    .filter { it.ticket.lastUpdateDate < date }

                if (outdated.isNotEmpty()) {
                    ticketDao.deleteTickets(*outdated.toTypedArray())
                }
            }
        }

        // Load tickets
        val allTickets = manager.loadTickets()

        // Call update handler
        callback(allTickets, updatedTickets.toList())
    }
}
