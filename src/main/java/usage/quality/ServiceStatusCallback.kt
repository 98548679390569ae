/*
 * Receives the service-status response for one request and stores it in the manager. It then posts
 * a ServiceStatusEvent tagged with the key captured when the request was made. A failure clears
 * the stored list and posts an error event with the same key.
 */
package usage.quality

import app.annotation.Events
import com.orange.labs.mrusagequality.model.ServiceStatusListRes
import events.ServiceStatusEvent
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceStatusCallback constructor(
    val owner: GarsaVioManager,
    val eventKey: String?,
) : Callback<ServiceStatusListRes> {

    override fun onFailure(pCall: Call<ServiceStatusListRes>, pThrowable: Throwable) {
        Events.post(ServiceStatusEvent(ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_ERROR, eventKey))
        owner.serviceStatusList = null
    }

    override fun onResponse(
        pCall: Call<ServiceStatusListRes>,
        pResponse: Response<ServiceStatusListRes>,
    ) {
        // The list is reset before the body is checked, so a response with no body (such as a
        // non-2xx reply) leaves an empty list and still posts SERVICE_STATUS_UPDATED.
        owner.serviceStatusList = ArrayList()
        // The timestamp is updated even when the response carries no statuses.
        owner.lastUpdateTime = Date().time
        if (pResponse.body() != null) {
            val temp = pResponse.body()
            // If the body's serviceStatus is null, the stored list becomes null.
            owner.serviceStatusList = temp?.serviceStatus
        }
        Events.post(ServiceStatusEvent(ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_UPDATED, eventKey))
    }
}
