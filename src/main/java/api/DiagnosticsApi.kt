/*
 * Declares Retrofit suspend calls that each POST a MlbCommRequest to the same relative path "ws"
 * with one custom JSON call content type, so the server can tell calls apart only by the service
 * and method names inside the body. The calls differ only in the response type that Retrofit
 * deserializes the reply into. The companion object holds prebuilt request bodies for the
 * AutoDiag, eventmanager and DeviceInfo services, and callers pass them as the body argument.
 */
package api

import com.orange.care.mlb.model.MlbCommRequest
import com.orange.care.mlb.model.MlbCommRequestParameters
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.mlb.model.MlbCommResponseListDiagnostics
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DiagnosticsApi
{
    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    @POST("ws")
    suspend fun postListDiagnostics(
        @Body body : MlbCommRequest
    ): Response<MlbCommResponseListDiagnostics>

    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    @POST("ws")
    suspend fun postCommand(
        @Body body: MlbCommRequest
    ): Response<MlbCommResponse>

    // Same request as postListDiagnostics, but two more headers, CONNECT_TIMEOUT and READ_TIMEOUT,
    // each with the value 120000, are sent with it.
    @Headers(
        "Content-Type: application/x-sah-ws-4-call+json",
        "CONNECT_TIMEOUT:120000",
        "READ_TIMEOUT:120000"
    )
    @POST("ws")
    suspend fun postListDiagnosticsLongTimeout(
        @Body body : MlbCommRequest
    ): Response<MlbCommResponseListDiagnostics>

    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    @POST("ws")
    suspend fun postStatusBoolean(
        @Body body: MlbCommRequest
    ): Response<MlbCommResponseStatusBoolean>

    // Each val is built once, when the companion is initialised, and every caller gets that same
    // instance.
    companion object DiagnosticsRequests
    {
        val listDiagnosticsRequest = MlbCommRequest("AutoDiag", "listDiagnostics", MlbCommRequestParameters(diagnosticsType = ""))
        val diagnosticsStateRequest = MlbCommRequest("AutoDiag", "getDiagnosticsState", MlbCommRequestParameters(diagnosticsType = ""))
        val cancelDiagnosticsRequest = MlbCommRequest("AutoDiag", "cancelDiagnostics", MlbCommRequestParameters(diagnosticsType = ""))
        // The eventmanager requests carry a namespaces list instead of a diagnosticsType.
        val openChannelRequest = MlbCommRequest("eventmanager", "open_channel", MlbCommRequestParameters(namespaces = arrayListOf("AutoDiag")))
        val executeDiagnosticsRequest = MlbCommRequest("AutoDiag", "executeDiagnostics", MlbCommRequestParameters(diagnosticsType = "internetLan"))
        val deviceInfoRequest = MlbCommRequest("DeviceInfo", "get", MlbCommRequestParameters(diagnosticsType = ""))
        val setUserInputRequest = MlbCommRequest("AutoDiag", "setUserInput", MlbCommRequestParameters(diagnosticsType = ""))
        val getEventsRequest = MlbCommRequest("eventmanager", "get_events", MlbCommRequestParameters(namespaces = arrayListOf("AutoDiag")))
    }
}
