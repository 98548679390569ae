/*
 * Supplies a non-null DatabaseConnection through its single method, getConnectionPool.
 */
package app.database;

import org.jetbrains.annotations.NotNull;

import app.sqlite.DatabaseConnection;

public interface PoolProvider {
    @NotNull DatabaseConnection getConnectionPool();
}
