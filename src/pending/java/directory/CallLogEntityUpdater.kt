package directory

import app.db.sqlite.ChangesUtil
import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// Updates one call log row; does nothing for a null entity.
class CallLogEntityUpdater(val callLogDatabase: CallerInfoDao , val callLogEntity : CallLogEntity?) : Function1<DatabaseConnection,Unit> {
    override fun invoke(connection: DatabaseConnection) {
        val updateAdapter = callLogDatabase.updateAdapter
        val entity = callLogEntity
        if (entity != null) {
            // The entity id is bound both as the new id and in WHERE. OR REPLACE resolves a
            // constraint conflict by removing the conflicting row instead of failing.
            connection.prepare(
                "UPDATE OR REPLACE `call_log_table` SET `id` = ?,`tel` = ?,`number_id` = ?,`date` = ?,`type` = ?,`loc` = ?,`net_mcc` = ?,`voicemail` = ?,`anonymous` = ?,`deleted` = ? WHERE `id` = ?"
            ).use { statement ->
                updateAdapter.bind(statement, entity)
                statement.step()
            }
            ChangesUtil.countChanges(connection)
        }
    }
}
