package directory

import collection.RelationMap
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// lambda to fill the given relation map with premium info
class CallLogMapLoaderB(val callLogDatabase: CallerInfoDao, val connection: DatabaseConnection) : Function1<RelationMap<String,ArrayList<Any>>,Unit> {
    /**
     * Holds the connection so premium info can be filled with a one-argument call.
     */
    override fun invoke(map: RelationMap<String, ArrayList<Any>>) {
        callLogDatabase.fillPremiumInfo(connection,map)
    }
}
