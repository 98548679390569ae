/*
 * Stores and reads blocked numbers in blocked_number_table for the CallLogCache interface. Writes
 * go through Room's performBlocking as blocking write transactions, with the work handed to
 * BlockedNumberInsertAction or ListUpdateFunction. Reads return LiveData that Room recomputes
 * after that table changes, and the nested adapter turns one entity into a row for an
 * insert-or-replace statement.
 */
package com.orange.phone.database

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.room.RoomDatabase as RoomConfiguration
import consumption.ListUpdateFunction
import directory.BlockedNumberInsertAction
import directory.BlockedNumberQuery
import directory.BlockedNumbersQuery
import directory.CallLogCache
import androidx.sqlite.SQLiteStatement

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
        performBlocking(__db, false, true, BlockedNumberInsertAction(this, entity))
    }

    /**
     * Whenever the invalidation tracker reports a change to blocked_number_table, the LiveData
     * reruns BlockedNumberQuery, so a later insert or remove refreshes observers.
     */
    override fun get(number: String?): LiveData<BlockedNumberEntity?> =
        __db.invalidationTracker.createLiveData(arrayOf("blocked_number_table"), false, BlockedNumberQuery(number))

    override fun remove(number: String) {
        performBlocking(__db, false, true, ListUpdateFunction(number, 1))
    }

    override fun getAll(): LiveData<List<BlockedNumberEntity>> =
        __db.invalidationTracker.createLiveData(arrayOf("blocked_number_table"), false, BlockedNumbersQuery())

    class BlockedNumberInsertionAdapter :
        EntityInsertAdapter<BlockedNumberEntity>() {
        // Number is the primary key, so inserting an existing number replaces its row, and the new
        // cause and lastUpdate overwrite the old ones.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `blocked_number_table` (`number`,`cause`,`lastUpdate`) VALUES (?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: BlockedNumberEntity,
        ) {
            statement.bindText(1, entity.number)
            // The cause is stored as its enum ordinal, so reordering BlockedCause changes what
            // stored rows mean, and a null cause throws here.
            statement.bindLong(2, entity.cause!!.ordinal.toLong())
            statement.bindLong(3, entity.lastUpdate)
        }
    }
}
