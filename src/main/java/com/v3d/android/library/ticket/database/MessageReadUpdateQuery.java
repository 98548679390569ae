/*
 * Shared Room statement that marks one message as read (message_read = 1); the message identifier
 * binds as its only parameter.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.SharedSQLiteStatement;

public final class MessageReadUpdateQuery extends SharedSQLiteStatement {
  public MessageReadUpdateQuery(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE messages SET message_read = 1 WHERE message_identifier = ?";
  }
}
