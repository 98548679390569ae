/*
 * Detail request type; the ticket reference and protobuf message go unchanged to TicketRequest's
 * constructor.
 */
package com.v3d.android.library.ticket.apis;

import com.google.protobuf.GeneratedMessageLite;

public final class TicketDetailRequest extends TicketRequest {

    public TicketDetailRequest(String ticketRef, GeneratedMessageLite requestMessage) {
        super(ticketRef, requestMessage);
    }
}
