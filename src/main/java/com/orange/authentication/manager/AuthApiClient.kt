/*
 * Wraps the SDK's REST endpoints as callback-style methods. Each call builds a typed SdkApiRequest
 * with a parser, or a NoResultSdkApiRequest when only success matters, and hands it to
 * enqueueRequest. Results and errors reach the caller only through the onSuccess and onError
 * lambdas, never as return values. Some calls attach a SessionIdentity and others do not, so a new
 * endpoint must choose which form it needs.
 */
package com.orange.authentication.manager

import android.app.Application
import com.android.volley.Request
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.login.Login
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each call builds one request on lowLevelConfig.getSdkApiBaseUrl() and passes it to enqueueRequest, so every
 * call gets the same offline check and retry policy.
 */
class AuthApiClient(
    private val application: Application,
    private val apiConfig: ManagerConfigHolder
) {

    /**
     * The body asks for LOGIN prefill only, and the parser turns the reply into a list of
     * PrefillEntry.
     */
    fun fetchPrefill(
        onSuccess: (data: List<PrefillEntry>) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/prefill",
                apiConfig = apiConfig,
                jsonBody = PrefillMode.toPrefillModeJson(listOf(PrefillMode.LOGIN)),
                parser = { response, raw -> PrefillEntry.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Both callbacks may be null; the parser yields the "selected" field, or null data when the
     * body is null.
     */
    fun fetchAvatar(
        identity: SessionIdentity,
        onSuccess: (data: String?) -> Unit,
        onError: ((apiError: ApiError) -> Unit)?
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.GET,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/avatar",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                parser = { response, raw ->
                    raw?.let {
                        // optString gives its default value when "selected" is missing, but a body
                        // that is not valid JSON throws from inside the parser.
                        JSONObject(it).optString("selected")
                    }
                },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * The registration data comes from AomRegistrationDataModel.parse under the session identity.
     */
    fun createRegistration(
        identity: SessionIdentity,
        onSuccess: (data: AomRegistrationDataModel) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.GET,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/registrations",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                parser = { response, raw -> AomRegistrationDataModel.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * The request body comes from EligibilityMean.toJsonString, so kinds of means that it does not
     * map are left out of the request.
     */
    fun checkEligibility(
        means: Set<AuthMeansKind>,
        identity: SessionIdentity,
        checkCustomLogin: Boolean,
        onSuccess: (data: EligibleAuthMeans) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/eligibility",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                jsonBody = EligibilityMean.toJsonString(means, checkCustomLogin),
                parser = { response, raw -> EligibleAuthMeans.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Opens an authentication confirmation context whose body is fixed and does not depend on any
     * parameter; verifyAuthnContext later uses the context id from the reply.
     */
    fun createAuthnContext(
        identity: SessionIdentity,
        onSuccess: (data: AuthnStatusResponse) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authnconfirmation/contexts",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                headers = mutableMapOf("x-access-token" to "YOUR_ACCESS_TOKEN"),
                jsonBody = JSONObject().apply {
                    // Both values are constants; changing them changes every context this client
                    // creates.
                    put("serviceType", "app")
                    put("authnLevel", 60)
                }.toString(),
                parser = { response, raw -> AuthnStatusResponse.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * contextId is put into the path exactly as given, and the body is an empty JSON object.
     */
    fun verifyAuthnContext(
        identity: SessionIdentity,
        contextId: String,
        onSuccess: (data: AuthnStatusResponse) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authnconfirmation/contexts/" + contextId + "/verify",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                headers = mutableMapOf("x-access-token" to "YOUR_ACCESS_TOKEN"),
                jsonBody = JSONObject().toString(),
                parser = { response, raw -> AuthnStatusResponse.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Uses PUT with the serialized AuthentifiersBody; a successful reply carries no data, so
     * onSuccess takes no arguments.
     */
    fun postAuthentifiers(
        identity: SessionIdentity,
        authentifiersBody: AuthentifiersBody,
        onSuccess: () -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            NoResultSdkApiRequest(
                method = Request.Method.PUT,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authentifiers",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                jsonBody = AuthentifiersBody.toJson(authentifiersBody),
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Needs no session identity; the parsed AuthenticationsResponse is the result passed to
     * onSuccess.
     */
    fun createAuthentication(
        kids: List<String>?,
        authenticationId: String? = null,
        onSuccess: (data: AuthenticationsResponse) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authentications",
                apiConfig = apiConfig,
                jsonBody = JSONObject().apply {
                    // A null authenticationId or null kids leaves that key out of the body
                    // entirely, while an empty kids list is sent as an empty array.
                    authenticationId?.let { put("authenticationId", authenticationId) }
                    kids?.let{ put("kids", JSONArray(kids)) }
                }.toString(),
                parser = { response, raw -> AuthenticationsResponse.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Sends the signed challenge with PATCH to the authentication resource named by
     * authenticationId; the JWS goes in the "jws" field next to kid and deviceId.
     */
    fun sendSignedChallenge(
        kid: String,
        deviceId: String,
        authenticationId: String,
        signedChallenge: String,
        onSuccess: () -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            NoResultSdkApiRequest(
                method = Request.Method.PATCH,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authentications/" + authenticationId,
                apiConfig = apiConfig,
                jsonBody = JSONObject().apply {
                    put("kid", kid)
                    put("deviceId", deviceId)
                    put("jws", signedChallenge)
                }.toString(),
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Targets the same resource path as sendSignedChallenge but with DELETE and no jws, and both
     * callbacks may be null.
     */
    fun removeDeviceAuthentication(
        kid: String,
        authenticationId: String,
        deviceId: String,
        onSuccess: (() -> Unit)?,
        onError: ((apiError: ApiError) -> Unit)?
    ) {
        enqueueRequest(
            NoResultSdkApiRequest(
                method = Request.Method.DELETE,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authentications/" + authenticationId,
                apiConfig = apiConfig,
                jsonBody = JSONObject().apply {
                    put("kid", kid)
                    put("deviceId", deviceId)
                }.toString(),
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Sends an empty JSON object as the DELETE body under the session identity.
     */
    fun deleteAuthentifiers(
        identity: SessionIdentity,
        onSuccess: () -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            NoResultSdkApiRequest(
                method = Request.Method.DELETE,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/authentifiers",
                apiConfig = apiConfig,
                sessionIdentity = identity,
                jsonBody = "{}",
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Sends the login's formattedLogin in the "emailAddress" field, with no session identity.
     */
    fun checkCustomLogin(
        customLogin: Login,
        onSuccess: (data: CustomLoginResponse) -> Unit,
        onError: (apiError: ApiError) -> Unit
    ) {
        enqueueRequest(
            SdkApiRequest(
                method = Request.Method.POST,
                url = apiConfig.lowLevelConfig.getSdkApiBaseUrl() + "/sdk/api/eligibility/customLogin",
                apiConfig = apiConfig,
                jsonBody = JSONObject().apply {
                    put("emailAddress", customLogin.formattedLogin)
                }.toString(),
                parser = { response, raw -> CustomLoginResponse.parse(response, raw) },
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }

    /**
     * Takes SdkApiRequest<*>, so NoResultSdkApiRequest must be a subtype of it to be accepted
     * here.
     */
    private fun enqueueRequest(request: SdkApiRequest<*>) {
        // When the network is unusable, the request is never queued, and the error is delivered
        // instead of any network call being made.
        if (!NetworkUtils.isNetworkUsable(application)) {
            val error = ApiError(errorType = FailureSource.NETWORK, errorMessage = "unreachable network")
            // Routes the error through the queue's response delivery and not by calling onError
            // directly, so the caller gets it through the same request error path and delivery
            // thread as a failed network call.
            apiConfig.requestQueue.responseDelivery.postError(request, error)
            AuthenticationTracer.traceApiError(this@AuthApiClient, ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.NOTREACHABLE))
            return
        }
        // The policy has to be set before add, because the queue reads the timeout and retry count
        // from the request when it runs it.
        request.setRetryPolicy(LoggingRetryPolicy(apiConfig.timeoutMs, apiConfig.maxRetries, apiConfig.backoffMultiplier))
        // The request then runs asynchronously, and its parser and callbacks fire later on
        // delivery.
        apiConfig.requestQueue.add(request)
    }
}
