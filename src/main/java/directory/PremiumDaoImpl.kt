/*
 * Implements PremiumStatusCache on top of a RoomDatabase: reads return a LiveData backed by
 * PremiumByIdQuery, and writes run through performBlocking as writable transactions. Inserts go
 * through PremiumInsertAdapter, whose INSERT OR REPLACE statement and bind method must agree on
 * the order of the sixteen columns. PremiumByIdQuery reads those same columns back by name.
 */
package directory

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

// dao implementation
class PremiumDaoImpl(val database: RoomDatabase) : PremiumStatusCache {

    // -- getters --

    override fun get(s: String?): LiveData<PremiumStatusEntity?>? {
        // The LiveData re-runs PremiumByIdQuery whenever Room's invalidation tracker reports a
        // change to premium_table; false means the query is not wrapped in a transaction.
        return database.invalidationTracker
            .createLiveData(arrayOf("premium_table"),false,PremiumByIdQuery(s))
    }

    // -- write operations --

    val insertAdapter = PremiumInsertAdapter()

    override fun insert(status: PremiumStatusEntity) {
        val insertWriter = RecordInsertAction(this,status)
        // The arguments are read-only false and in-transaction true, so the insert runs as a
        // writable transaction and blocks the caller until it completes.
        performBlocking(database, false, true, insertWriter)
    }

    override fun remove(s: String?) {
        val updateWriter = DeletePremiumById(s)
        // Runs DeletePremiumById for the given number in the same blocking, writable transaction
        // as insert.
        performBlocking(database, false, true, updateWriter)
    }

    class PremiumInsertAdapter : EntityInsertAdapter<PremiumStatusEntity>() {
        override fun createQuery(): String {
            // OR REPLACE means a second insert with an existing id overwrites that row instead of
            // failing on the key.
            return "INSERT OR REPLACE INTO `premium_table` (`id`,`mPremium`,`mForFrance`,`mType`,`mLastUpdate`,`mTariff`,`mEditor`,`mCategory`,`mColor`,`mOpCallCharged`,`mIncrementCost`,`mCurrency`,`mPriceSlices`,`mPricesPerSlice`,`mFixedFeeSlices`,`mFixedFeesPerSlice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: PremiumStatusEntity) {
            // Bind indices are 1-based and follow the column list in createQuery, so index 1 is id
            // and index 16 is mFixedFeesPerSlice.
            statement.bindText(1, entity.phoneNumber)
            val tmp = if (entity.premium) {
                1L
            } else {
                0L
            }
            // Booleans are stored as 1L or 0L; the reader maps any non-zero value back to true.
            statement.bindLong(2, tmp)
            val tmp_1 = if (entity.forFrance) {
                1L
            } else {
                0L
            }
            statement.bindLong(3, tmp_1)
            if (entity.type == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, entity.type)
            }
            statement.bindLong(5, entity.lastUpdate)
            if (entity.tariff == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, entity.tariff)
            }
            if (entity.editor == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, entity.editor)
            }
            if (entity.category == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, entity.category)
            }
            if (entity.color == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, entity.color)
            }
            statement.bindDouble(10, entity.opCallCharged)
            statement.bindLong(11, entity.incrementCost.toLong())
            if (entity.currency == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, entity.currency)
            }

            // the slice arrays are stored in their textual form
            val strPriceSlices = entity.priceSlices.contentToString()
            // contentToString writes intArrayOf(1, 2) as "[1, 2]", and that text is what
            // PremiumByIdQuery hands to the CivilityScreens parsers.
            if (strPriceSlices == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, strPriceSlices)
            }

            val strPricePerSlice = entity.pricesPerSlice.contentToString()
            if (strPricePerSlice == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, strPricePerSlice)
            }

            val strFixedFeesSlices =  entity.fixedFeeSlices.contentToString()
            if (strFixedFeesSlices == null) {
                statement.bindNull(15)
            } else {
                statement.bindText(15, strFixedFeesSlices)
            }

            val strFixedFeesPerSlice =  entity.fixedFeesPerSlice.contentToString()
            if (strFixedFeesPerSlice == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, strFixedFeesPerSlice)
            }
        }
    }
}
