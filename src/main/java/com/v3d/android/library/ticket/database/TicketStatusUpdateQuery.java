/*
 * Shared Room statement that rewrites a ticket's status, external status identifier and label, and
 * last update date. Parameters bind in that order, and the ticket identifier is the fifth.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.SharedSQLiteStatement;

public final class TicketStatusUpdateQuery extends SharedSQLiteStatement {
  public TicketStatusUpdateQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?";
  }
}
