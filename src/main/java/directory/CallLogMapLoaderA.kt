/*
 * Given a map keyed by number, hands it to the DAO's fillDirectoryEntries along with the
 * connection fixed at construction, so every call uses that same connection.
 */
package directory

import androidx.collection.ArrayMap as RelationMap
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// lambda to fill the given relation map with directory entries
class CallLogMapLoaderA(val callLogDatabase: CallerInfoDao, val connection: DatabaseConnection) : Function1<RelationMap<String,MutableList<DirectoryStatusEntity>?>,Unit> {
    override fun invoke(map: RelationMap<String, MutableList<DirectoryStatusEntity>?>) {
        callLogDatabase.fillDirectoryEntries(connection,map)
    }
}
