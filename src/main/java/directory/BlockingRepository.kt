/*
 * Opens the app's Room database file "anti_spam_db" once per process and exposes its DAOs as
 * fields. getInstance lazily creates one shared repository from AppHolder's context, using
 * double-checked locking on a volatile field. The constructor applies the same pattern to
 * CallLogRoomDatabase.INSTANCE, so a repository built directly still reuses the existing database
 * rather than opening a second one.
 */
package directory

import android.content.Context
import androidx.room.Room
import com.orange.phone.database.CallLogRoomDatabase
import common.AppHolder

class BlockingRepository(context: Context) {
    @JvmField val blockedNumberDao: CallLogCache
    @JvmField val callLogDao: PremiumNumberRoomDao
    @JvmField val callInfoStateDao: DirectoryService
    @JvmField val blockedCountryDao: DirectorySource
    @JvmField val premiumStatusDao: PremiumStatusCache
    @JvmField val spamStatusDao: SpamStatusDao
    @JvmField val directoryStatusDao: ReverseDirectoryEntryDao
    @JvmField val database: CallLogRoomDatabase

    init {
        // Builds the shared database once, on first use
        if (CallLogRoomDatabase.INSTANCE == null) {
            synchronized(CallLogRoomDatabase::class.java) {
                if (CallLogRoomDatabase.INSTANCE == null) {
                    // The application context is used so the long-lived database does not hold on
                    // to a short-lived Context such as an Activity.
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        CallLogRoomDatabase::class.java,
                        "anti_spam_db"
                    )
                    builder.addCallback(CallLogRoomDatabase.CALLBACK)
                    // These let an on-disk database at an older schema version be upgraded in
                    // place; Room will not open a version it has no migration path for.
                    builder.addMigrations(
                        CallLogRoomDatabase.FIRST_MIGRATION,
                        CallLogRoomDatabase.SECOND_MIGRATION,
                        CallLogRoomDatabase.THIRD_MIGRATION,
                        CallLogRoomDatabase.FOURTH_MIGRATION,
                        CallLogRoomDatabase.FIFTH_MIGRATION
                    )
                    CallLogRoomDatabase.INSTANCE = builder.build()
                }
            }
        }
        // By this point INSTANCE has been set, here or by another thread, so the non-null
        // assertion holds.
        database = CallLogRoomDatabase.INSTANCE!!
        // Each DAO getter is forced non-null, so a null result fails construction immediately with
        // an exception.
        blockedNumberDao = database.blockedNumberDao()!!
        callLogDao = database.callLogDao()!!
        callInfoStateDao = database.callInfoStateDao()!!
        blockedCountryDao = database.blockedCountryDao()!!
        premiumStatusDao = database.premiumStatusDao()!!
        spamStatusDao = database.spamStatusDao()!!
        directoryStatusDao = database.directoryStatusDao()!!
    }

    companion object {
        @Volatile
        private var instance: BlockingRepository? = null
        @JvmStatic
        fun getInstance(): BlockingRepository {
            if (instance == null) {
                synchronized(BlockingRepository::class.java) {
                    if (instance == null) {
                        instance = BlockingRepository(AppHolder.instance.context)
                    }
                }
            }
            // After the locked block, instance is set, so the assertion cannot fail on this path.
            return instance!!
        }
    }
}
