/*
 * Same shape as the unsynchronized helper stub, except that close holds the instance lock while it
 * throws.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.sqlite.core.SqliteOpenHelper;

import app.kernel.DatabaseDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Placeholder helper with a synchronized close: every operation except getDelegate throws. */
public final class SynchronizedSQLiteOpenHelperStub implements SqliteOpenHelper, DatabaseDelegate {
    @Override
    public final synchronized void close() {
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

    public SynchronizedSQLiteOpenHelperStub() {
        // The constructor throws a NullPointerException too, so calling new on this class always
        // fails and no instance is built this way.
        throw null;
    }
}
