package com.v3d.android.library.ticket.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.kernel.i0_2;

public final class TicketDatabaseOpenDelegate extends i0_2.a_2 {
  public final TicketDatabase_Impl database;

  public TicketDatabaseOpenDelegate(TicketDatabase_Impl database) {
    this.database = database;
  }

  /**
   * Creates all four tables and their indices. Because of IF NOT EXISTS, running it again leaves
   * existing tables alone.
   */
  public final void a(w6.b_2 _db) {
    // tickets references no other table. answers, messages and attachments all point at
    // ticket_identifier with ON DELETE CASCADE.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`ticket_identifier` TEXT NOT NULL, `ticket_creation_date` INTEGER NOT NULL, `ticket_issue_date` INTEGER NOT NULL, `ticket_status` INTEGER NOT NULL, `ticket_external_status_identifier` TEXT NOT NULL, `ticket_external_status_label` TEXT NOT NULL, `ticket_last_update_date` INTEGER NOT NULL, `position_latitude` REAL, `position_longitude` REAL, `position_radius` REAL, `position_address` TEXT, `position_zip_code` TEXT, `position_city` TEXT, `position_country_code` TEXT, PRIMARY KEY(`ticket_identifier`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_ticket_identifier` TEXT NOT NULL, `answer_question_label` TEXT NOT NULL, `answer_answer_label` TEXT NOT NULL, FOREIGN KEY(`answer_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_answer_ticket_identifier` ON `answers` (`answer_ticket_identifier`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_identifier` TEXT NOT NULL, `message_ticket_identifier` TEXT NOT NULL, `message_date` INTEGER NOT NULL, `message_text` TEXT NOT NULL, `message_direction` INTEGER NOT NULL, `message_read` INTEGER NOT NULL, PRIMARY KEY(`message_identifier`), FOREIGN KEY(`message_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_ticket_identifier` ON `messages` (`message_ticket_identifier`)");
    // Same statements as AttachmentsTableMigration; change both together, and update the
    // attachments expectations in b.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachment_ticket_identifier` TEXT NOT NULL, `attachment_uri` TEXT NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_size` REAL NOT NULL, `attachment_type` TEXT NOT NULL, FOREIGN KEY(`attachment_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_attachment_ticket_identifier` ON `attachments` (`attachment_ticket_identifier`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE keeps a single row with id 42 however often this runs.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '156f1523e6400b3c7eedce6d07b9ecca')");
  }

