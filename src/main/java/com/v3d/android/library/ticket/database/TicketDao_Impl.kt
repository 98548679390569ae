/*
 * Stores support tickets in SQLite through Room, together with their answers, messages and
 * attachments, and reads them back as TicketRelation graphs. Writes go through insertion adapters
 * and shared prepared statements, all built once in init. Reads first query the tickets table and
 * collect each ticket identifier into three maps. One IN query per child table fills those maps,
 * and then the rewound cursor is walked again to build each TicketRelation from its row and its
 * three lists. Every public operation except markMessageRead runs inside a transaction that
 * commits only once setTransactionSuccessful is reached, so an exception rolls the work back. Four
 * methods only wrap a base TicketDao call in such a transaction.
 */
package com.v3d.android.library.ticket.database

import android.database.Cursor
import android.net.Uri
import androidx.collection.ArrayMap
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.entity.AnswerEntity
import com.v3d.android.library.ticket.database.model.entity.AttachmentEntity
import com.v3d.android.library.ticket.database.model.entity.MessageEntity
import com.v3d.android.library.ticket.database.model.entity.PositionEntity
import com.v3d.android.library.ticket.database.model.entity.TicketEntity
import com.v3d.android.library.ticket.database.model.relation.TicketRelation
import com.v3d.android.library.ticket.model.Attachment
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Message.MessageDirection
import com.v3d.android.library.ticket.model.Ticket
import java.util.Date

/**
 * Every member uses the single __db handle. A transaction begun here therefore also covers the
 * queries made inside the base class methods that the wrapper methods call.
 */
