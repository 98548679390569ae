/*
 * Reads call_log_table newest first in two passes over one prepared statement and returns one
 * CallLogSummary per row. The first pass collects each distinct non-null number_id as a key in
 * four maps, each starting with an empty list. The DAO's fill methods then receive those maps on
 * the same connection. The second pass rebuilds each row's CallLogEntity and attaches the lists
 * stored under its number. The statement is closed in a finally block whether the read returns or
 * throws.
 */
package directory

import androidx.collection.ArrayMap as RelationMap
import androidx.room.util.getColumnIndex
import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallTypeResolver
import com.orange.phone.database.CallerInfoDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection

// Loads every call log row together with the entries related to its number.
class CallLogWithNumbersQuery(val callLogDatabase: CallerInfoDao) : Function1<DatabaseConnection,List<CallLogSummary>> {
    override fun invoke(connection: DatabaseConnection): List<CallLogSummary> {
         val statement = connection.prepare("SELECT * FROM call_log_table ORDER BY date DESC")
        try {
            // Column positions are looked up once by name and reused for every row in both passes.
            val idIndex: Int = getColumnIndex(statement, "id")
            val telIndex: Int = getColumnIndex(statement, "tel")
            val idNumberId: Int = getColumnIndex(statement, "number_id")
            val dateIndex: Int = getColumnIndex(statement, "date")
            val typeIndex: Int = getColumnIndex(statement, "type")
            val locIndex: Int = getColumnIndex(statement, "loc")
            val netMccIndex: Int = getColumnIndex(statement, "net_mcc")
            val fromVoicemailIndex: Int = getColumnIndex(statement, "voicemail")
            val isAnonymousIndex: Int = getColumnIndex(statement, "anonymous")
            val originIndex: Int = getColumnIndex(statement, "deleted")

            // number => related entries
            val spamInfoMap = RelationMap<String, MutableList<SpamStatusEntity>>()
            val premiumInfoMap = RelationMap<String, MutableList<PremiumStatusEntity>>()
            val externalProfileMap = RelationMap<String, MutableList<CallInfoState>>()
            val directoryMap = RelationMap<String, MutableList<DirectoryStatusEntity>?>()

            // Pass one reads the same number_id four times, once per map. The containsKey check
            // keeps a repeated number from replacing its list, so rows 'a', 'b', 'a' give each map
            // two keys.
            while (statement.step()) {
                val key = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                if (null != key && !spamInfoMap.containsKey(key)) {
                    spamInfoMap.put(key, ArrayList())
                }
                val key2 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                if (null != key2 && !premiumInfoMap.containsKey(key2)) {
                    premiumInfoMap.put(key2, ArrayList())
                }
                val key3 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                if (null != key3 && !directoryMap.containsKey(key3)) {
                    directoryMap.put(key3, ArrayList())
                }
                val key4 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                if (null != key4 && !externalProfileMap.containsKey(key4)) {
                    externalProfileMap.put(key4, ArrayList())
                }
            }
            // Rewinds the statement so the second while loop starts again from the first row
            // instead of finding the cursor already exhausted.
            statement.reset()

            // fill spam info
            callLogDatabase.fillSpamInfo(connection, spamInfoMap)
            // fill premium info
            callLogDatabase.fillPremiumInfo(connection, premiumInfoMap)
            // These calls run between the passes because pass two only reads lists out of the maps
            // and adds nothing to them itself.
            callLogDatabase.fillDirectoryEntries(connection, directoryMap)
            callLogDatabase.fillExternalProfiles(connection, externalProfileMap)

            // second pass: one summary per row, joined with the filled maps
            val vret = ArrayList<CallLogSummary>()
            // Rows come back in the same date DESC order as in pass one, so the returned list is
            // newest first.
            while (statement.step()) {
                val entity:CallLogEntity?
                if ((
                    (((((((((statement.isNull(idIndex) && statement.isNull(telIndex)) && statement.isNull(idNumberId))
                        && statement.isNull(dateIndex)) && statement.isNull(typeIndex)) && statement.isNull(locIndex))
                        && statement.isNull(netMccIndex)) && statement.isNull(fromVoicemailIndex))
                        && statement.isNull(isAnonymousIndex)) && statement.isNull(originIndex))
                )) {
                    // A row whose ten columns are all null yields a summary with a null caller,
                    // while its lists are still attached.
                    entity = null
                } else {
                    val tmpTel = if (statement.isNull(telIndex)) null else statement.getText(telIndex)
                    val tmpIdNumberId = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                    val tmpDate = statement.getLong(dateIndex)
                    val tmpType = statement.getLong(typeIndex).toInt()
                    val tmpLoc = if (statement.isNull(locIndex)) null else statement.getText(locIndex)
                    val tmpNetMcc = statement.getText(netMccIndex)
                    // Integer flags become booleans: 0 is false and any other value, such as 1, is
                    // true.
                    val tmpFromVoicemail = statement.getLong(fromVoicemailIndex).toInt() != 0
                    val tmpIsAnonymous = statement.getLong(isAnonymousIndex).toInt() != 0
                    val tmpOrigin = statement.getLong(originIndex).toInt() != 0
                    // The !! means a row with any non-null column must also have number_id set, or
                    // this throws NullPointerException. The int type is mapped by CallTypeResolver
                    // before construction.
                    entity = CallLogEntity(tmpTel, tmpIdNumberId!!, tmpDate, CallTypeResolver.fromIntToCallLogType(tmpType), tmpLoc, tmpNetMcc, tmpFromVoicemail, tmpIsAnonymous, tmpOrigin)
                    val _tmpId = statement.getLong(idIndex).toInt()
                    // The id is not a constructor argument, so it is set on the entity afterwards.
                    entity.id = _tmpId
                }
                val key = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                // getValue cannot miss here because pass one added every non-null number_id as a
                // key; a null number gets a fresh empty list instead. Rows that share a number
                // receive the same list object, not copies.
                val collectionSpamList = if (key != null) spamInfoMap.getValue(key) else ArrayList()
                val key2 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                val collectionPremiumList = if (key2 != null) premiumInfoMap.getValue(key2) else ArrayList()
                val key3 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                val collectionDirectoryList = if (key3 != null) directoryMap.getValue(key3) else ArrayList()
                val key4 = if (statement.isNull(idNumberId)) null else statement.getText(idNumberId)
                val collectionExternalProfilesList = if (key4 != null) externalProfileMap.getValue(key4) else ArrayList()
                val item: CallLogSummary = CallLogSummary()
                item.caller = entity
                item.spamList = collectionSpamList
                item.premiumList = collectionPremiumList
                item.directoryList = collectionDirectoryList
                item.externalProfiles = collectionExternalProfilesList
                vret.add(item)
            }
            return vret
        } finally {
            statement.close()
        }
    }
}
