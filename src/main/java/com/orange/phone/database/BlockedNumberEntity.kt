/*
 * A Room row for blocked_number_table, keyed by number and holding a cause and a lastUpdate value.
 */
package com.orange.phone.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Objects

@Entity(tableName = "blocked_number_table")
class BlockedNumberEntity(
    @JvmField @PrimaryKey val number: String,
    @JvmField val cause: BlockedHelper.BlockedCause?,
    @JvmField val lastUpdate: Long,
) {
    /**
     * Equality and hash use only number, matching the primary key, so two entities with the same
     * number but different causes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? BlockedNumberEntity ?: return false
        return number == that.number
    }

    override fun hashCode(): Int = Objects.hash(number)

    override fun toString(): String =
        "BlockNumberEntity{number='$number', cause=$cause, lastTimeUpd=$lastUpdate}"
}
