/*
 * Migrates a database to a schema with an attachments table whose rows belong to a ticket and are
 * indexed by ticket identifier, for databases created before that table existed.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates the attachments table and its index.
 */
public final class AttachmentsTableMigration extends Migration {

    public AttachmentsTableMigration(final int startVersion,  final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this run without error when the table is already there, and ON DELETE
        // CASCADE removes a ticket's attachments with it, but only on connections with foreign
        // keys enabled.
        database.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`identifier` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachment_ticket_identifier` TEXT NOT NULL, `attachment_uri` TEXT NOT NULL, `attachment_name` TEXT NOT NULL, `attachment_size` REAL NOT NULL, `attachment_type` TEXT NOT NULL, FOREIGN KEY(`attachment_ticket_identifier`) REFERENCES `tickets`(`ticket_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_attachment_ticket_identifier` ON `attachments` (`attachment_ticket_identifier`)");
    }
}
