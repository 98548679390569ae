/*
 * Declares an accessor that returns a non-null SqliteOpenHelper.
 */
package app.kernel;

import app.sqlite.core.SqliteOpenHelper;

import org.jetbrains.annotations.NotNull;

public interface DatabaseDelegate {
    @NotNull
    SqliteOpenHelper getDelegate();
}
