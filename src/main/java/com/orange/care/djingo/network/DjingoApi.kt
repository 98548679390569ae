/*
 * Declares the Retrofit calls to the chat session service: create a session, poll its status, sync
 * it, send and fetch messages, and post link-click tracking. Every call except createSession names
 * its session in the botmanSession header, so a session id must be known before the other calls
 * are made. Each call returns a Response wrapper, so HTTP error statuses come back to the caller
 * to check rather than being thrown.
 */
package com.orange.care.djingo.network

import com.orange.care.djingo.models.dto.messages.RequestSendMessage
import com.orange.care.djingo.models.dto.messages.ResponseGetMessages
import com.orange.care.djingo.models.dto.messages.ResponseSendMessage
import com.orange.care.djingo.models.dto.messages.TrackingEventRequest
import com.orange.care.djingo.models.dto.session.RequestCreateSession
import com.orange.care.djingo.models.dto.session.ResponseCreateSession
import com.orange.care.djingo.models.dto.session.ResponseGetStatus
import com.orange.care.djingo.models.dto.session.ResponseGetSync
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface DjingoApi {

    companion object {
        const val CSAT_HEADER = "CSAT_RATE"
    }

    @Headers(
    "Content-Type: application/json",
    "displayAgentContactButton: true")
    @POST("v2/session")
    suspend fun createSession(
        @Header("initialBotId") botId: String,
        @Header("brand") brand: String,
        @Body requestCreateSession: RequestCreateSession
    ): Response<ResponseCreateSession>

    @GET("v1/session/status")
    @Headers(
        "Content-Type: application/json",
        "x-orange-callerid: OEM")
    /**
     * The counter header is sent as the caller supplies it.
     */
    suspend fun getStatus(
        @Header("botmanSession") sessionId: String,
        @Header("initialBotId") botId: String,
        @Header("counter") counter: Int
    ): Response<ResponseGetStatus>

    @GET("v3/session/sync")
    @Headers(
    "Content-Type: application/json",
    "x-orange-callerid: OEM",
    "displayAgentContactButton: true")
    /**
     * initFromLocalStorageSync defaults to false, so callers that leave it out send that flag as
     * "false".
     */
    suspend fun getSync(
        @Header("botmanSession") sessionId: String,
        @Header("initialBotId") botId: String,
        @Header("brand") brand: String,
        @Header("historyOffset") historyOffset: Int,
        @Header("initFromLocalStorageSync") initFromLocalStorageSync: Boolean = false
    ): Response<ResponseGetSync>

    /**
     * No Content-Type header is declared here.
     */
    @POST("v3/message")
    @Headers("x-orange-callerid: OEM")
    suspend fun sendMessage(
        @Header("botmanSession") sessionId: String,
        @Header("initialBotId") botId: String,
        @Header("messageType") messageType: String,
        @Header("brand") brand: String,
        @Body requestSendMessage: RequestSendMessage
    ): Response<ResponseSendMessage>

    @GET("v3/message")
    @Headers(
    "Content-Type: application/json",
    "x-orange-callerid: OEM")
    /**
     * A null traceId leaves out the x-orange-traceid header.
     */
    suspend fun getMessages(
        @Header("botmanSession") sessionId: String,
        @Header("historyOffset") historyOffset: Int,
        @Header("x-orange-traceid") traceId: String? = null
    ): Response<ResponseGetMessages>

    /**
     * Response<Void> has no body to read, so only the status tells whether the event was accepted.
     */
    @POST("v2/tracking/event")
    @Headers("eventType: ClickLink")
    suspend fun sendTrackingEvent(
        @Header("botmanSession") sessionId: String,
        @Header("initialBotId") botId: String,
        @Body trackingEventRequest: TrackingEventRequest
    ): Response<Void>
}
