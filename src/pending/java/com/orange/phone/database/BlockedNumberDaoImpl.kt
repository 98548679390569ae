package com.orange.phone.database

import app.db.sqlite.StatementUtil
import app.kernel.InsertionAdapter
import app.kernel.LookupResult
import androidx.room.RoomDatabase as RoomConfiguration
import consumption.ListUpdateFunction
import directory.BlockedNumberInsertAction
import directory.BlockedNumberQuery
import directory.BlockedNumbersQuery
import directory.CallLogCache
import statement.DatabaseStatement

class BlockedNumberDaoImpl(
    __db: RoomConfiguration,
) : CallLogCache {
    @JvmField
    val __db: RoomConfiguration

    @JvmField
    val __insertionAdapterOfBlockedNumberEntity: BlockedNumberInsertionAdapter

    init {
        this.__db = __db
        this.__insertionAdapterOfBlockedNumberEntity = BlockedNumberInsertionAdapter()
    }

    override fun insert(entity: BlockedNumberEntity) {
        StatementUtil.performBlocking(__db, false, true, BlockedNumberInsertAction(this, entity))
    }

    /**
     * The returned live data re-runs the query whenever the tracker reports a write to
     * blocked_number_table.
     */
    override fun get(number: String?): LookupResult? =
        __db.getInvalidationTracker().createLiveData(arrayOf("blocked_number_table"), false, BlockedNumberQuery(number))

    override fun remove(number: String) {
        StatementUtil.performBlocking(__db, false, true, ListUpdateFunction(number, 1))
    }

    override fun getAll(): LookupResult =
        __db.getInvalidationTracker().createLiveData(arrayOf("blocked_number_table"), false, BlockedNumbersQuery())

    class BlockedNumberInsertionAdapter :
        InsertionAdapter<BlockedNumberEntity>() {
        // number is the primary key, so inserting an existing number overwrites its cause and
        // lastUpdate.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `blocked_number_table` (`number`,`cause`,`lastUpdate`) VALUES (?,?,?)"

        override fun bind(
            statement: DatabaseStatement,
            entity: BlockedNumberEntity,
        ) {
            statement.bindText(1, entity.number)
            // Stored as the enum ordinal, so reordering BlockedCause constants changes the meaning
            // of existing rows. A null cause throws here, so insert needs a non-null cause.
            statement.bindLong(2, entity.cause!!.ordinal.toLong())
            statement.bindLong(3, entity.lastUpdate)
        }
    }
}
