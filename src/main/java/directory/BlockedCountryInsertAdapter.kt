/*
 * Supplies the SQL and the value binding that Room's insert adapter uses to write a
 * BlockedCountryEntity. INSERT OR REPLACE means inserting an existing countryCode overwrites that
 * row, for example refreshing its lastUpdate.
 */
package directory

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class BlockedCountryInsertAdapter : EntityInsertAdapter<BlockedCountryEntity>() {
	override protected fun createQuery(): String =
	   "INSERT OR REPLACE INTO `blocked_countries_table` (`countryCode`,`lastUpdate`) VALUES (?,?)"

	/**
	 * Positions 1 and 2 follow the column order of the query: countryCode first, then lastUpdate.
	 */
	override protected fun bind(statement: SQLiteStatement, entity: BlockedCountryEntity) {
	   statement.bindText(1, entity.countryCode)
	   statement.bindLong(2, entity.lastUpdate)
	}
}
