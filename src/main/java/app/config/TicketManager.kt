/*
 * Holds the ticket feature's shared state: a preferences store, a spool of protobuf messages kept
 * in the given folder, and the Room ticket DAO, which the callback classes reach through this
 * object. It builds hashed acknowledgement messages and sends them through the API client. It also
 * reads all stored tickets for callers such as the sync callback.
 */
package app.config

import android.content.ContentResolver
import android.content.Context
import android.os.Handler
import androidx.room.Room
import app.network5.ApiClient
import app.util7.HashUtils
import app.util7.toEpochSeconds
import com.google.protobuf.ByteString
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.apis.TicketMessageRequest
import com.v3d.android.library.ticket.apis.TicketRequest
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.TicketDao
import com.v3d.android.library.ticket.database.TicketDatabase
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.preferences.TicketPreferences
import com.v3d.android.library.ticket.spooler.ProtoMessageSpooler
import fr.v3d.model.proto.agent.AckMessage
import fr.v3d.model.proto.agent.TicketResponse
import java.io.File
import java.util.Date

internal class TicketManager(
    context: Context,
    val configuration: TicketConfiguration,
    val client: ApiClient,
    folder: File
) {

    val preferences: TicketPreferences = TicketPreferences(context, "com.v3d.android.library.ticket.ticket_manager")
    val contentResolver: ContentResolver = context.contentResolver

    val spooler: ProtoMessageSpooler = ProtoMessageSpooler(folder)
    /**
     * Main-thread queries are allowed, so Room does not throw when the DAO is used on the main
     * thread. Multi-instance invalidation lets other instances of this database in other processes
     * of the app see its changes.
     */
    val ticketDao: TicketDao = Room.databaseBuilder(context.applicationContext, TicketDatabase::class.java, "ticket_database")
        .enableMultiInstanceInvalidation()
        .allowMainThreadQueries()
        .build().getTicketDao()


    /**
     * Acknowledge a message (either READ or RECEIVED)
     * @param message The message to acknowledge
     * @param ticketIdentifier The ticket from which the message is from
     * @param acknowledgeType The ack type
     * @param handler The handler passed to the client along with the request, may be null
     * @param callback A callback depending on the result.
     */
    internal fun acknowledgeMessage(message: DatabaseMessage, ticketIdentifier: String, acknowledgeType: AcknowledgeType, handler: Handler?, callback: (ApiResult<Void, TicketApiResponse>) -> Unit) {
        // The timestamp is in seconds since the epoch, and the same value goes into both the
        // message and the hash input.
        val timestamp = Date().toEpochSeconds()
        // The hash is computed over the dqa id, the timestamp and a fixed salt string, joined as
        // text.
        val ackMessage = AckMessage.newBuilder()
            .setDqaId(configuration.dqaId)
            .setTicketId(ticketIdentifier)
            .setMessageId(message.identifier)
            .setTimestamp(timestamp)
            .setHash(HashUtils.hash(configuration.dqaId + timestamp + "HASH_SALT_PLACEHOLDER")?.let { ByteString.copyFrom(it) })
            .build()

        // The endpoint path ends with the ack type's path, and the encoded message is also placed
        // in the data parameter. AcknowledgeCallback marks the message read only for READ acks
        // that succeed.
        val request = TicketMessageRequest("/ticket_message/" + acknowledgeType.path, ackMessage)
        request.params["data"] = TicketRequest.encodeMessage(request.message)
        client.execute(request, handler, AcknowledgeCallback(acknowledgeType, this, message, callback))
    }

    /**
     * Load all locally stored tickets
     * @see DatabaseTicket
     */
    internal fun loadTickets(): ArrayList<DatabaseTicket> {
        // Each DAO row is wrapped in a DatabaseTicket, and an empty database gives an empty list.
        val tickets : ArrayList<DatabaseTicket> = ticketDao.getAllTickets()
            .map { DatabaseTicket(it) }
            .toCollection(ArrayList())

        return tickets
    }

    companion object {
        /**
         * Builds the error payload for Failure results. A null reply gives a response with a null
         * code and a null message.
         */
        fun toApiResponse(response: TicketResponse?): TicketApiResponse {
            return TicketApiResponse(response?.code, response?.message?.value)
        }
    }
}
