/*
 * Creates a fresh BlockedNumberDaoImpl over the stored database on every invoke, so Kotlin code
 * taking a Function0 can build the DAO lazily.
 */
package directory;

import com.orange.phone.database.BlockedNumberDaoImpl;
import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class SpamDaoFactory implements Function0<BlockedNumberDaoImpl> {
    
    public final CallLogRoomDatabase_Impl database;
    
    public SpamDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }
    
    @Override
    public BlockedNumberDaoImpl invoke() {
        return new BlockedNumberDaoImpl(this.database);
    }
    
}
