/*
 * Builds a new PremiumDaoImpl over the database captured at construction on every invoke, so it
 * can act as a Kotlin no-argument factory function.
 */
package directory;

import com.orange.phone.database.CallLogRoomDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class PremiumStatusDaoFactory implements Function0<PremiumDaoImpl> {

    public final CallLogRoomDatabase_Impl database;

    public PremiumStatusDaoFactory(CallLogRoomDatabase_Impl database) {
        this.database = database;
    }


    @Override
    public final PremiumDaoImpl invoke() {
        return new PremiumDaoImpl(database);
    }
}
