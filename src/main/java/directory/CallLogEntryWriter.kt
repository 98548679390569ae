/*
 * Given a connection, inserts the held call log entity through the DAO's insert adapter; the
 * entity is non-null by its type.
 */
package directory

import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

class CallLogEntryWriter(val callLogDatabase: CallerInfoDao , val callLogEntity : CallLogEntity) : Function1<DatabaseConnection,Unit> {
    override fun invoke(connection: DatabaseConnection) {
        callLogDatabase.insertAdapter.insert(connection,callLogEntity)
    }

}
