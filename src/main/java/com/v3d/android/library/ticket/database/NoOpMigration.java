/*
 * Gives Room a path between the two given versions without running any SQL, so data and schema
 * stay as they are.
 */
package com.v3d.android.library.ticket.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration that changes nothing in the schema.
 */
public final class NoOpMigration extends Migration {

    public NoOpMigration(final int startVersion,  final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        // nothing
    }
}
