/*
 * Binds an AttachmentEntity to Room's insert statement for the attachments table, filling the six
 * placeholders in column order; Room calls createQuery for the SQL and bind once per entity.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity

internal class AttachmentInsertionAdapter(
  val __dao: TicketDao_Impl,
  __db: TicketDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<AttachmentEntity>(__db) {
  /**
   * nullif turns a bound identifier of 0, which insertTicket passes, into NULL, and OR IGNORE
   * skips any row that hits a constraint instead of failing.
   */
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `attachments` (`identifier`,`attachment_ticket_identifier`,`attachment_uri`,`attachment_name`,`attachment_size`,`attachment_type`) VALUES (nullif(?, 0),?,?,?,?,?)"

  public override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: AttachmentEntity) {
    statement.bindLong(1, entity.identifier.toLong())
    statement.bindString(2, entity.ticketIdentifier)
    statement.bindString(3, entity.uri.toString())
    statement.bindString(4, entity.name)
    statement.bindDouble(5, entity.size.toDouble())
    val _tmp: String? = entity.mimeType.value
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmp)
    }
  }
}
