/*
 * Binds a TicketEntity, including its embedded position, to Room's insert statement for the
 * tickets table. The seven core fields fill placeholders 1 to 7 and the position fills 8 to 14, so
 * the bind order must match the column list in createQuery.
 */
package com.v3d.android.library.ticket.database

import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity

internal class TicketInsertionAdapter(
  val __dao: TicketDao_Impl,
  __db: TicketDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<TicketEntity>(__db) {
  /**
   * With OR REPLACE, a row that conflicts with an existing one, such as a repeated key, replaces
   * it instead of failing.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tickets` (`ticket_identifier`,`ticket_creation_date`,`ticket_issue_date`,`ticket_status`,`ticket_external_status_identifier`,`ticket_external_status_label`,`ticket_last_update_date`,`position_latitude`,`position_longitude`,`position_radius`,`position_address`,`position_zip_code`,`position_city`,`position_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: TicketEntity) {
    statement.bindString(1, entity.identifier)
    // All three dates are stored as epoch milliseconds.
    statement.bindLong(2, entity.creationDate.time)
    statement.bindLong(3, entity.issueDate.time)
    statement.bindLong(4, entity.status.toLong())
    statement.bindString(5, entity.externalStatusIdentifier)
    statement.bindString(6, entity.externalStatusLabel)
    statement.bindLong(7, entity.lastUpdateDate.time)
    val _tmpPosition: PositionEntity? = entity.position
    // Each optional position text is bound on its own, so a position with a null city but a zip
    // code gives NULL only in column 13.
    if (_tmpPosition != null) {
      statement.bindDouble(8, _tmpPosition.latitude)
      statement.bindDouble(9, _tmpPosition.longitude)
      // The radius is widened to a double to fit bindDouble.
      statement.bindDouble(10, _tmpPosition.radius.toDouble())
      val _tmpAddress: String? = _tmpPosition.address
      if (_tmpAddress == null) {
        statement.bindNull(11)
      } else {
        statement.bindString(11, _tmpAddress)
      }
      val _tmpZipCode: String? = _tmpPosition.zipCode
      if (_tmpZipCode == null) {
        statement.bindNull(12)
      } else {
        statement.bindString(12, _tmpZipCode)
      }
      val _tmpCity: String? = _tmpPosition.city
      if (_tmpCity == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, _tmpCity)
      }
      val _tmpCountryCode: String? = _tmpPosition.countryCode
      if (_tmpCountryCode == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, _tmpCountryCode)
      }
    } else {
      // With no position, all seven position columns are NULL, including latitude, longitude and
      // radius.
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
    }
  }
}
