package directory

import app.db.sqlite.m_2
import spam.SpamStatus
import v6.b_2
import v6.d_2

/**
 * Loads the spam_table row whose id equals spamId, or null when there is none.
 */
@Suppress("ClassName", "LocalVariableName") public class SpamStatusByIdQuery(val spamId: String) : (b_2) -> SpamStatusEntity? {
    public override operator fun invoke(_connection: b_2): SpamStatusEntity? {
        // id is the primary key, so at most one row can match and ORDER BY does not change the
        // result.
        val _sql: String = "SELECT * FROM spam_table WHERE id= ? ORDER BY id"
        val _stmt: d_2 = _connection.g1(_sql)
        try {
            var _argIndex: Int = 1
            // Bind positions start at 1, matching the single placeholder.
            _stmt.J(_argIndex, spamId)
            val _cursorIndexOfId: Int = m_2.d(_stmt, "id")
            val _cursorIndexOfType: Int = m_2.d(_stmt, "type")
            val _cursorIndexOfMIsSpam: Int = m_2.d(_stmt, "mIsSpam")
            val _cursorIndexOfMPositiveVotes: Int = m_2.d(_stmt, "mPositiveVotes")
            val _cursorIndexOfMNegativeVotes: Int = m_2.d(_stmt, "mNegativeVotes")
            val _cursorIndexOfMPositive33700Votes: Int = m_2.d(_stmt, "mPositive33700Votes")
            val _cursorIndexOfMPositiveTopAppelant: Int = m_2.d(_stmt, "mPositiveTopAppelant")
            val _cursorIndexOfMPositiveStopSecret: Int = m_2.d(_stmt, "mPositiveStopSecret")
            val _cursorIndexOfUserChoice: Int = m_2.d(_stmt, "user_choice")
            val _cursorIndexOfMCategoryTelemarketing: Int = m_2.d(_stmt, "mCategoryTelemarketing")
            val _cursorIndexOfMCategoryScam: Int = m_2.d(_stmt, "mCategoryScam")
            val _cursorIndexOfMCategoryAcceptable: Int = m_2.d(_stmt, "mCategoryAcceptable")
            val _cursorIndexOfLastUpd: Int = m_2.d(_stmt, "last_upd")
            val _result: SpamStatusEntity?
            if (_stmt.d1()) {
                val _tmpId: String
                _tmpId = _stmt.U0(_cursorIndexOfId)
                val _tmpType: SpamStatus
                // type is stored as an integer and mapped back through
                // SpamStatus.fromIntToSpamType.
                _tmpType = SpamStatus.fromIntToSpamType(_stmt.getLong(_cursorIndexOfType).toInt())
                val _tmpMIsSpam: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_cursorIndexOfMIsSpam).toInt()
                // Any non-zero stored value reads as true, not just 1.
                _tmpMIsSpam = _tmp != 0
                val _tmpMPositiveVotes: Int
                // Stored as INTEGER (64-bit) but narrowed with toInt(), which keeps only the low
                // 32 bits.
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
                // Constructor order differs from column order: negative votes come after
                // mPositiveStopSecret, and scam comes before telemarketing. Reordering these
                // arguments would silently swap values.
                _result = SpamStatusEntity(_tmpId, _tmpType, _tmpMIsSpam, _tmpMPositiveVotes, _tmpMPositive33_700Votes, _tmpMPositiveTopAppelant, _tmpMPositiveStopSecret, _tmpMNegativeVotes, _tmpUserChoice, _tmpMCategoryScam, _tmpMCategoryTelemarketing, _tmpMCategoryAcceptable, _tmpLastUpd)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The statement is closed on every path, including when reading a column throws.
            _stmt.close()
        }
    }
}
