/*
 * Inserts one PremiumStatusEntity on the given connection through the DAO's insertAdapter, as a
 * function of that connection.
 */
package directory

import androidx.sqlite.SQLiteConnection

public class RecordInsertAction(
    private val _this: PremiumDaoImpl,
    private val record: PremiumStatusEntity,
) : (SQLiteConnection) -> Unit {
  override operator fun invoke(_connection: SQLiteConnection) {
    _this.insertAdapter.insert(_connection, record)
  }
}
