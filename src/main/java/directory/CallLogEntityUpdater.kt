/*
 * Given a database connection, applies the DAO's update adapter to the held call log entity; a
 * null entity makes the call a no-op, so no update statement runs.
 */
package directory

import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// Updates one call log row; does nothing for a null entity.
class CallLogEntityUpdater(val callLogDatabase: CallerInfoDao , val callLogEntity : CallLogEntity?) : Function1<DatabaseConnection,Unit> {
    override fun invoke(connection: DatabaseConnection) {
        val updateAdapter = callLogDatabase.updateAdapter
        val entity = callLogEntity
        if (entity != null) {
            updateAdapter.handle(connection, entity)
        }
    }
}
