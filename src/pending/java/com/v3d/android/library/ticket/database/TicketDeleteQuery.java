package com.v3d.android.library.ticket.database;

import app.kernel.m0_2;

public final class TicketDeleteQuery extends m0_2 {
  public TicketDeleteQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String c() {
    // When foreign keys are enforced, ON DELETE CASCADE also removes this ticket's answers,
    // messages and attachments.
    return "DELETE FROM tickets WHERE ticket_identifier = ?";
  }
}
