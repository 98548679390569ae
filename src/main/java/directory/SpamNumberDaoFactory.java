/*
 * Builds a new CallerInfoDao over the database captured at construction on every invoke, so it can
 * serve as a Kotlin no-argument factory function.
 */
package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;
import com.orange.phone.database.CallerInfoDao;

import kotlin.jvm.functions.Function0;

public final class SpamNumberDaoFactory implements Function0<CallerInfoDao> {

    public final CallLogRoomDatabase_Impl database;

    public SpamNumberDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }


    @Override
    public final CallerInfoDao invoke() {
        return new CallerInfoDao(database);
    }
}
