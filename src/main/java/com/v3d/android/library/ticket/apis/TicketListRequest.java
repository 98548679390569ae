/*
 * List request type, a distinct TicketRequest subclass that only forwards its two arguments.
 */
package com.v3d.android.library.ticket.apis;

import com.google.protobuf.GeneratedMessageLite;

public final class TicketListRequest extends TicketRequest {

    public TicketListRequest(String ticketRef, GeneratedMessageLite requestMessage) {
        super(ticketRef, requestMessage);
    }
}
