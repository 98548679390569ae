/*
 * Binds an AnswerEntity to Room's insert statement for the answers table, one parameter for each
 * column in the query's order.
 */
package com.v3d.android.library.ticket.database;

import com.v3d.android.library.ticket.database.model.entity.AnswerEntity;

public final class AnswerInsertionAdapter extends androidx.room.EntityInsertionAdapter {
  public AnswerInsertionAdapter(TicketDatabase_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an identifier of 0 into NULL, so SQLite assigns a fresh autoincrement
    // key; a nonzero identifier that already exists replaces that row.
    return "INSERT OR REPLACE INTO `answers` (`identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
    AnswerEntity value = (AnswerEntity) o;
    stmt.bindLong(1, value.getIdentifier());
    stmt.bindString(2, value.getTicketIdentifier());
    stmt.bindString(3, value.getQuestionLabel());
    stmt.bindString(4, value.getAnswerLabel());
  }
}
