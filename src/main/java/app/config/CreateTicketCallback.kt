/*
 * Handles the server's reply to a ticket creation request. On a 200 reply that carries a ticket,
 * it stores the local ticket with the server's external status and update time. On a transport
 * failure, it spools the request for resending and stores the ticket as pending. Every path ends
 * in exactly one call to the result callback.
 */
package app.config

import alerting.log.LogUtils
import app.client.ApiResultCallback
import app.network5.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.apis.TicketCreationRequest
import com.v3d.android.library.ticket.model.Ticket
import fr.v3d.model.proto.agent.TicketResponse
import java.io.IOException
import java.util.Date

internal class CreateTicketCallback(private val callback: ApiResultCallback,private val ticket: Ticket?,private val ticketId: String?, private val manager: TicketManager, private val request: TicketCreationRequest) : ApiClient.ResultCallback<TicketResponse>() {
    override fun onSuccess(response: TicketResponse?) {
        val success = response?.code == 200

        // Add the ticket to the database
        val remoteTicket = response?.ticketsList?.firstOrNull()
        // Success is sent only when the code is 200 and the response carries a ticket;
        // otherwise Failure is sent, so each response calls back once.
        if (success && remoteTicket != null) {
            // The local row is written only when both the caller's ticket and its id are present,
            // yet Success is still reported when either is null and nothing is stored. The server
            // timestamp is in seconds, so 5 becomes Date(5000).
            ticket?.let { localTicket ->
                ticketId?.let { ticketId ->
                    manager.ticketDao.insertTicket(localTicket, ticketId, remoteTicket.externalStatus.id, remoteTicket.externalStatus.label, Date(remoteTicket.lastUpdateTimestamp * 1000L))
                }
            }
            callback(ApiResult.Success<Void, TicketApiResponse>())
        } else {
            // Unlike message acknowledgement, code 107 counts as an error here, as does a 200
            // reply with an empty ticket list.
            callback(ApiResult.Failure<Void, TicketApiResponse>(null, TicketManager.toApiResponse(response), "Received error from server"))
        }
    }

    override fun onFailure(exception: Throwable) {
        // Save the call for later
        try {
            // Spooling comes first, so a ticket is stored as pending only once its request has
            // been saved for resending. An IOException here ends in Failure with nothing inserted.
            manager.spooler.save(request.message)
        } catch (e: IOException) {
            LogUtils.logError("TicketManager", "Failed to save API call $request")
            callback(ApiResult.Failure<Void, TicketApiResponse>(exception, null, "Ticket creation failed"))
            return
        }

        ticket?.let { localTicket ->
            ticketId?.let { ticketId ->
                manager.ticketDao.insertTicket(localTicket, ticketId, "Pending", "Pending", Date())
                callback(ApiResult.Success<Void, TicketApiResponse>())
                return
            }
        }
        callback(ApiResult.Failure<Void, TicketApiResponse>(exception, null, "Ticket creation failed"))
    }
}
