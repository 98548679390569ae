/*
 * Looks up one spam_table row by id and maps its columns into a SpamStatusEntity, or returns null
 * when no row exists. Column positions are resolved by name before the single step() call. Each
 * value is then read and converted, with integer flags turned into Booleans and the type code
 * turned into a SpamStatus. The prepared statement is closed in finally on every path, including
 * when lookup or conversion throws.
 */
package directory

import androidx.room.util.getColumnIndexOrThrow
import spam.SpamStatus
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress("ClassName", "LocalVariableName") public class SpamStatusByIdQuery(val spamId: String) : (SQLiteConnection) -> SpamStatusEntity? {
    public override operator fun invoke(_connection: SQLiteConnection): SpamStatusEntity? {
        // id is the table's primary key, so this query returns at most one row, and ORDER BY does
        // not change the result.
        val _sql: String = "SELECT * FROM spam_table WHERE id= ? ORDER BY id"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Statement parameters are numbered from 1, and the single ? placeholder takes spamId.
            _stmt.bindText(_argIndex, spamId)
            // Positions are looked up by name from the SELECT * result, so the reads below do not
            // depend on column order. A missing column throws here, before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _cursorIndexOfMIsSpam: Int = getColumnIndexOrThrow(_stmt, "mIsSpam")
            val _cursorIndexOfMPositiveVotes: Int = getColumnIndexOrThrow(_stmt, "mPositiveVotes")
            val _cursorIndexOfMNegativeVotes: Int = getColumnIndexOrThrow(_stmt, "mNegativeVotes")
            val _cursorIndexOfMPositive33700Votes: Int = getColumnIndexOrThrow(_stmt, "mPositive33700Votes")
            val _cursorIndexOfMPositiveTopAppelant: Int = getColumnIndexOrThrow(_stmt, "mPositiveTopAppelant")
            val _cursorIndexOfMPositiveStopSecret: Int = getColumnIndexOrThrow(_stmt, "mPositiveStopSecret")
            val _cursorIndexOfUserChoice: Int = getColumnIndexOrThrow(_stmt, "user_choice")
            val _cursorIndexOfMCategoryTelemarketing: Int = getColumnIndexOrThrow(_stmt, "mCategoryTelemarketing")
            val _cursorIndexOfMCategoryScam: Int = getColumnIndexOrThrow(_stmt, "mCategoryScam")
            val _cursorIndexOfMCategoryAcceptable: Int = getColumnIndexOrThrow(_stmt, "mCategoryAcceptable")
            val _cursorIndexOfLastUpd: Int = getColumnIndexOrThrow(_stmt, "last_upd")
            val _result: SpamStatusEntity?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_cursorIndexOfId)
                val _tmpType: SpamStatus
                // type is stored as an integer and mapped back through
                // SpamStatus.fromCode.
                _tmpType = SpamStatus.fromCode(_stmt.getLong(_cursorIndexOfType).toInt())
                val _tmpMIsSpam: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_cursorIndexOfMIsSpam).toInt()
                // Any non-zero stored value becomes true. For example, 1 and 5 both read as true,
                // and only 0 reads as false.
                _tmpMIsSpam = _tmp != 0
                val _tmpMPositiveVotes: Int
                _tmpMPositiveVotes = _stmt.getLong(_cursorIndexOfMPositiveVotes).toInt()
                val _tmpMNegativeVotes: Int
                _tmpMNegativeVotes = _stmt.getLong(_cursorIndexOfMNegativeVotes).toInt()
                val _tmpMPositive33_700Votes: Int
                _tmpMPositive33_700Votes = _stmt.getLong(_cursorIndexOfMPositive33700Votes).toInt()
                val _tmpMPositiveTopAppelant: Int
                _tmpMPositiveTopAppelant = _stmt.getLong(_cursorIndexOfMPositiveTopAppelant).toInt()
                val _tmpMPositiveStopSecret: Int
                _tmpMPositiveStopSecret = _stmt.getLong(_cursorIndexOfMPositiveStopSecret).toInt()
                val _tmpUserChoice: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_cursorIndexOfUserChoice).toInt()
                _tmpUserChoice = _tmp_1 != 0
                val _tmpMCategoryTelemarketing: Double
                _tmpMCategoryTelemarketing = _stmt.getDouble(_cursorIndexOfMCategoryTelemarketing)
                val _tmpMCategoryScam: Double
                _tmpMCategoryScam = _stmt.getDouble(_cursorIndexOfMCategoryScam)
                val _tmpMCategoryAcceptable: Double
                _tmpMCategoryAcceptable = _stmt.getDouble(_cursorIndexOfMCategoryAcceptable)
                val _tmpLastUpd: Long
                _tmpLastUpd = _stmt.getLong(_cursorIndexOfLastUpd)
                // The arguments are not passed in column order: mNegativeVotes comes after the
                // three other vote counts, and mCategoryScam comes before mCategoryTelemarketing.
                // Neighbouring arguments share a type, so a reordering here would still compile
                // but put values in the wrong fields.
                _result = SpamStatusEntity(_tmpId, _tmpType, _tmpMIsSpam, _tmpMPositiveVotes, _tmpMPositive33_700Votes, _tmpMPositiveTopAppelant, _tmpMPositiveStopSecret, _tmpMNegativeVotes, _tmpUserChoice, _tmpMCategoryScam, _tmpMCategoryTelemarketing, _tmpMCategoryAcceptable, _tmpLastUpd)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing the statement here releases it whether the method returns a row, returns
            // null, or throws from a column lookup or from SpamStatus.fromCode.
            _stmt.close()
        }
    }
}
