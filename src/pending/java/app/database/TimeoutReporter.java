/*
 * Builds a timeout message that names a reader or writer connection and dumps the writer pool's
 * state, then the reader pool's. It raises that message as an SQLException through
 * SQLiteDriverUtil, then rethrows, prints or drops the exception by the pools' error mode.
 */
package app.database;

import android.database.SQLException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.sqlite.SQLiteDriverUtil;

public final class TimeoutReporter implements Function0 {
    public final boolean isReader;
    public final ConnectionPools pools;

    public TimeoutReporter(ConnectionPools pools, boolean isReader) {
        this.pools = pools;
        this.isReader = isReader;
    }

    @Override
    public final Object invoke() {
        String desc = isReader ? "reader" : "writer";

        StringBuilder sb = new StringBuilder();
        sb.append("Timed out attempting to acquire a " + desc + " connection.")
                .append("\n\n")
                .append("Writer pool:\n");

        pools.writerPool.appendState(sb);
        sb.append("Reader pool:").append('\n');

        pools.readerPool.appendState(sb);
        String message = sb.toString();

        // Only android.database.SQLException is caught here; any other exception from the helper
        // propagates.
        try {
            SQLiteDriverUtil.throwSqlError(5, message);
            // Not reached: the call above always throws
            throw null;
        } catch (SQLException e) {
            // Mode 1 rethrows; mode 2 prints the stack trace and returns Unit; any other mode
            // returns Unit silently.
            switch (pools.errorMode) {
                case 1:
                    throw e;
                case 2:
                    e.printStackTrace();
                    break;
            }

            return Unit.INSTANCE;
        }
    }
}
