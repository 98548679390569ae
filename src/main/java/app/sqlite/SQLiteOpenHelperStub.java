/*
 * Gives the SQLite open-helper and delegate interfaces bodies that do no database work.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.sqlite.core.SqliteOpenHelper;

import app.kernel.DatabaseDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Placeholder helper: every operation except getDelegate throws. */
public final class SQLiteOpenHelperStub implements SqliteOpenHelper, DatabaseDelegate {
    @Override
    public final void close() {
        // Because this throws a null reference, callers get a NullPointerException rather than any
        // SQLite error.
        throw null;
    }

    @Override
    @Nullable
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    @NotNull
    public final SqliteOpenHelper getDelegate() {
        return null;
    }

    @Override
    @NotNull
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }
}