internal class TicketDao_Impl(
  private val `__db`: TicketDatabase_Impl,
) : TicketDao() {
  /**
   * Used only when inserting tickets, to turn the creation and last-update dates into nullable
   * epoch milliseconds. The read paths build Date straight from the stored long, so both paths
   * must keep the same millisecond encoding.
   */
  private val __converter: TicketConverter = TicketConverter()

  /**
   * Writes one tickets row per call. Because the statement uses INSERT OR REPLACE, a row that
   * conflicts on a key is replaced as a whole rather than merged.
   */
  private val __insertAdapterOfTicketEntity: EntityInsertionAdapter<TicketEntity>

  /**
   * Writes answers rows with INSERT OR REPLACE. An identifier of 0 is bound through nullif, so it
   * reaches the table as NULL.
   */
  private val __insertAdapterOfAnswerEntity: EntityInsertionAdapter<AnswerEntity>

  /**
   * Writes messages rows with INSERT OR IGNORE. A message whose key already exists is left
   * unchanged, including its message_read flag.
   */
  private val __insertAdapterOfMessageEntity: EntityInsertionAdapter<MessageEntity>

  /**
   * Writes attachments rows with INSERT OR REPLACE. Like answers, it turns an identifier of 0 into
   * NULL.
   */
  private val __insertAdapterOfAttachmentEntity: EntityInsertionAdapter<AttachmentEntity>

  /**
   * Deletes every message of one ticket. Only deleteTicket acquires it, binding the ticket
   * identifier as its single argument.
   */
  private val __preparedStmtOfDeleteMessagesByTicket: SharedSQLiteStatement

  /**
   * Rewrites a ticket's status columns and its last-update date. The five arguments are bound in
   * the order of the SQL in init.
   */
  private val __preparedStmtOfUpdateTicketStatus: SharedSQLiteStatement

  /**
   * Holds the statement that sets message_read to 1 for every message of one ticket.
   * markAllMessagesRead is its only user here.
   */
  private val __preparedStmtOfDeleteTicket: SharedSQLiteStatement

  /**
   * markMessageRead binds the message identifier as this statement's first argument and returns
   * the number of rows it affects.
   */
  private val __preparedStmtOfMarkMessageRead: SharedSQLiteStatement = MessageReadUpdateQuery(__db)

  init {
    // Binds the 14 placeholders in the column order of the INSERT. The embedded position object is
    // flattened into columns 8 to 14.
    this.__insertAdapterOfTicketEntity = object : EntityInsertionAdapter<TicketEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `tickets` (`ticket_identifier`,`ticket_creation_date`,`ticket_issue_date`,`ticket_status`,`ticket_external_status_identifier`,`ticket_external_status_label`,`ticket_last_update_date`,`position_latitude`,`position_longitude`,`position_radius`,`position_address`,`position_zip_code`,`position_city`,`position_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TicketEntity) {
        statement.bindString(1, entity.identifier)
        // The converter may return null, so the creation date is stored as NULL or as epoch
        // milliseconds.
        val _tmp: Long? = __converter.fromDate(entity.creationDate)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        // The issue date skips the converter and is bound directly as epoch milliseconds.
        val _tmp_1: Long = entity.issueDate.getTime()
        statement.bindLong(3, _tmp_1)
        statement.bindLong(4, entity.status.toLong())
        statement.bindString(5, entity.externalStatusIdentifier)
        statement.bindString(6, entity.externalStatusLabel)
        val _tmp_2: Long? = entity.lastUpdateDate.let { __converter.fromDate(it) }
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_2)
        }
        // With no position, all seven position columns are NULL. With a position, latitude,
        // longitude and radius are always bound as numbers, while address, zip code, city and
        // country code may each be NULL on their own. The readers rely on this to tell the two
        // cases apart.
        val _tmpPosition: PositionEntity? = entity.position
        if (_tmpPosition != null) {
          statement.bindDouble(8, _tmpPosition.latitude)
          statement.bindDouble(9, _tmpPosition.longitude)
          // The Float radius is widened to a double for storage, and the readers take it back with
          // getFloat.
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
    // Because of nullif(?, 0), an entity built with identifier 0 inserts NULL into identifier. If
    // that column is an INTEGER PRIMARY KEY, SQLite then picks a new row id. A nonzero identifier
    // instead replaces the row with that identifier.
    this.__insertAdapterOfAnswerEntity = object : EntityInsertionAdapter<AnswerEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `answers` (`identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AnswerEntity) {
        statement.bindLong(1, entity.identifier.toLong())
        statement.bindString(2, entity.ticketIdentifier)
        statement.bindString(3, entity.questionLabel)
        statement.bindString(4, entity.answerLabel)
      }
    }
    // Since this is INSERT OR IGNORE, inserting a message again does not overwrite its text, date
    // or read flag. The id returned for such a row is -1.
    this.__insertAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `messages` (`message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
        statement.bindString(1, entity.identifier)
        statement.bindString(2, entity.ticketIdentifier)
        val _tmp: Long = entity.date.getTime()
        statement.bindLong(3, _tmp)
        statement.bindString(4, entity.text)
        // The direction is stored as its enum ordinal, and the readers index
        // MessageDirection.values() with it. Reordering or inserting enum constants would change
        // the meaning of rows already stored.
        statement.bindLong(5, entity.direction.ordinal.toLong())
        // The read flag is stored as 1 or 0. The readers treat any nonzero value as true.
        val _tmp_1: Int = if (entity.read) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
      }
    }
    // Binds six values, using nullif for the same identifier-0 rule as answers.
    this.__insertAdapterOfAttachmentEntity = object : EntityInsertionAdapter<AttachmentEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `attachments` (`identifier`,`attachment_ticket_identifier`,`attachment_uri`,`attachment_name`,`attachment_size`,`attachment_type`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AttachmentEntity) {
        statement.bindLong(1, entity.identifier.toLong())
        statement.bindString(2, entity.ticketIdentifier)
        // The Uri is stored as its string form, and the attachment reader rebuilds it with
        // Uri.parse.
        statement.bindString(3, entity.uri.toString())
        statement.bindString(4, entity.name)
        // The Float size is stored as a double and read back with getFloat.
        statement.bindDouble(5, entity.size.toDouble())
        // The MIME type is stored as its value string. When reading, MimeType.lookup must map that
        // string back to a non-null type, or the read fails.
        statement.bindString(6, entity.mimeType.value)
      }
    }
    // Used only by deleteTicket, which then removes the ticket row inside the same transaction.
    this.__preparedStmtOfDeleteMessagesByTicket = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM messages WHERE message_ticket_identifier = ?"
    }
    // The placeholders are status, external status identifier, external status label, last-update
    // date and, last, the ticket identifier for the WHERE clause.
    this.__preparedStmtOfUpdateTicketStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?"
    }
    this.__preparedStmtOfDeleteTicket = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE messages SET message_read = 1 WHERE message_ticket_identifier = ?"
    }
  }

  /**
   * Runs the base class deletion inside one transaction. If it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every deletion it made.
   */
  public override fun deleteTickets(vararg tickets: TicketRelation) {
    __db.beginTransaction()
    try {
      super@TicketDao_Impl.deleteTickets(*tickets)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes a ticket's messages and then its row in one transaction, so either both deletions
   * commit or neither does.
   */
  public override fun deleteTicket(ticketIdentifier: String) {
    // Fails when a suspending Room transaction is active, since this blocking method must not run
    // inside one.
    __db.assertNotSuspendingTransaction()
    // The shared statement is acquired and bound before the transaction begins. The outer finally
    // releases it even if the transaction throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteMessagesByTicket.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, ticketIdentifier)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // The ticket row is deleted with a statement compiled on each call. use closes that
        // statement once it has run.
        __db.compileStatement("DELETE FROM tickets WHERE ticket_identifier = ?").use { _ticketStmt ->
          _ticketStmt.bindString(1, ticketIdentifier)
          _ticketStmt.executeUpdateDelete()
        }
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteMessagesByTicket.release(_stmt)
    }
  }

  /**
   * Loads every ticket, newest creation date first, with all its answers, messages and
   * attachments. Everything is read inside one transaction, so the ticket rows and child rows come
   * from the same state.
   */
  public override fun getAllTickets(): ArrayList<TicketRelation> {
    // The columns are aliased in a fixed order, so the loop below reads them by position, 0 to 13.
    // Changing this SELECT's column order means changing those indices too.
    val _sql: String = "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets ORDER BY ticket_creation_date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The cursor is walked twice: once to collect keys and once to build results.
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        // Each map goes from a ticket identifier to an empty list that the fetch helpers fill. The
        // containsKey checks add each identifier only once per map.
        val _orderAnswersList: ArrayMap<String, ArrayList<AnswerEntity>> = ArrayMap()
        val _orderMessagesList: ArrayMap<String, ArrayList<MessageEntity>> = ArrayMap()
        val _orderAttachmentsList: ArrayMap<String, ArrayList<AttachmentEntity>> = ArrayMap()
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(0)
          if (!_orderAnswersList.containsKey(_tmpKey)) {
            _orderAnswersList.put(_tmpKey, ArrayList())
          }
          val _tmpKeyOrder: String = _cursor.getString(0)
          if (!_orderMessagesList.containsKey(_tmpKeyOrder)) {
            _orderMessagesList.put(_tmpKeyOrder, ArrayList())
          }
          val _tmpKeyOrder_1: String = _cursor.getString(0)
          if (!_orderAttachmentsList.containsKey(_tmpKeyOrder_1)) {
            _orderAttachmentsList.put(_tmpKeyOrder_1, ArrayList())
          }
        }
        // Moves back to before the first row, so that the second loop's first moveToNext lands on
        // row 0 again.
        _cursor.moveToPosition(-1)
        // Each helper runs one IN query per batch of keys and adds the child rows to the lists
        // already in its map.
        __fetchRelationshipanswersAsAnswerEntity(_orderAnswersList)
        __fetchRelationshipmessagesAsMessageEntity(_orderMessagesList)
        __fetchRelationshipattachmentsAsAttachmentEntity(_orderAttachmentsList)
        val _result: ArrayList<TicketRelation> = ArrayList(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: TicketRelation
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(0)
          val _tmpCreationDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(1)
          _tmpCreationDate = Date(_tmp)
          val _tmpIssueDate: Date
          val _tmp_1: Long
          _tmp_1 = _cursor.getLong(2)
          _tmpIssueDate = Date(_tmp_1)
          val _tmpStatus: Int
          _tmpStatus = _cursor.getInt(3)
          val _tmpExternalStatusIdentifier: String
          _tmpExternalStatusIdentifier = _cursor.getString(4)
          val _tmpExternalStatusLabel: String
          _tmpExternalStatusLabel = _cursor.getString(5)
          val _tmpLastUpdateDate: Date
          val _tmp_2: Long
          _tmp_2 = _cursor.getLong(6)
          _tmpLastUpdateDate = Date(_tmp_2)
          val _tmpPosition: PositionEntity?
          if (_cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13)) {
            _tmpPosition = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(7)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(8)
            val _tmpRadius: Float
            _tmpRadius = _cursor.getFloat(9)
            val _tmpAddress: String?
            if (_cursor.isNull(10)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _cursor.getString(10)
            }
            val _tmpZipCode: String?
            if (_cursor.isNull(11)) {
              _tmpZipCode = null
            } else {
              _tmpZipCode = _cursor.getString(11)
            }
            val _tmpCity: String?
            if (_cursor.isNull(12)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(12)
            }
            val _tmpCountryCode: String?
            if (_cursor.isNull(13)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _cursor.getString(13)
            }
            _tmpPosition = PositionEntity(_tmpLatitude, _tmpLongitude, _tmpRadius, _tmpAddress, _tmpZipCode, _tmpCity, _tmpCountryCode)
          }
          val _tmpNotNull: TicketEntity
          _tmpNotNull = TicketEntity(_tmpIdentifier, _tmpCreationDate, _tmpIssueDate, _tmpPosition, _tmpStatus, _tmpExternalStatusIdentifier, _tmpExternalStatusLabel, _tmpLastUpdateDate)
          // The first loop created an entry for every identifier, so these lookups find a list,
          // empty if the ticket has no children. The elvis fallbacks add an empty list as well.
          val _tmpAnswersList: ArrayList<AnswerEntity>? = _orderAnswersList.get(_cursor.getString(0))
          val _tmpMessagesList: ArrayList<MessageEntity>? = _orderMessagesList.get(_cursor.getString(0))
          val _tmpAttachmentsList: ArrayList<AttachmentEntity>? = _orderAttachmentsList.get(_cursor.getString(0))
          _item = TicketRelation(_tmpNotNull, _tmpAnswersList ?: ArrayList(), _tmpMessagesList ?: ArrayList(), _tmpAttachmentsList ?: ArrayList())
          _result.add(_item)
        }
        // The transaction is marked successful only after every row has been mapped. An exception
        // while mapping skips this line, and endTransaction rolls back.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns the message with this identifier, or null when no row matches. Columns are resolved by
   * name because the query uses SELECT *.
   */
  public override fun getMessageByIdentifier(identifier: String): MessageEntity? {
    val _sql: String = "SELECT * FROM messages WHERE message_identifier = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, identifier)
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // getColumnIndexOrThrow fails at once if the table no longer has a column that is expected
        // here.
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_cursor, "message_identifier")
        val _columnIndexOfTicketIdentifier: Int = getColumnIndexOrThrow(_cursor, "message_ticket_identifier")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "message_date")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_cursor, "message_text")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_cursor, "message_direction")
        val _columnIndexOfRead: Int = getColumnIndexOrThrow(_cursor, "message_read")
        val _result: MessageEntity?
        if (_cursor.moveToFirst()) {
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(_columnIndexOfIdentifier)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(_columnIndexOfTicketIdentifier)
          val _tmpDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(_columnIndexOfDate)
          _tmpDate = Date(_tmp)
          val _tmpText: String
          _tmpText = _cursor.getString(_columnIndexOfText)
          val _tmpDirection: MessageDirection
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(_columnIndexOfDirection)
          // A stored ordinal outside the range of MessageDirection.values() throws an index
          // exception.
          _tmpDirection = MessageDirection.values()[_tmp_2]
          val _tmpRead: Boolean
          val _tmp_3: Int
          _tmp_3 = _cursor.getInt(_columnIndexOfRead)
          _tmpRead = _tmp_3 != 0
          _result = MessageEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpDate, _tmpText, _tmpDirection, _tmpRead)
        } else {
          _result = null
        }
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Loads one ticket by identifier and builds it the same way getAllTickets does. Because of
   * SELECT * and LIMIT 1, columns are found by name and each map gets at most one key.
   */
  public override fun getTicketWithRelations(identifier: String): TicketRelation? {
    val _sql: String = "SELECT * FROM tickets WHERE ticket_identifier = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, identifier)
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _cursor: Cursor = query(__db, _statement, true, null)
      try {
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_cursor, "ticket_identifier")
        val _columnIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "ticket_creation_date")
        val _columnIndexOfIssueDate: Int = getColumnIndexOrThrow(_cursor, "ticket_issue_date")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "ticket_status")
        val _columnIndexOfExternalStatusIdentifier: Int = getColumnIndexOrThrow(_cursor, "ticket_external_status_identifier")
        val _columnIndexOfExternalStatusLabel: Int = getColumnIndexOrThrow(_cursor, "ticket_external_status_label")
        val _columnIndexOfLastUpdateDate: Int = getColumnIndexOrThrow(_cursor, "ticket_last_update_date")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "position_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "position_longitude")
        val _columnIndexOfRadius: Int = getColumnIndexOrThrow(_cursor, "position_radius")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "position_address")
        val _columnIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "position_zip_code")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "position_city")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "position_country_code")
        val _orderAnswersList: ArrayMap<String, ArrayList<AnswerEntity>> = ArrayMap()
        val _orderMessagesList: ArrayMap<String, ArrayList<MessageEntity>> = ArrayMap()
        val _orderAttachmentsList: ArrayMap<String, ArrayList<AttachmentEntity>> = ArrayMap()
        while (_cursor.moveToNext()) {
          val _tmpKey: String = _cursor.getString(_columnIndexOfIdentifier)
          if (!_orderAnswersList.containsKey(_tmpKey)) {
            _orderAnswersList.put(_tmpKey, ArrayList())
          }
          val _tmpKeyOrder: String = _cursor.getString(_columnIndexOfIdentifier)
          if (!_orderMessagesList.containsKey(_tmpKeyOrder)) {
            _orderMessagesList.put(_tmpKeyOrder, ArrayList())
          }
          val _tmpKeyOrder_1: String = _cursor.getString(_columnIndexOfIdentifier)
          if (!_orderAttachmentsList.containsKey(_tmpKeyOrder_1)) {
            _orderAttachmentsList.put(_tmpKeyOrder_1, ArrayList())
          }
        }
        // The key loop has moved past the single row, so the cursor is rewound before moveToFirst
        // reads it again.
        _cursor.moveToPosition(-1)
        __fetchRelationshipanswersAsAnswerEntity(_orderAnswersList)
        __fetchRelationshipmessagesAsMessageEntity(_orderMessagesList)
        __fetchRelationshipattachmentsAsAttachmentEntity(_orderAttachmentsList)
        val _result: TicketRelation?
        if (_cursor.moveToFirst()) {
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(_columnIndexOfIdentifier)
          val _tmpCreationDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(_columnIndexOfCreationDate)
          _tmpCreationDate = Date(_tmp)
          val _tmpIssueDate: Date
          val _tmp_1: Long
          _tmp_1 = _cursor.getLong(_columnIndexOfIssueDate)
          _tmpIssueDate = Date(_tmp_1)
          val _tmpStatus: Int
          _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
          val _tmpExternalStatusIdentifier: String
          _tmpExternalStatusIdentifier = _cursor.getString(_columnIndexOfExternalStatusIdentifier)
          val _tmpExternalStatusLabel: String
          _tmpExternalStatusLabel = _cursor.getString(_columnIndexOfExternalStatusLabel)
          val _tmpLastUpdateDate: Date
          val _tmp_2: Long
          _tmp_2 = _cursor.getLong(_columnIndexOfLastUpdateDate)
          _tmpLastUpdateDate = Date(_tmp_2)
          val _tmpPosition: PositionEntity?
          if (_cursor.isNull(_columnIndexOfLatitude) && _cursor.isNull(_columnIndexOfLongitude) && _cursor.isNull(_columnIndexOfRadius) && _cursor.isNull(_columnIndexOfAddress) && _cursor.isNull(_columnIndexOfZipCode) && _cursor.isNull(_columnIndexOfCity) && _cursor.isNull(_columnIndexOfCountryCode)) {
            _tmpPosition = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_columnIndexOfLongitude)
            val _tmpRadius: Float
            _tmpRadius = _cursor.getFloat(_columnIndexOfRadius)
            val _tmpAddress: String?
            if (_cursor.isNull(_columnIndexOfAddress)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _cursor.getString(_columnIndexOfAddress)
            }
            val _tmpZipCode: String?
            if (_cursor.isNull(_columnIndexOfZipCode)) {
              _tmpZipCode = null
            } else {
              _tmpZipCode = _cursor.getString(_columnIndexOfZipCode)
            }
            val _tmpCity: String?
            if (_cursor.isNull(_columnIndexOfCity)) {
              _tmpCity = null
            } else {
              _tmpCity = _cursor.getString(_columnIndexOfCity)
            }
            val _tmpCountryCode: String?
            if (_cursor.isNull(_columnIndexOfCountryCode)) {
              _tmpCountryCode = null
            } else {
              _tmpCountryCode = _cursor.getString(_columnIndexOfCountryCode)
            }
            _tmpPosition = PositionEntity(_tmpLatitude, _tmpLongitude, _tmpRadius, _tmpAddress, _tmpZipCode, _tmpCity, _tmpCountryCode)
          }
          val _tmpNotNull: TicketEntity
          _tmpNotNull = TicketEntity(_tmpIdentifier, _tmpCreationDate, _tmpIssueDate, _tmpPosition, _tmpStatus, _tmpExternalStatusIdentifier, _tmpExternalStatusLabel, _tmpLastUpdateDate)
          val _tmpAnswersList: ArrayList<AnswerEntity>? = _orderAnswersList.get(_cursor.getString(_columnIndexOfIdentifier))
          val _tmpMessagesList: ArrayList<MessageEntity>? = _orderMessagesList.get(_cursor.getString(_columnIndexOfIdentifier))
          val _tmpAttachmentsList: ArrayList<AttachmentEntity>? = _orderAttachmentsList.get(_cursor.getString(_columnIndexOfIdentifier))
          _result = TicketRelation(_tmpNotNull, _tmpAnswersList ?: ArrayList(), _tmpMessagesList ?: ArrayList(), _tmpAttachmentsList ?: ArrayList())
        } else {
          _result = null
        }
        __db.setTransactionSuccessful()
        return _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the base class insertMessage in one transaction and returns its nullable result
   * unchanged. An exception from the base call rolls back every write it made.
   */
  public override fun insertMessage(
    message: Message,
    ticketIdentifier: String,
    textConsistencyToken: String,
  ): DatabaseMessage? {
    __db.beginTransaction()
    try {
      val _result: DatabaseMessage? = super@TicketDao_Impl.insertMessage(message, ticketIdentifier, textConsistencyToken)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the base class insertTicket with the given status data in one transaction, so all the
   * writes it makes commit together or not at all.
   */
  public override fun insertTicket(
    ticket: Ticket,
    messageIdentifier: String,
    externalStatusIdentifier: String,
    externalStatusLabel: String,
    lastUpdateDate: Date,
  ) {
    __db.beginTransaction()
    try {
      super@TicketDao_Impl.insertTicket(ticket, messageIdentifier, externalStatusIdentifier,
          externalStatusLabel, lastUpdateDate)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the base class upsertMessage in one transaction and returns what it produces.
   */
  public override fun upsertMessage(message: MessageEntity): DatabaseMessage? {
    __db.beginTransaction()
    try {
      val _result: DatabaseMessage? = super@TicketDao_Impl.upsertMessage(message)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts or replaces a single ticket row, using the ticket adapter's bind order.
   */
  public override fun insertTicketEntity(ticketEntity: TicketEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfTicketEntity.insert(ticketEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes all the answers in one transaction. A failure on any answer rolls back the ones already
   * written in this call.
   */
  public override fun insertAnswers(vararg answers: AnswerEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfAnswerEntity.insert(answers)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns the row id of each attachment, in the same order as the input.
   */
  public override fun insertAttachments(vararg attachments: AttachmentEntity): Array<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result = __insertAdapterOfAttachmentEntity.insertAndReturnIdsArrayBox(attachments) as Array<Long>
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Each entry holds the new row id, or -1 for a message skipped by INSERT OR IGNORE. For example,
   * inserting one new message and one already-stored message returns a row id and -1.
   */
  public override fun insertMessages(vararg messages: MessageEntity): Array<Long?> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result = __insertAdapterOfMessageEntity.insertAndReturnIdsArrayBox(messages) as Array<Long?>
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs one UPDATE without an explicit transaction, so SQLite commits it on its own. It returns
   * how many rows changed, which is 0 for an unknown identifier.
   */
  public override fun markMessageRead(messageIdentifier: String): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkMessageRead.acquire()
    _stmt.bindString(1, messageIdentifier)
    try {
      return _stmt.executeUpdateDelete()
    } finally {
      __preparedStmtOfMarkMessageRead.release(_stmt)
    }
  }

  /**
   * Marks every message of the ticket as read and returns the number of rows the UPDATE touched.
   * The WHERE clause does not filter on message_read, so a ticket with three messages, one already
   * read, returns 3.
   */
  public override fun markAllMessagesRead(ticketIdentifier: String): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTicket.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, ticketIdentifier)
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteTicket.release(_stmt)
    }
  }

  /**
   * Updates the ticket's status, external status and last-update date in one transaction. An
   * unknown identifier updates zero rows without raising an error.
   */
  public override fun updateTicketStatus(
    ticketIdentifier: String,
    status: Int,
    externalStatusIdentifier: String,
    externalStatusLabel: String,
    lastUpdateDate: Date,
  ) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateTicketStatus.acquire()
    var _argIndex: Int = 1
    // Arguments are bound in the order of the SQL, with the ticket identifier last because it
    // belongs to the WHERE clause.
    _stmt.bindLong(_argIndex, status.toLong())
    _argIndex = 2
    _stmt.bindString(_argIndex, externalStatusIdentifier)
    _argIndex = 3
    _stmt.bindString(_argIndex, externalStatusLabel)
    _argIndex = 4
    // The last-update date is bound as epoch milliseconds, the same encoding that the insert path
    // and readers use.
    val _tmp: Long = lastUpdateDate.getTime()
    _stmt.bindLong(_argIndex, _tmp)
    _argIndex = 5
    _stmt.bindString(_argIndex, ticketIdentifier)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateTicketStatus.release(_stmt)
    }
  }

  /**
   * Fills each list in the map with the answers whose answer_ticket_identifier equals that list's
   * key. It runs inside the caller's transaction and opens none of its own.
   */
  private fun __fetchRelationshipanswersAsAnswerEntity(_map: ArrayMap<String, ArrayList<AnswerEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    // With no keys, no query is built, which avoids an IN () clause with nothing in it.
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind arguments: fetch in chunks
    if (_map.size > 999) {
      // recursiveFetchArrayMap calls this helper again on smaller maps that hold the same list
      // objects, so the rows each call adds still reach the caller's lists.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipanswersAsAnswerEntity(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label` FROM `answers` WHERE `answer_ticket_identifier` IN (")
    val _inputSize: Int = __mapKeySet.size
    // Adds one placeholder per key. For example, three keys produce IN (?,?,?), and the statement
    // is acquired with an argument count of 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the key set's iteration order, from index 1 up to the key count.
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // If the key column is missing, the helper returns and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "answer_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indices follow the column order of the explicit SELECT above.
      val _columnIndexOfIdentifier: Int = 0
      val _columnIndexOfTicketIdentifier: Int = 1
      val _columnIndexOfQuestionLabel: Int = 2
      val _columnIndexOfAnswerLabel: Int = 3
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<AnswerEntity>? = _map[_tmpKey]
        // Rows whose key is not in the map are skipped.
        if (_tmpRelation != null) {
          val _item_1: AnswerEntity
          val _tmpIdentifier: Int
          _tmpIdentifier = _cursor.getInt(_columnIndexOfIdentifier)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(_columnIndexOfTicketIdentifier)
          val _tmpQuestionLabel: String
          _tmpQuestionLabel = _cursor.getString(_columnIndexOfQuestionLabel)
          val _tmpAnswerLabel: String
          _tmpAnswerLabel = _cursor.getString(_columnIndexOfAnswerLabel)
          _item_1 = AnswerEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpQuestionLabel, _tmpAnswerLabel)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Does for messages what the answers helper does for answers, filling each list with that
   * ticket's messages in the order the query returns them.
   */
  fun __fetchRelationshipmessagesAsMessageEntity(_map: ArrayMap<String, ArrayList<MessageEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind arguments: fetch in chunks
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipmessagesAsMessageEntity(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read` FROM `messages` WHERE `message_ticket_identifier` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "message_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfIdentifier: Int = 0
      val _columnIndexOfTicketIdentifier: Int = 1
      val _columnIndexOfDate: Int = 2
      val _columnIndexOfText: Int = 3
      val _columnIndexOfDirection: Int = 4
      val _columnIndexOfRead: Int = 5
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<MessageEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: MessageEntity
          val _tmpIdentifier: String
          _tmpIdentifier = _cursor.getString(_columnIndexOfIdentifier)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(_columnIndexOfTicketIdentifier)
          val _tmpDate: Date
          val _tmp: Long
          _tmp = _cursor.getLong(_columnIndexOfDate)
          _tmpDate = Date(_tmp)
          val _tmpText: String
          _tmpText = _cursor.getString(_columnIndexOfText)
          val _tmpDirection: MessageDirection
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(_columnIndexOfDirection)
          // As in getMessageByIdentifier, the stored ordinal indexes the enum values, and an
          // out-of-range value throws.
          _tmpDirection = MessageDirection.values()[_tmp_2]
          val _tmpRead: Boolean
          val _tmp_3: Int
          _tmp_3 = _cursor.getInt(_columnIndexOfRead)
          _tmpRead = _tmp_3 != 0
          _item_1 = MessageEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpDate, _tmpText,
              _tmpDirection, _tmpRead)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills each list in the map with the ticket's attachments. It rebuilds each Uri, size and MIME
   * type from the forms the attachment adapter stored.
   */
  private fun __fetchRelationshipattachmentsAsAttachmentEntity(_map: ArrayMap<String, ArrayList<AttachmentEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind arguments: fetch in chunks
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipattachmentsAsAttachmentEntity(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `identifier`,`attachment_ticket_identifier`,`attachment_uri`,`attachment_name`,`attachment_size`,`attachment_type` FROM `attachments` WHERE `attachment_ticket_identifier` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "attachment_ticket_identifier")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfIdentifier: Int = 0
      val _columnIndexOfTicketIdentifier: Int = 1
      val _columnIndexOfUri: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfSize: Int = 4
      val _columnIndexOfType: Int = 5
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        val _tmpRelation: ArrayList<AttachmentEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: AttachmentEntity
          val _tmpIdentifier: Int
          _tmpIdentifier = _cursor.getInt(_columnIndexOfIdentifier)
          val _tmpTicketIdentifier: String
          _tmpTicketIdentifier = _cursor.getString(_columnIndexOfTicketIdentifier)
          val _tmpUri: Uri
          // Rebuilds the Uri from the string that the attachment adapter wrote with toString.
          _tmpUri = Uri.parse(_cursor.getString(_columnIndexOfUri))
          val _tmpName: String
          _tmpName = _cursor.getString(_columnIndexOfName)
          val _tmpSize: Float
          _tmpSize = _cursor.getFloat(_columnIndexOfSize)
          val _tmpType: Attachment.MimeType?
          val _tmp_1: String?
          if (_cursor.isNull(_columnIndexOfType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(_columnIndexOfType)
          }
          if (_tmp_1 == null) {
            _tmpType = null
          } else {
            _tmpType = Attachment.MimeType.lookup(_tmp_1)
          }
          // error throws IllegalStateException. Since the caller never reaches
          // setTransactionSuccessful, the whole ticket read fails and its transaction rolls back.
          if (_tmpType == null) {
            error("Expected NON-NULL 'com.v3d.android.library.ticket.model.Attachment.MimeType', but it was NULL.")
          }
          _item_1 = AttachmentEntity(_tmpIdentifier, _tmpTicketIdentifier, _tmpUri, _tmpName,
              _tmpSize, _tmpType)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }
}
