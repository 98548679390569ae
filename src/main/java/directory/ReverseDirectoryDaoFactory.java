package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke returns a new ExternalProfileDaoImpl over the given database, with no caching.
 */
public final class ReverseDirectoryDaoFactory implements Function0<ExternalProfileDaoImpl> {
    
    public final CallLogRoomDatabase_Impl database;
    
    public ReverseDirectoryDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }
    
    @Override
    public ExternalProfileDaoImpl invoke() {
        return new ExternalProfileDaoImpl(this.database);
    }
    
}
