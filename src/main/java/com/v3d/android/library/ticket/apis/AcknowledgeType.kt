package com.v3d.android.library.ticket.apis

/**
 * Kind of message acknowledgement; path is the last segment of its /ticket_message/ endpoint.
 */
enum class AcknowledgeType(val path: String) {
    READ("read"),
    RECEIVED("received")
}
