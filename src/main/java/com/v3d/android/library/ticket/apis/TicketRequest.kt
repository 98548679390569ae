package com.v3d.android.library.ticket.apis

import android.util.Base64

import com.google.protobuf.GeneratedMessageLite

import fr.v3d.model.proto.agent.TicketResponse

import app.network5.ApiRequest

import alerting.log.LogUtils

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Ticket Request API
 *
 * @param endpoint The endpoint
 * @param message The message to encode
 */
abstract class TicketRequest(
    endpoint: String,
    val message: GeneratedMessageLite<*,*>
) : ApiRequest<TicketResponse>("/ws/6$endpoint", LinkedHashMap(), LinkedHashMap()) {

    /**
     * Returns null when the HTTP code isn't 200, when the body is missing, or when decoding fails.
     * A decoded response whose own code isn't 200 is logged but still returned.
     */
    final override fun parseResponse(response: Response): TicketResponse? {
        if(response.code == 200) {
            return response.body?.let { body: ResponseBody ->
                kotlin.runCatching {
                    // The body is Base64 text of protobuf bytes, the reverse of encodeMessage.
                    // runCatching turns bad Base64 or protobuf into null.
                    body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let {  TicketResponse.parseFrom(it) }
                }.getOrNull()?.also {
                    if (it.code != 200) {
                        LogUtils.logError("TicketAPI", "[${it.code}] ${it.message}")
                    }
                }
            }
        }
        return null
    }

    /**
     * NO_WRAP leaves out line breaks, matching the decode flag.
     */
    companion object {

        /**
         * Encode a message to base 64 format
         *
         * @param message The message
         *
         * @return String of the message
         */
        @JvmStatic
        fun encodeMessage(message: GeneratedMessageLite<*,*>): String = Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP)
    }
}
