/*
 * Gives Room's open helper the ticket database schema at version 3. It supplies the hooks
 * RoomOpenHelper calls to create and drop the tickets, answers, messages and attachments tables,
 * to set up each opened connection, and to check an existing database against the expected layout.
 * The CREATE statements and the TableInfo expectations describe the same schema. Any change to one
 * must be mirrored in the other, or validation reports a mismatch.
 */
package com.v3d.android.library.ticket.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TicketDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * Owning database; onOpen hands each opened connection back to it.
   */
  public final TicketDatabase_Impl database;

  public TicketDatabaseOpenDelegate(TicketDatabase_Impl database) {
    // 3 is the schema version Room records for this database; raise it, with a migration, whenever
    // a statement below changes.
    super(3);
    this.database = database;
  }

  @Override
  public final void createAllTables(SupportSQLiteDatabase _db) {
    // ticket_identifier alone is the primary key, and the position_* columns are the only nullable
    // ones, so a ticket may have no position.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`ticket_identifier` TEXT NOT NULL, `ticket_creation_date` INTEGER NOT NULL, `ticket_issue_date` INTEGER NOT NULL, `ticket_status` INTEGER NOT NULL, `ticket_external_status_identifier` TEXT NOT NULL, `ticket_external_status_label` TEXT NOT NULL, `ticket_last_update_date` INTEGER NOT NULL, `position_latitude` REAL, `position_longitude` REAL, `position_radius` REAL, `position_address` TEXT, `position_zip_code` TEXT, `position_city` TEXT, `position_country_code` TEXT, PRIMARY KEY(`ticket_identifier`))");
    // Answers get an autoincrement integer key and belong to a ticket; ON DELETE CASCADE removes
    // them with their ticket once foreign keys are on.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_ticket_identifier` TEXT NOT NULL, `answer_question_label` TEXT NOT NULL, `answer_answer_label` TEXT NOT NULL, FOREIGN KEY(`answer_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Index on the foreign key column, so per-ticket lookups and cascade deletes need not scan the
    // whole table.
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_answer_ticket_identifier` ON `answers` (`answer_ticket_identifier`)");
    // Messages use a caller-supplied text identifier rather than an autoincrement one;
    // message_read is an integer flag that MessageReadUpdateQuery sets to 1.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_identifier` TEXT NOT NULL, `message_ticket_identifier` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `message_text` TEXT NOT NULL, `message_direction` INTEGER NOT NULL, `message_read` INTEGER NOT NULL, PRIMARY KEY(`message_identifier`), FOREIGN KEY(`message_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_ticket_identifier` ON `messages` (`message_ticket_identifier`)");
    // Same statements as AttachmentsTableMigration; change both together, and update the
    // attachments expectations in onValidateSchema.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachment_ticket_identifier` TEXT NOT NULL, `attachment_uri` TEXT NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_size` REAL NOT NULL, `attachment_type` TEXT NOT NULL, FOREIGN KEY(`attachment_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_attachment_ticket_identifier` ON `attachments` (`attachment_ticket_identifier`)");
    // room_master_table holds the identity hash that Room compares on later opens; the literal
    // below must change whenever the schema does.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
    // overwrites that row instead of adding a second one.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '156f1523e6400b3c7eedce6d07b9ecca')");
  }

  /**
   * Drops the four tables, as Room's generated delegate does before a destructive migration.
   */
  @Override
  public final void dropAllTables(SupportSQLiteDatabase _db) {
    // IF EXISTS lets each drop succeed even when that table is missing.
    _db.execSQL("DROP TABLE IF EXISTS `tickets`");
    _db.execSQL("DROP TABLE IF EXISTS `answers`");
    _db.execSQL("DROP TABLE IF EXISTS `messages`");
    _db.execSQL("DROP TABLE IF EXISTS `attachments`");
  }

  /**
   * Nothing to add once the tables exist: RoomOpenHelper runs the registered callbacks itself.
   */
  @Override
  public final void onCreate(SupportSQLiteDatabase _db) {
  }

  /**
   * The tables reference tickets with ON DELETE CASCADE, so foreign keys are switched on for each
   * connection before the database hands it out.
   */
  @Override
  public final void onOpen(SupportSQLiteDatabase _db) {
    _db.execSQL("PRAGMA foreign_keys = ON");
    database.onDatabaseOpened(_db);
  }

  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // Expected tickets layout; capacity 14 matches its 14 columns. Column arguments are name, SQL
    // type, not-null flag, primary key position (1 for the key, 0 otherwise), default value (none
    // here) and a source flag that is the same for every column.
    final HashMap<String, TableInfo.Column> _columnsTickets = new HashMap<String, TableInfo.Column>(14);
    _columnsTickets.put("ticket_identifier", new TableInfo.Column("ticket_identifier", "TEXT", true, 1, null, 1));
    _columnsTickets.put("ticket_creation_date", new TableInfo.Column("ticket_creation_date", "INTEGER", true, 0, null, 1));
    _columnsTickets.put("ticket_issue_date", new TableInfo.Column("ticket_issue_date", "INTEGER", true, 0, null, 1));
    _columnsTickets.put("ticket_status", new TableInfo.Column("ticket_status", "INTEGER", true, 0, null, 1));
    _columnsTickets.put("ticket_external_status_identifier", new TableInfo.Column("ticket_external_status_identifier", "TEXT", true, 0, null, 1));
    _columnsTickets.put("ticket_external_status_label", new TableInfo.Column("ticket_external_status_label", "TEXT", true, 0, null, 1));
    _columnsTickets.put("ticket_last_update_date", new TableInfo.Column("ticket_last_update_date", "INTEGER", true, 0, null, 1));
    // notNull false mirrors the nullable position columns in the CREATE statement; changing only
    // one side makes validation fail.
    _columnsTickets.put("position_latitude", new TableInfo.Column("position_latitude", "REAL", false, 0, null, 1));
    _columnsTickets.put("position_longitude", new TableInfo.Column("position_longitude", "REAL", false, 0, null, 1));
    _columnsTickets.put("position_radius", new TableInfo.Column("position_radius", "REAL", false, 0, null, 1));
    _columnsTickets.put("position_address", new TableInfo.Column("position_address", "TEXT", false, 0, null, 1));
    _columnsTickets.put("position_zip_code", new TableInfo.Column("position_zip_code", "TEXT", false, 0, null, 1));
    _columnsTickets.put("position_city", new TableInfo.Column("position_city", "TEXT", false, 0, null, 1));
    _columnsTickets.put("position_country_code", new TableInfo.Column("position_country_code", "TEXT", false, 0, null, 1));
    // tickets declares no foreign keys or indices, so both sets stay empty; an index added to the
    // table must also be listed here.
    final HashSet<TableInfo.ForeignKey> _foreignKeysTickets = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTickets = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoTickets = new TableInfo("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
    // TableInfo.read reads the live table from the connection, and TableInfo.equals compares
    // columns, foreign keys and indices, so any difference fails here.
    final TableInfo _existingTickets = TableInfo.read(_db, "tickets");
    if (! _infoTickets.equals(_existingTickets)) {
      // Returns at the first mismatching table, so later tables go unchecked; the message carries
      // both the expected and the found layout.
      return new RoomOpenHelper.ValidationResult(false, "tickets(com.v3d.android.library.ticket.database.model.entity.TicketEntity).\n"
              + " Expected:\n" + _infoTickets + "\n"
              + " Found:\n" + _existingTickets);
    }
    // Answers have four columns; identifier is primary key position 1 and every column is NOT
    // NULL, as in the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsAnswers = new HashMap<String, TableInfo.Column>(4);
    _columnsAnswers.put("identifier", new TableInfo.Column("identifier", "INTEGER", true, 1, null, 1));
    _columnsAnswers.put("answer_ticket_identifier", new TableInfo.Column("answer_ticket_identifier", "TEXT", true, 0, null, 1));
    _columnsAnswers.put("answer_question_label", new TableInfo.Column("answer_question_label", "TEXT", true, 0, null, 1));
    _columnsAnswers.put("answer_answer_label", new TableInfo.Column("answer_answer_label", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<TableInfo.ForeignKey>(1);
    // ForeignKey arguments are referenced table, on-delete action, on-update action, local columns
    // and referenced columns, matching the CASCADE and NO ACTION clauses of the CREATE statement.
    _foreignKeysAnswers.add(new TableInfo.ForeignKey("tickets", "CASCADE", "NO ACTION",Arrays.asList("answer_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<TableInfo.Index> _indicesAnswers = new HashSet<TableInfo.Index>(1);
    // Index arguments are name, unique flag (false), columns and their sort orders; the name must
    // equal the one used in CREATE INDEX.
    _indicesAnswers.add(new TableInfo.Index("index_answers_answer_ticket_identifier", false, Arrays.asList("answer_ticket_identifier"), Arrays.asList("ASC")));
    final TableInfo _infoAnswers = new TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
    final TableInfo _existingAnswers = TableInfo.read(_db, "answers");
    if (! _infoAnswers.equals(_existingAnswers)) {
      return new RoomOpenHelper.ValidationResult(false, "answers(com.v3d.android.library.ticket.database.model.entity.AnswerEntity).\n"
              + " Expected:\n" + _infoAnswers + "\n"
              + " Found:\n" + _existingAnswers);
    }
    final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(6);
    _columnsMessages.put("message_identifier", new TableInfo.Column("message_identifier", "TEXT", true, 1, null, 1));
    _columnsMessages.put("message_ticket_identifier", new TableInfo.Column("message_ticket_identifier", "TEXT", true, 0, null, 1));
    _columnsMessages.put("message_date", new TableInfo.Column("message_date", "INTEGER", true, 0, null, 1));
    _columnsMessages.put("message_text", new TableInfo.Column("message_text", "TEXT", true, 0, null, 1));
    _columnsMessages.put("message_direction", new TableInfo.Column("message_direction", "INTEGER", true, 0, null, 1));
    // message_read is expected as a NOT NULL INTEGER, so every message row has a read flag value.
    _columnsMessages.put("message_read", new TableInfo.Column("message_read", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysMessages.add(new TableInfo.ForeignKey("tickets", "CASCADE", "NO ACTION",Arrays.asList("message_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
    _indicesMessages.add(new TableInfo.Index("index_messages_message_ticket_identifier", false, Arrays.asList("message_ticket_identifier"), Arrays.asList("ASC")));
    final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
    final TableInfo _existingMessages = TableInfo.read(_db, "messages");
    if (! _infoMessages.equals(_existingMessages)) {
      return new RoomOpenHelper.ValidationResult(false, "messages(com.v3d.android.library.ticket.database.model.entity.MessageEntity).\n"
              + " Expected:\n" + _infoMessages + "\n"
              + " Found:\n" + _existingMessages);
    }
    // These expectations match the attachments statements in both createAllTables and
    // AttachmentsTableMigration, so a migrated database validates the same way as a freshly
    // created one.
    final HashMap<String, TableInfo.Column> _columnsAttachments = new HashMap<String, TableInfo.Column>(6);
    _columnsAttachments.put("identifier", new TableInfo.Column("identifier", "INTEGER", true, 1, null, 1));
    _columnsAttachments.put("attachment_ticket_identifier", new TableInfo.Column("attachment_ticket_identifier", "TEXT", true, 0, null, 1));
    _columnsAttachments.put("attachment_uri", new TableInfo.Column("attachment_uri", "TEXT", true, 0, null, 1));
    _columnsAttachments.put("attachment_name", new TableInfo.Column("attachment_name", "TEXT", true, 0, null, 1));
    // attachment_size is expected as REAL, matching the column type in the migration.
    _columnsAttachments.put("attachment_size", new TableInfo.Column("attachment_size", "REAL", true, 0, null, 1));
    _columnsAttachments.put("attachment_type", new TableInfo.Column("attachment_type", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAttachments = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysAttachments.add(new TableInfo.ForeignKey("tickets", "CASCADE", "NO ACTION",Arrays.asList("attachment_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<TableInfo.Index> _indicesAttachments = new HashSet<TableInfo.Index>(1);
    _indicesAttachments.add(new TableInfo.Index("index_attachments_attachment_ticket_identifier", false, Arrays.asList("attachment_ticket_identifier"), Arrays.asList("ASC")));
    final TableInfo _infoAttachments = new TableInfo("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
    final TableInfo _existingAttachments = TableInfo.read(_db, "attachments");
    if (! _infoAttachments.equals(_existingAttachments)) {
      return new RoomOpenHelper.ValidationResult(false, "attachments(com.v3d.android.library.ticket.database.model.entity.AttachmentEntity).\n"
              + " Expected:\n" + _infoAttachments + "\n"
              + " Found:\n" + _existingAttachments);
    }
    // Reached only when all four tables match.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
