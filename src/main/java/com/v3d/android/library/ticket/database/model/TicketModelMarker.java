package com.v3d.android.library.ticket.database.model;

/**
 * Type marker for Ticket database
 */
public final class TicketModelMarker {
}
