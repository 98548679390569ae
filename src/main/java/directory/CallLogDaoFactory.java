/*
 * Builds a fresh SpamDaoImpl over the database captured at construction each time invoke runs, so
 * it can serve as a Kotlin no-argument factory function.
 */
package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class CallLogDaoFactory implements Function0<SpamDaoImpl> {

    public final CallLogRoomDatabase_Impl database;

    public CallLogDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }


    @Override
    public final SpamDaoImpl invoke() {
        return new SpamDaoImpl(database);
    }
}
