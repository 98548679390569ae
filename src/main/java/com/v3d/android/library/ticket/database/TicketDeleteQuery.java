/*
 * Shared Room statement deleting one ticket by identifier; on connections with foreign keys on,
 * its answers, messages and attachments are deleted by cascade.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.SharedSQLiteStatement;

public final class TicketDeleteQuery extends SharedSQLiteStatement {
  public TicketDeleteQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM tickets WHERE ticket_identifier = ?";
  }
}
