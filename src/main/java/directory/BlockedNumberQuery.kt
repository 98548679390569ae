/*
 * Looks up one row of blocked_number_table by exact number and maps it to a BlockedNumberEntity. A
 * stored cause code becomes a BlockedCause through fromCode, and a NULL cause stays null. It
 * returns null when no row matches.
 */
package directory

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.orange.phone.database.BlockedHelper
import com.orange.phone.database.BlockedNumberEntity

class BlockedNumberQuery(
    private val number: String?,
) : (SQLiteConnection) -> BlockedNumberEntity? {
  override operator fun invoke(_connection: SQLiteConnection): BlockedNumberEntity? {
    val _sql: String = "SELECT * FROM blocked_number_table WHERE number= ? ORDER BY number"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Bound at position 1 before stepping (a null number as NULL, which matches no row); an
      // unmatched number yields null.
      if (number == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, number)
      }
      // Column positions are resolved by name after binding; a missing column throws before any
      // row is read.
      val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
      val _columnIndexOfCause: Int = getColumnIndexOrThrow(_stmt, "cause")
      val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
      val _result: BlockedNumberEntity?
      if (_stmt.step()) {
        val _tmpNumber: String
        _tmpNumber = _stmt.getText(_columnIndexOfNumber)
        val _tmpCause: BlockedHelper.BlockedCause?
        if (_stmt.isNull(_columnIndexOfCause)) {
          _tmpCause = null
        } else {
          // The code is stored as a 64-bit integer and narrowed to Int for fromCode; for example,
          // a stored 2 becomes fromCode(2).
          _tmpCause = BlockedHelper.BlockedCause.fromCode(_stmt.getLong(_columnIndexOfCause).toInt())
        }
        val _tmpLastUpdate: Long
        _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
        _result = BlockedNumberEntity(_tmpNumber,_tmpCause,_tmpLastUpdate)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closes the statement on every path, including when getColumnIndexOrThrow or fromCode
      // throws.
      _stmt.close()
    }
  }
}
