package app.text.edit

import androidx.sqlite.SQLiteConnection
import com.orange.phone.database.CallerInfoDao
import directory.CallLogSummary
import directory.CallLogWithNumbersQuery

/**
 * The call log lookup of one number: its newest call with the spam, premium, directory and
 * external-profile entries of the number, or null when the number has no call.
 */
class NumberLookup(val number: String?, val callLogDatabase: CallerInfoDao) : Function1<SQLiteConnection, CallLogSummary?> {
    override fun invoke(connection: SQLiteConnection): CallLogSummary? =
        CallLogWithNumbersQuery(callLogDatabase).invoke(connection).firstOrNull { it.caller?.numberId == number }
}
