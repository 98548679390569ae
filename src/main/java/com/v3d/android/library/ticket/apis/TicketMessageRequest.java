/*
 * Message request type; forwards the ticket reference and protobuf message to TicketRequest
 * without adding state.
 */
package com.v3d.android.library.ticket.apis;

import com.google.protobuf.GeneratedMessageLite;

public final class TicketMessageRequest extends TicketRequest {

    public TicketMessageRequest(String ticketRef, GeneratedMessageLite requestMessage) {
        super(ticketRef, requestMessage);
    }
}
