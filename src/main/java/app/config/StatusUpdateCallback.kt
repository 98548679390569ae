/*
 * Completes a ticket status update that is sent as a message. On code 200 the status message is
 * stored locally under the ticket. Otherwise the caller receives Failure, carrying the server code
 * and message when a reply arrived, or the exception when the call failed.
 */
package app.config

import app.client.ApiResultErrorCallback
import app.network5.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import fr.v3d.model.proto.agent.TicketResponse

internal class StatusUpdateCallback(private val manager: TicketManager, private val status: Message, private val ticketId: String, private val ticket: DatabaseTicket, private val callback: ApiResultErrorCallback) : ApiClient.ResultCallback<TicketResponse>() {
    override fun onSuccess(response: TicketResponse?) {
        if (response?.code == 200) {
            // The message is stored only after the server confirms, so a rejected or failed update
            // leaves no local record of the status.
            manager.ticketDao.insertMessage(status, ticketId, ticket.identifier)
            callback(ApiResult.Success<Void, TicketApiResponse>())
        } else {
            callback(ApiResult.Failure<Void, TicketApiResponse>(null, TicketManager.toApiResponse(response), "Received error from server"))
        }
    }

    override fun onFailure(exception: Throwable) {
        super.onFailure(exception)
        callback(ApiResult.Failure<Void, TicketApiResponse>(exception, null, "Ticket aknowledgement failed"))
    }
}
