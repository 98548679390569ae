/*
 * Adapts BlockedCountryDaoImpl construction to Kotlin's Function0, so code that takes a
 * no-argument supplier can create the DAO lazily, with the database handed to the constructor
 * fixed for every instance it produces.
 */
package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke returns a new BlockedCountryDaoImpl over the given database, uncached.
 */
public final class BlockedCountryDaoFactory implements Function0<BlockedCountryDaoImpl> {
    
    public final CallLogRoomDatabase_Impl database;
    
    public BlockedCountryDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }
    
    @Override
    public BlockedCountryDaoImpl invoke() {
        return new BlockedCountryDaoImpl(this.database);
    }
    
}
