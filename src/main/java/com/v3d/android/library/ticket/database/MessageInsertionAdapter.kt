/*
 * Binds a MessageEntity to Room's insert statement for the messages table, filling the six
 * placeholders in column order.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.MessageEntity

internal class MessageInsertionAdapter(
  val __dao: TicketDao_Impl,
  __db: TicketDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<MessageEntity>(__db) {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `messages` (`message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read`) VALUES (?,?,?,?,?,?)"

  public override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: MessageEntity) {
    statement.bindString(1, entity.identifier)
    statement.bindString(2, entity.ticketIdentifier)
    // Dates are stored as epoch milliseconds.
    statement.bindLong(3, entity.date.time)
    statement.bindString(4, entity.text)
    // Stored by ordinal, so reordering the direction enum's constants changes how existing rows
    // read back.
    statement.bindLong(5, entity.direction.ordinal.toLong())
    // The read flag is stored as 1 or 0.
    val _tmp: Int = if (entity.read) 1 else 0
    statement.bindLong(6, _tmp.toLong())
  }
}
