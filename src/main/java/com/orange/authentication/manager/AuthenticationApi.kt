/*
 * Builds and sends the HTTP calls of an authentication web API: logins by password, SDK token,
 * JWT, mobile connect and app, confirmation of a context by plan, password, OTP or mobile connect,
 * polling, logout, artefact retrieval and a means-availability check. Each public method joins the
 * configured base URL with a fixed path, adds form parameters, headers or a JSON body, and wraps
 * them in an ApiRequest, ConfirmationRequest or WtApiRequest together with a parser and callbacks.
 * The request then goes to one of two enqueue helpers. They check that the network is usable,
 * attach a retry policy taken from the config and add the request to the request queue held by the
 * config. If the network is not usable they post an error instead. Polling requests carry tags, so
 * cancelAppPolling can drop them from that shared queue.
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
 * Holds the application, used only for network checks, and the config holder, which supplies base
 * URLs, the request queue and the retry settings. The class keeps no state of its own, so separate
 * calls share nothing but that queue.
 */
class AuthenticationApi(
    private val application: Application,
    private val apiConfig: ManagerConfigHolder
) {

    /**
     * POSTs an SDK token to the v2 token endpoint as form parameters. It asks for a long session
     * without a cookie and sends INFO_FIELDS joined with commas, e.g. "tokenSDK,hashSDK,...". The
     * body and headers go through IdentityResponse.parse before onSuccess is called.
     */
    fun authenticateWithToken(token :String,
                              onSuccess : (IdentityResponse) -> Unit,
                              onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v2/authenticate/token"

        val parameters = mapOf(
            "tokenSDK" to token,
            "openSession" to "true",
            "sessionType" to "long",
            "setCookie" to "false",
            "info" to INFO_FIELDS.joinToString(",")
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            responseClassParser = { response, headers ->
                IdentityResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * pollingLocation is appended to the base URL unchanged, so it must be a path that continues
     * the base URL directly. Each call sends a single GET; repeating the poll is up to the caller,
     * which gets the signal through onRetry.
     */
    fun pollMobileConnect(pollingLocation : String,
                          onSuccess : (IdentityResponse) -> Unit,
                          onRetry: () -> Unit,
                          onError: (WtApiError) -> Unit
    ) {

        val url= apiConfig.lowLevelConfig.getWtApiBaseUrl()+ pollingLocation

        // A parsed result with retry set goes to onRetry; any other result hands its
        // identityResponse to onSuccess.
        val request = ApiRequest(
            method = Request.Method.GET,
            path = url,
            apiConfig = apiConfig,
            responseClassParser = { response, headers ->
                McPollingResponse.parse(response, headers)
            },
            onSuccess = { pollingResult ->
                if (pollingResult.retry) onRetry() else onSuccess(pollingResult.identityResponse!!)
            },
            onError = onError
        )

        // The tag lets requestQueue.cancelAll drop this poll; passing this same string to
        // cancelAppPolling cancels it.
        request.tag = "request_mc_pooling_tag"
        enqueueRequest(request)
    }

    /**
     * Fetches the confirmation plan for contextId within an existing session. Unlike the login
     * calls, it passes the session identity to the request.
     */
    fun requestConfirmationPlan(
        identity : SessionIdentity,
        contextId: String,
        onSuccess: (AuthConfirmPlan) -> Unit,
        onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authnconfirmation/plan"

        val parameters = mapOf("contextId" to contextId)

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            identity = identity,
            parameters = parameters,
            responseClassParser = { response, headers ->
                AuthConfirmPlan.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * Reached only from loginWithPassword for mobile logins, which pass the formatted login here
     * with loginType "msisdn". The auth factor is sent in the x-orange-authnfactor header, not
     * among the form parameters.
     */
    private fun loginWithMsisdnPassword(login: String,
                                        password: String,
                                        authFactor: AuthMethod,
                                        onSuccess: (IdentityResponse) -> Unit,
                                        onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/password"

        val parameters = mapOf(
            "login" to login,
            "loginType" to "msisdn",
            "password" to password,
            "provider" to "orange",
            "openSession" to "true",
            "sessionType" to "long",
            "setCookie" to "false",
            "info" to INFO_FIELDS.joinToString(",")
        )

        val headers = mapOf(
            "x-orange-authnfactor" to authFactor.getValue()
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            headers = headers,
            responseClassParser = { response, headers ->
                IdentityResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)

    }


    /**
     * Starts a mobile connect login with the formatted login and the login type's API value.
     * Unlike the password logins it sends no setCookie parameter. The response is parsed as
     * McAuthenticateResponse, not as an identity.
     */
    fun loginWithMobileConnect(
        login: Login,
        onSuccess: (McAuthenticateResponse) -> Unit,
        onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/mobileconnect"

        val parameters = mapOf(
            "login" to login.formattedLogin,
            "loginType" to login.type.apiValue,
            "sessionType" to "long",
            "openSession" to "true",
            "info" to INFO_FIELDS.joinToString(","),
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            responseClassParser = { response, headers ->
                McAuthenticateResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)

    }

    /**
     * Requests an OTP challenge within a session. login and loginType are read from the session
     * identity's own login, so the challenge is tied to the account of that session.
     */
    fun requestOtpChallenge(identity : SessionIdentity,
                            contextId: String,
                            onSuccess: (AuthConfirmOtpChallengeResponse) -> Unit,
                            onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authnconfirmation/otp/challenges"

        val parameters = mapOf(
            "contextId" to contextId,
            "login" to identity.getLogin().formattedLogin,
            "loginType" to identity.getLogin().type.apiValue
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            identity = identity,
            parameters = parameters,
            responseClassParser = { response, headers ->
                AuthConfirmOtpChallengeResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * Chooses the call by login.isMobile. Mobile logins send formattedLogin with loginType
     * "msisdn", all others send givenLogin as typed with loginType "email". Both reach the same v3
     * password endpoint with the same session options and auth factor header.
     */
    fun loginWithPassword(
        login: Login,
        password: String,
        authFactor: AuthMethod,
        onSuccess: (IdentityResponse) -> Unit,
        onError: (WtApiError) -> Unit,
    ) {
        if (login.isMobile) {
            loginWithMsisdnPassword(login.formattedLogin, password, authFactor, onSuccess, onError)
        } else {
            loginWithEmailPassword(login.givenLogin, password, authFactor, onSuccess, onError)
        }
    }

    /**
     * Same steps as loginWithMsisdnPassword apart from loginType and the untouched login. Naming
     * the lambda parameter responseHeaders keeps it from shadowing the request headers map above.
     */
    private fun loginWithEmailPassword(
        login: String,
        password: String,
        authFactor: AuthMethod,
        onSuccess: (IdentityResponse) -> Unit,
        onError: (WtApiError) -> Unit,
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/password"

        val parameters = mapOf(
            "login" to login,
            "loginType" to "email",
            "password" to password,
            "provider" to "orange",
            "openSession" to "true",
            "sessionType" to "long",
            "setCookie" to "false",
            "info" to INFO_FIELDS.joinToString(",")
        )

        val headers = mapOf("x-orange-authnfactor" to authFactor.getValue())

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            headers = headers,
            responseClassParser = { response, responseHeaders  ->
                IdentityResponse.parse(response, responseHeaders)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * Sends a JSON body instead of form parameters, so info is a JSON array here and not a
     * comma-joined string. For example the body reads
     * {"token":"…","info":["tokenSDK","hashSDK",…]}.
     */
    fun authenticateWithJwt(token : String,
                            onSuccess: (IdentityResponse) -> Unit,
                            onError: (WtApiError) -> Unit
    ) {
        val jsonBody = JSONObject().apply {
            put("token", token)
            put("info", JSONArray(INFO_FIELDS))
        }
        val _body = jsonBody.toString()
        val _url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/jwt"

        val request = ApiRequest(
            method = Request.Method.POST,
            path = _url,
            apiConfig = apiConfig,
            body = _body,
            responseClassParser = { response, headers ->
                IdentityResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }


    /**
     * Every argument is optional. With a token, the body carries tokenSDK; without one the
     * parameters are null and only the identity, which may also be null, goes with the request.
     * ConfirmationRequest takes no parser, so onSuccess receives nothing.
     */
    fun logout(token : String? = null,
               identity : SessionIdentity? = null,
               onSuccess : (() -> Unit)? = null,
               onError : ((WtApiError) -> Unit)? = null
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v2/logout"
        val parameters = if (token != null) {
            mapOf("tokenSDK" to token)
        } else {
            null
        }
        val request = ConfirmationRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            onSuccess = onSuccess,
            onError = onError,
            identity = identity
        )
        enqueueRequest(request)
    }

    /**
     * Confirms contextId by checking the password within an existing session. The auth factor
     * travels in the same header the password logins use.
     */
    fun confirmPassword(identity: SessionIdentity,
                        contextId: String,
                        password: String,
                        authFactor: AuthMethod,
                        onSuccess: () -> Unit,
                        onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authnconfirmation/password"
        val parameters = mapOf(
            "contextId" to contextId,
            "password" to password
        )

        val headers = mapOf(
            "x-orange-authnfactor" to authFactor.getValue()
        )

        val request = ConfirmationRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            onSuccess = onSuccess,
            onError = onError,
            identity = identity,
            headers = headers
        )
        enqueueRequest(request)
    }

    /**
     * Starts mobile connect confirmation of contextId for the session. It returns an
     * McAuthenticateResponse, as loginWithMobileConnect does.
     */
    fun confirmMobileConnect(identity: SessionIdentity,
                             contextId: String,
                             onSuccess: (McAuthenticateResponse) -> Unit,
                             onError: (WtApiError) -> Unit
    ) {
        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authnconfirmation/mobileconnect"

        val parameters = mapOf(
            "contextId" to contextId
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            identity = identity,
            responseClassParser = { response, headers ->
                McAuthenticateResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * Only the last path segment of pollingLocation is kept. For example "/x/y/abc123" gives
     * pollingId "abc123" and the path "/v3/authnconfirmation/abc123/verify". A location with no
     * slash is used whole. Each call sends one POST; McPollingResponse.fromStatus reads only the
     * response and ignores the headers.
     */
    fun pollConfirmation(identity: SessionIdentity,
                         contextId: String,
                         pollingLocation: String,
                         onSuccess: () -> Unit,
                         onRetry: () -> Unit,
                         onError: (WtApiError) -> Unit
    ) {
        val pollingId = pollingLocation.substringAfterLast('/')

        val url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authnconfirmation/" + pollingId + "/verify"

        val parameters = mapOf(
            "contextId" to contextId
        )

        val request = ApiRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            parameters = parameters,
            identity = identity,
            responseClassParser = { response, _ ->
                McPollingResponse.fromStatus(response)
            },
            onSuccess = { pollingResult ->
                if (pollingResult.retry) onRetry() else onSuccess()
            },
            onError = onError
        )
        enqueueRequest(request)
    }

    /**
     * Sends the OTP the user typed together with its challengeId and contextId. The outcome is
     * only success or error, so onSuccess takes no arguments.
     */
    fun confirmOtp(identity: SessionIdentity,
                   contextId: String,
                   challengeId: String,
                   otp: String,
                   onSuccess: () -> Unit,
                   onError: (WtApiError) -> Unit
    ) {
        val url= apiConfig.lowLevelConfig.getWtApiBaseUrl()+ "/v3/authnconfirmation/otp"

        val parameters = mapOf(
            "contextId" to contextId,
            "challengeId" to challengeId,
            "otp" to otp
        )
        val request = ConfirmationRequest(
            method = Request.Method.POST,
            path = url,
            apiConfig = apiConfig,
            identity = identity,
            parameters = parameters,
            onSuccess = onSuccess,
            onError = onError
        )
        enqueueRequest(request)
    }


    /**
     * Uses the old base URL and a WtApiRequest, whose parser receives only the response and not
     * the headers. For that reason it goes through enqueueArtefactRequest rather than
     * enqueueRequest.
     */
    fun requestArtefact(identity: SessionIdentity,
                        onSuccess: (AuthArtefactResponse) -> Unit,
                        onError: (WtApiError) -> Unit
    ) {
        val url= apiConfig.lowLevelConfig.getWtOldApiBaseUrl()+ "/WT/eauth/artefact/?option=0x00"

        val artefactWtRequest = WtApiRequest(
            method = Request.Method.GET,
            path = url,
            apiConfig = apiConfig,
            responseClassParser = { response ->
                AuthArtefactResponse.parse(response)
            },
            onSuccess = onSuccess,
            onError = onError,
            identity = identity,
        )
        enqueueArtefactRequest(artefactWtRequest)
    }

    /**
     * Builds a JSON body with givenLogin and the device description from DeviceInfo.toJson. By
     * contrast, mobile connect and the availability check send formattedLogin.
     */
    fun authenticateByApp(kids: List<String>?,
                          login: Login,
                          deviceInfo: DeviceInfo,
                          onSuccess: (AuthnByAppPostResponse) -> Unit,
                          onRetry: (() -> Unit)? = null,
                          onError: (WtApiError) -> Unit
    ) {
        val jsonBody = JSONObject().apply {
            put("login", login.givenLogin)
            put("loginType", login.type.apiValue)
            put("openSession", "true")
            put("sessionType", "long")
            put("setCookie", "false")
            put("info", JSONArray(INFO_FIELDS))
            put("consumptionDevice", deviceInfo.toJson())

            // When kids is null the key is left out entirely; an empty list still sends an empty
            // array.
            if (kids != null) {
                put("kids", JSONArray(kids))
            }
        }
        val _body = jsonBody.toString()
        val _url = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/authnbyapp"

        val _request = ApiRequest(
            method = Request.Method.POST,
            path = _url,
            apiConfig = apiConfig,
            body = _body,
            responseClassParser = { response, headers ->
                AuthnByAppPostResponse.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = { error ->
                // 401 with sub-code 2072 is handed to onRetry when one is given
                if (error.statusCode == 401 && error.subCode == 2072 && onRetry != null) {
                    // Without an onRetry callback this same 401/2072 error reaches onError like
                    // any other error.
                    onRetry()
                } else {
                    onError(error)
                }
            })

        // Carries the same tag as pollAppAuthentication, so one cancelAppPolling call with this
        // string cancels the initial POST and any pending polls together.
        _request.tag = "request_aom_pooling_tag"
        enqueueRequest(_request)
    }

    /**
     * authenticationId becomes the last path segment. Each call sends one GET; a result with retry
     * set goes to onRetry, any other passes its identityResponse to onSuccess.
     */
    fun pollAppAuthentication(authenticationId: String,
                              onSuccess: (IdentityResponse) -> Unit,
                              onRetry: () -> Unit,
                              onError: (WtApiError) -> Unit
    ) {
        val url= apiConfig.lowLevelConfig.getWtApiBaseUrl()+ "/v3/authentications/authnbyapp/" + authenticationId

        val request = ApiRequest(
            method = Request.Method.GET,
            path = url,
            apiConfig = apiConfig,
            responseClassParser = { response, headers ->
                AomAuthenticateResponse.parse(response, headers)
            },
            onSuccess = { pollingResult ->
                if (pollingResult.retry) onRetry() else onSuccess(pollingResult.identityResponse!!)
            },
            onError = onError)

        request.tag = "request_aom_pooling_tag"
        enqueueRequest(request)
    }

    /**
     * Cancels every queued or in-flight request with this tag. Volley does not deliver responses
     * for cancelled requests, so neither callback of those requests runs.
     */
    fun cancelAppPolling(authnByAppPollingTag : String) {
        apiConfig.requestQueue.cancelAll(authnByAppPollingTag)
    }

    /**
     * Funnel for every ApiRequest and ConfirmationRequest, so the network check and the retry
     * policy apply to all of them.
     */
    private fun enqueueRequest(request: ApiRequest<*>) {
        if (!NetworkUtils.isNetworkUsable(application)) {
            val error = WtApiError(
                WtApiErrorType.NETWORK,
                detail = "unreachable network"
            )
            // Posting through the queue's response delivery runs onError the way Volley delivers
            // any failure, not synchronously inside this call.
            apiConfig.requestQueue.responseDelivery.postError(request, error)
            val unreachableError = ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.NOTREACHABLE)
            // Also reports the failure as a low-level NOTREACHABLE error.
            traceApiError(unreachableError)
            // Returning here means the request is never added to the queue, so it is never sent or
            // retried.
            return
        }
        // A new policy is built for each request from the config's timeout, retry count and
        // backoff multiplier, so changing those values affects only requests enqueued later.
        request.setRetryPolicy(LoggingRetryPolicy(
            apiConfig.timeoutMs,
            apiConfig.maxRetries,
            apiConfig.backoffMultiplier
        ))
        apiConfig.requestQueue.add(request)
    }

    /**
     * Performs the same steps as enqueueRequest for the WtApiRequest type; any change to the
     * network check or the retry policy must be made in both.
     */
    private fun enqueueArtefactRequest(request: WtApiRequest<*>) {
        if (!NetworkUtils.isNetworkUsable(application)) {
            val error = WtApiError(
                WtApiErrorType.NETWORK,
                detail = "unreachable network"
            )
            apiConfig.requestQueue.responseDelivery.postError(request, error)
            val unreachableError = ClientAuthenticationApiErrorData.LowLevelError(LowLevelAuthenticationApiErrorData.NOTREACHABLE)
            traceApiError(unreachableError)
            return
        }
        request.setRetryPolicy(LoggingRetryPolicy(
            apiConfig.timeoutMs,
            apiConfig.maxRetries,
            apiConfig.backoffMultiplier
        ))
        apiConfig.requestQueue.add(request)
    }

    /**
     * Maps each kind to its API name. For example [PASSWORD, AOM] becomes
     * "permanentPassword,authnByApp", and an empty list gives an empty string. Because the when
     * expression covers every kind, adding a new kind will not compile until it is given an API
     * name here.
     */
    fun requestAuthnMeansAvailability(
        login: Login,
        means: List<AuthMeansKind>,
        onSuccess: (AuthMeansResult) -> Unit,
        onError: (WtApiError) -> Unit
    ) {
        val authnMeansTypes = means.map { authnMeans ->
            when (authnMeans) {
                AuthMeansKind.MOBILE_CONNECT -> "mobileConnect"
                AuthMeansKind.PASSWORD -> "permanentPassword"
                AuthMeansKind.AOM -> "authnByApp"
            }
        }
        val parameters = mapOf(
            "login" to login.formattedLogin,
            "loginType" to login.type.apiValue,
            "authnMeansType" to authnMeansTypes.joinToString(",")
        )
        val request = ApiRequest(
            method = Request.Method.GET,
            path = apiConfig.lowLevelConfig.getWtApiBaseUrl() + "/v3/authenticate/authnmeansavailability",
            apiConfig = apiConfig,
            parameters = parameters,
            responseClassParser = { response, headers ->
                AuthMeansResult.parse(response, headers)
            },
            onSuccess = onSuccess,
            onError = onError)
        enqueueRequest(request)
    }

    companion object {
        /**
         * Sent as a comma-joined string in the form-parameter calls and as a JSON array in the
         * JSON-body calls, so editing this list changes what every login and token call asks the
         * server to return.
         */
        private val INFO_FIELDS = listOf("tokenSDK", "hashSDK", "msisdn", "ulo", "uit", "mco", "mss", "id_tracking")
    }

}
