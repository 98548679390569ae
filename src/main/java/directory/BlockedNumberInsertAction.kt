/*
 * Packages one BlockedNumberEntity insert as a function of a connection, so it can run wherever a
 * connection-taking block is expected. The insert goes through the DAO's insertion adapter, whose
 * SQL decides what happens on a conflict.
 */
package directory

import androidx.sqlite.SQLiteConnection
import com.orange.phone.database.BlockedNumberDaoImpl
import com.orange.phone.database.BlockedNumberEntity

public class BlockedNumberInsertAction(
    private val _this: BlockedNumberDaoImpl,
    private val blockedNumberEntity: BlockedNumberEntity,
) : (SQLiteConnection) -> Unit {
  override operator fun invoke(_connection: SQLiteConnection) {
    _this.__insertionAdapterOfBlockedNumberEntity.insert(_connection, blockedNumberEntity)
  }
}
