package com.v3d.android.library.ticket.database;

import app.kernel.m0_2;

public final class TicketStatusUpdateQuery extends m0_2 {
  public TicketStatusUpdateQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String c() {
    // Bind order: status, external status id, external label, update date, then the ticket
    // identifier.
    return "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?";
  }
}
