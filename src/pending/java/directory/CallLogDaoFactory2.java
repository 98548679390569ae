package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke returns a new CallSummaryDao over the given database, uncached.
 */
public final class CallLogDaoFactory2 implements Function0<CallSummaryDao> {
    
    public final CallLogRoomDatabase_Impl database;
    
    public CallLogDaoFactory2(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }
    
    @Override
    public CallSummaryDao invoke() {
        return new CallSummaryDao(this.database);
    }
    
}
