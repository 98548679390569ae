/*
 * Wraps the bot chat service's HTTP API as suspend calls that each return an ApiResult, built on
 * ContractCache with DjingoRetrofitProvider and the configured base URL. Every request runs
 * through getGenericNetworkResponse(false) and reads the shared BotInfo state (bot id, session id,
 * history offset) when it is called, so BotInfo must already hold the session before session-bound
 * calls are made. A null session id is sent as an empty string. The brand parameter comes from the
 * current theme flag.
 */
package com.orange.care.djingo.network

import android.content.Context
import account.api.RetrofitFactory
import app.config4.UrlResolver
import app.net2.ApiUtils
import app.net2.ContractCache
import app.appointment.model.ApiResult2 as ApiResult
import app.util5.putString2
import app.util5.removePref
import app.navigation.links.AppConfig
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.models.dto.messages.RequestSendMessage
import com.orange.care.djingo.models.dto.messages.ResponseGetMessages
import com.orange.care.djingo.models.dto.messages.ResponseSendMessage
import com.orange.care.djingo.models.dto.messages.TrackingEventRequest
import com.orange.care.djingo.models.dto.session.RequestCreateSession
import com.orange.care.djingo.models.dto.session.ResponseCreateSession
import com.orange.care.djingo.models.dto.session.ResponseGetStatus
import com.orange.care.djingo.models.dto.session.ResponseGetSync
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class DjingoManager(context: Context) :
    ContractCache<DjingoApi>(context, AppConfig.djingoBaseUrl ?: "", DjingoRetrofitProvider(context)) {

    override fun inject(): Interceptor? = null
    /**
     * Builds the API with a JSON converter from ApiUtils.json, declared under the media type
     * string given here.
     */
    override fun createApi(builder: Retrofit.Builder): DjingoApi {
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            DjingoApi::class.java
        )
    }

    suspend fun getStatus() : ApiResult<ResponseGetStatus> {
        return getGenericNetworkResponse(false) {
            // The counter parameter is taken from BotInfo.historyOffset.
            api.getStatus(
                sessionId = BotInfo.sessionId.orEmpty(),
                botId = BotInfo.botId,
                counter = BotInfo.historyOffset
            )
        }
    }

    /**
     * The caller passes the offset here, while getMessages and getStatus read
     * BotInfo.historyOffset themselves.
     */
    suspend fun getSync(historyOffset: Int, initFromLocalStorage: Boolean = false) : ApiResult<ResponseGetSync> {
        return getGenericNetworkResponse(false) {
            api.getSync(
                sessionId = BotInfo.sessionId.orEmpty(),
                botId = BotInfo.botId,
                brand = getBrandType(),
                historyOffset = historyOffset,
                initFromLocalStorageSync = initFromLocalStorage
            )
        }
    }

    suspend fun createSession(requestCreateSession: RequestCreateSession) : ApiResult<ResponseCreateSession> {
        return getGenericNetworkResponse(false) {
            api.createSession(
                botId = BotInfo.botId,
                brand = getBrandType(),
                requestCreateSession = requestCreateSession
            )
        }
    }

    /**
     * traceId may be null and is forwarded as given.
     */
    suspend fun getMessages(traceId: String?) : ApiResult<ResponseGetMessages> {
        return getGenericNetworkResponse(false) {
            api.getMessages(
                sessionId = BotInfo.sessionId.orEmpty(),
                historyOffset = BotInfo.historyOffset,
                traceId = traceId,
            )
        }
    }

    suspend fun sendMessage(messageType: String, requestSendMessage: RequestSendMessage) : ApiResult<ResponseSendMessage> {
        return getGenericNetworkResponse(false) {
            api.sendMessage(
                sessionId = BotInfo.sessionId.orEmpty(),
                botId = BotInfo.botId,
                messageType = messageType,
                brand = getBrandType(),
                requestSendMessage = requestSendMessage
            )
        }
    }

    /**
     * Clears the same two preference keys that saveBotInfo writes, so both methods must keep
     * matching key strings.
     */
    fun deleteBotInfo() {
        context.removePref("DJINGO_BOT_ID_KEY")
        context.removePref("DJINO_SESSION_ID_KEY")
    }

    /**
     * A null session id is stored as an empty string rather than skipped.
     */
    fun saveBotInfo() {
        context.putString2("DJINGO_BOT_ID_KEY", BotInfo.botId)
        context.putString2("DJINO_SESSION_ID_KEY", BotInfo.sessionId.orEmpty())
    }

    suspend fun sendTrackingEvent(url: String) {
        val request = TrackingEventRequest(url)
        // The ApiResult is discarded, so callers get no success or failure signal from this
        // method.
        getGenericNetworkResponse(false) {
            api.sendTrackingEvent(
                sessionId = BotInfo.sessionId.orEmpty(),
                botId = BotInfo.botId,
                trackingEventRequest = request
            )
        }
    }

    /**
     * With useSoshTheme true the brand is "SOSH"; with false it is "ORANGE".
     */
    private fun getBrandType(): String {
        val useSoshTheme = UrlResolver.useSoshTheme
        return if (useSoshTheme) "SOSH" else "ORANGE"
    }

}