  /**
   * Checks each table against the shape built here and stops at the first mismatch, returning
   * false with an Expected/Found message. A result of (null, true) means all four tables matched.
   */
  public final i0_2.b_2 b(w6.b_2 _db) {
    // The initial capacity equals the column count, 14.
    final HashMap<String, q6.p_2.a_2> _columnsTickets = new HashMap<String, q6.p_2.a_2>(14);
    // The second argument is 1 only for PRIMARY KEY columns. The boolean is true exactly for the
    // NOT NULL columns.
    _columnsTickets.put("ticket_identifier", new q6.p_2.a_2("ticket_identifier", 1, 1, "TEXT", true, null));
    _columnsTickets.put("ticket_creation_date", new q6.p_2.a_2("ticket_creation_date", 0, 1, "INTEGER", true, null));
    _columnsTickets.put("ticket_issue_date", new q6.p_2.a_2("ticket_issue_date", 0, 1, "INTEGER", true, null));
    _columnsTickets.put("ticket_status", new q6.p_2.a_2("ticket_status", 0, 1, "INTEGER", true, null));
    _columnsTickets.put("ticket_external_status_identifier", new q6.p_2.a_2("ticket_external_status_identifier", 0, 1, "TEXT", true, null));
    _columnsTickets.put("ticket_external_status_label", new q6.p_2.a_2("ticket_external_status_label", 0, 1, "TEXT", true, null));
    _columnsTickets.put("ticket_last_update_date", new q6.p_2.a_2("ticket_last_update_date", 0, 1, "INTEGER", true, null));
    // The position columns have no NOT NULL in the CREATE statement, hence false.
    _columnsTickets.put("position_latitude", new q6.p_2.a_2("position_latitude", 0, 1, "REAL", false, null));
    _columnsTickets.put("position_longitude", new q6.p_2.a_2("position_longitude", 0, 1, "REAL", false, null));
    _columnsTickets.put("position_radius", new q6.p_2.a_2("position_radius", 0, 1, "REAL", false, null));
    _columnsTickets.put("position_address", new q6.p_2.a_2("position_address", 0, 1, "TEXT", false, null));
    _columnsTickets.put("position_zip_code", new q6.p_2.a_2("position_zip_code", 0, 1, "TEXT", false, null));
    _columnsTickets.put("position_city", new q6.p_2.a_2("position_city", 0, 1, "TEXT", false, null));
    _columnsTickets.put("position_country_code", new q6.p_2.a_2("position_country_code", 0, 1, "TEXT", false, null));
    // tickets declares no foreign keys or indices, so both sets stay empty.
    final HashSet<q6.p_2.c_2> _foreignKeysTickets = new HashSet<q6.p_2.c_2>(0);
    final HashSet<q6.p_2.d_2> _indicesTickets = new HashSet<q6.p_2.d_2>(0);
    final q6.p_2 _infoTickets = new q6.p_2("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
    final q6.p_2 _existingTickets = q6.p_2.a(_db, "tickets");
    // tickets is checked first, so a mismatch here hides any mismatch in a later table.
    if (! _infoTickets.equals(_existingTickets)) {
      return new i0_2.b_2("tickets(com.v3d.android.library.ticket.database.model.entity.TicketEntity).\n"
              + " Expected:\n" + _infoTickets + "\n"
              + " Found:\n" + _existingTickets, false);
    }
    final HashMap<String, q6.p_2.a_2> _columnsAnswers = new HashMap<String, q6.p_2.a_2>(4);
    _columnsAnswers.put("identifier", new q6.p_2.a_2("identifier", 1, 1, "INTEGER", true, null));
    _columnsAnswers.put("answer_ticket_identifier", new q6.p_2.a_2("answer_ticket_identifier", 0, 1, "TEXT", true, null));
    _columnsAnswers.put("answer_question_label", new q6.p_2.a_2("answer_question_label", 0, 1, "TEXT", true, null));
    _columnsAnswers.put("answer_answer_label", new q6.p_2.a_2("answer_answer_label", 0, 1, "TEXT", true, null));
    final HashSet<q6.p_2.c_2> _foreignKeysAnswers = new HashSet<q6.p_2.c_2>(1);
    // The two action strings mirror ON DELETE CASCADE and ON UPDATE NO ACTION in the CREATE
    // statement.
    _foreignKeysAnswers.add(new q6.p_2.c_2("tickets", "CASCADE", "NO ACTION",Arrays.asList("answer_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<q6.p_2.d_2> _indicesAnswers = new HashSet<q6.p_2.d_2>(1);
    // false matches the plain, non-UNIQUE CREATE INDEX; ASC is the default column order.
    _indicesAnswers.add(new q6.p_2.d_2("index_answers_answer_ticket_identifier", false, Arrays.asList("answer_ticket_identifier"), Arrays.asList("ASC")));
    final q6.p_2 _infoAnswers = new q6.p_2("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
    final q6.p_2 _existingAnswers = q6.p_2.a(_db, "answers");
    if (! _infoAnswers.equals(_existingAnswers)) {
      return new i0_2.b_2("answers(com.v3d.android.library.ticket.database.model.entity.AnswerEntity).\n"
              + " Expected:\n" + _infoAnswers + "\n"
              + " Found:\n" + _existingAnswers, false);
    }
    final HashMap<String, q6.p_2.a_2> _columnsMessages = new HashMap<String, q6.p_2.a_2>(6);
    _columnsMessages.put("message_identifier", new q6.p_2.a_2("message_identifier", 1, 1, "TEXT", true, null));
    _columnsMessages.put("message_ticket_identifier", new q6.p_2.a_2("message_ticket_identifier", 0, 1, "TEXT", true, null));
    _columnsMessages.put("message_date", new q6.p_2.a_2("message_date", 0, 1, "INTEGER", true, null));
    _columnsMessages.put("message_text", new q6.p_2.a_2("message_text", 0, 1, "TEXT", true, null));
    _columnsMessages.put("message_direction", new q6.p_2.a_2("message_direction", 0, 1, "INTEGER", true, null));
    _columnsMessages.put("message_read", new q6.p_2.a_2("message_read", 0, 1, "INTEGER", true, null));
    final HashSet<q6.p_2.c_2> _foreignKeysMessages = new HashSet<q6.p_2.c_2>(1);
    _foreignKeysMessages.add(new q6.p_2.c_2("tickets", "CASCADE", "NO ACTION",Arrays.asList("message_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<q6.p_2.d_2> _indicesMessages = new HashSet<q6.p_2.d_2>(1);
    _indicesMessages.add(new q6.p_2.d_2("index_messages_message_ticket_identifier", false, Arrays.asList("message_ticket_identifier"), Arrays.asList("ASC")));
    final q6.p_2 _infoMessages = new q6.p_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
    final q6.p_2 _existingMessages = q6.p_2.a(_db, "messages");
    if (! _infoMessages.equals(_existingMessages)) {
      return new i0_2.b_2("messages(com.v3d.android.library.ticket.database.model.entity.MessageEntity).\n"
              + " Expected:\n" + _infoMessages + "\n"
              + " Found:\n" + _existingMessages, false);
    }
    final HashMap<String, q6.p_2.a_2> _columnsAttachments = new HashMap<String, q6.p_2.a_2>(6);
    _columnsAttachments.put("identifier", new q6.p_2.a_2("identifier", 1, 1, "INTEGER", true, null));
    _columnsAttachments.put("attachment_ticket_identifier", new q6.p_2.a_2("attachment_ticket_identifier", 0, 1, "TEXT", true, null));
    _columnsAttachments.put("attachment_uri", new q6.p_2.a_2("attachment_uri", 0, 1, "TEXT", true, null));
    _columnsAttachments.put("attachment_name", new q6.p_2.a_2("attachment_name", 0, 1, "TEXT", true, null));
    // attachment_size is REAL here and in both CREATE statements; changing only one fails this
    // check.
    _columnsAttachments.put("attachment_size", new q6.p_2.a_2("attachment_size", 0, 1, "REAL", true, null));
    _columnsAttachments.put("attachment_type", new q6.p_2.a_2("attachment_type", 0, 1, "TEXT", true, null));
    final HashSet<q6.p_2.c_2> _foreignKeysAttachments = new HashSet<q6.p_2.c_2>(1);
    _foreignKeysAttachments.add(new q6.p_2.c_2("tickets", "CASCADE", "NO ACTION",Arrays.asList("attachment_ticket_identifier"),Arrays.asList("ticket_identifier")));
    final HashSet<q6.p_2.d_2> _indicesAttachments = new HashSet<q6.p_2.d_2>(1);
    _indicesAttachments.add(new q6.p_2.d_2("index_attachments_attachment_ticket_identifier", false, Arrays.asList("attachment_ticket_identifier"), Arrays.asList("ASC")));
    final q6.p_2 _infoAttachments = new q6.p_2("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
    final q6.p_2 _existingAttachments = q6.p_2.a(_db, "attachments");
    if (! _infoAttachments.equals(_existingAttachments)) {
      return new i0_2.b_2("attachments(com.v3d.android.library.ticket.database.model.entity.AttachmentEntity).\n"
              + " Expected:\n" + _infoAttachments + "\n"
              + " Found:\n" + _existingAttachments, false);
    }
    return new i0_2.b_2(null, true);
  }
}
