/*
 * Loads every blocked number, newest first, mapping each row exactly as the single-number lookup
 * does, including the null-cause handling. An empty table gives an empty list.
 */
package directory

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.orange.phone.database.BlockedHelper
import com.orange.phone.database.BlockedNumberEntity

class BlockedNumbersQuery : (SQLiteConnection) -> List<BlockedNumberEntity> {
  override fun invoke(_connection: SQLiteConnection): List<BlockedNumberEntity> {
    // DESC puts larger timestamps first, so a row with lastUpdate 200 comes before one with 100.
    val _sql: String = "SELECT * FROM blocked_number_table ORDER BY lastUpdate DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
      val _columnIndexOfCause: Int = getColumnIndexOrThrow(_stmt, "cause")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _result: MutableList<BlockedNumberEntity> = mutableListOf<BlockedNumberEntity>()
      // Each step advances one row, and the loop ends when step() returns false, so every row is
      // added exactly once.
      while (_stmt.step()) {
        val _item: BlockedNumberEntity
        val _tmpNumber: String
        _tmpNumber = _stmt.getText(_columnIndexOfNumber)
        val _tmpCause: BlockedHelper.BlockedCause?
        if (_stmt.isNull(_columnIndexOfCause)) {
          _tmpCause = null
        } else {
          _tmpCause = BlockedHelper.BlockedCause.fromCode(_stmt.getLong(_columnIndexOfCause).toInt())
        }
        val _tmpLastUpdate: Long
        _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
        _item = BlockedNumberEntity(_tmpNumber,_tmpCause,_tmpLastUpdate)
        _result.add(_item)
      }
      return _result
    } finally {
      // Always releases the statement, whether the loop finishes or throws.
      _stmt.close()
    }
  }
}
