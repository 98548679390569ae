package com.v3d.android.library.ticket.database;

import app.kernel.m0_2;

public final class MessageReadUpdateQuery extends m0_2 {
  public MessageReadUpdateQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String c() {
    // Idempotent; an unknown identifier updates zero rows and raises no error.
    return "UPDATE messages SET message_read = 1 WHERE message_identifier = ?";
  }
}
