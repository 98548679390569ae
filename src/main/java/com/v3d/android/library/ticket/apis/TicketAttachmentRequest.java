/*
 * Distinct attachment request type; passes the ticket reference and protobuf message straight to
 * TicketRequest.
 */
package com.v3d.android.library.ticket.apis;

import com.google.protobuf.GeneratedMessageLite;

public final class TicketAttachmentRequest extends TicketRequest {

    public TicketAttachmentRequest(String ticketRef, GeneratedMessageLite requestMessage) {
        super(ticketRef, requestMessage);
    }
}
