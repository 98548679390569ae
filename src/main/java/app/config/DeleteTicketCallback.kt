/*
 * Completes a ticket deletion. The local row is removed only after the server answers with code
 * 200. Any other code, a null reply or a transport error is reported as Failure, and the stored
 * ticket is kept.
 */
package app.config

import app.client.OnboardingResultHandler
import app.network5.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import fr.v3d.model.proto.agent.TicketResponse

internal class DeleteTicketCallback(private val manager: TicketManager, private val ticket: DatabaseTicket, private val callback: OnboardingResultHandler) : ApiClient.ResultCallback<TicketResponse>() {
    override fun onSuccess(response: TicketResponse?) {
        if (response?.code == 200) {
            manager.ticketDao.deleteTicket(ticket.identifier)
            callback(ApiResult.Success<Void, TicketApiResponse>())
        } else {
            // A null reply reaches this branch too, and toApiResponse then yields a null code and
            // message.
            callback(ApiResult.Failure<Void, TicketApiResponse>(null, TicketManager.toApiResponse(response), "Ticket deletion failed"))
        }
    }

    override fun onFailure(exception: Throwable) {
        super.onFailure(exception)
        callback(ApiResult.Failure<Void, TicketApiResponse>(exception, null, "Ticket deletion failed"))
    }
}
