/*
 * Ticket creation request type; adds nothing to TicketRequest and passes both constructor
 * arguments straight through.
 */
package com.v3d.android.library.ticket.apis;

import com.google.protobuf.GeneratedMessageLite;

public final class TicketCreationRequest extends TicketRequest {

    public TicketCreationRequest(String ticketRef, GeneratedMessageLite requestMessage) {
        super(ticketRef, requestMessage);
    }
}
