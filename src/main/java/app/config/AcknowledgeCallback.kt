package app.config

import app.network5.ApiClient
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.ticket.apis.AcknowledgeType
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import fr.v3d.model.proto.agent.TicketResponse

internal class AcknowledgeCallback(private val acknowledgeType: AcknowledgeType, private val manager: TicketManager, private val message: DatabaseMessage, private val callback: (ApiResult<Void, TicketApiResponse>) -> Unit) : ApiClient.ResultCallback<TicketResponse>() {
    override fun onSuccess(response: TicketResponse?) {
        // An ack answered with code 200 or 107 is a success, and only a READ ack marks the message
        // read. A null response is always a Failure.
        if (response?.code == 200 || response?.code == 107) {
            if (acknowledgeType == AcknowledgeType.READ) manager.ticketDao.markMessageRead(message.identifier)
            callback(ApiResult.Success())
        } else {
            callback(ApiResult.Failure(null, TicketManager.toApiResponse(response), "Received error from the server"))
        }
    }

    override fun onFailure(exception: Throwable) {
        // The base failure handling runs before the caller hears of the failure.
        super.onFailure(exception)
        callback(ApiResult.Failure(exception, null, "Ticket aknowledgement failed"))
    }
}
