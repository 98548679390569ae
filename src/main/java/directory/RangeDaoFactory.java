/*
 * Builds a new DirectoryDaoImpl over the database captured at construction on every invoke, so it
 * can serve as a Kotlin no-argument factory function.
 */
package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class RangeDaoFactory implements Function0<DirectoryDaoImpl> {

    public final CallLogRoomDatabase_Impl database;

    public RangeDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }


    @Override
    public final DirectoryDaoImpl invoke() {
        return new DirectoryDaoImpl(database);
    }
}
