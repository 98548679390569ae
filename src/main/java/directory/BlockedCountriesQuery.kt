/*
 * Reads every row of blocked_countries_table into a list of BlockedCountryEntity, in whatever
 * order SQLite returns them, since there is no ORDER BY. BlockedCountryDaoImpl.getAll passes it as
 * the query block of its LiveData.
 */
package directory

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class BlockedCountriesQuery : (SQLiteConnection) -> List<BlockedCountryEntity> {
    override fun invoke(_connection: SQLiteConnection): List<BlockedCountryEntity> {
        val _sql: String = "SELECT * FROM blocked_countries_table"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the table lacks the column.
            val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
            val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
            val _result: MutableList<BlockedCountryEntity> = mutableListOf<BlockedCountryEntity>()
            // step() returns false after the last row, so an empty table yields an empty list,
            // never null.
            while (_stmt.step()) {
                val _item: BlockedCountryEntity
                val _tmpCountryCode: String
                _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
                val _tmpLastUpdate: Long
                _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
                _item = BlockedCountryEntity(_tmpCountryCode,_tmpLastUpdate)
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs on both the normal return and an exception, so the prepared statement is always
            // released.
            _stmt.close()
        }
    }
}
