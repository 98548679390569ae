/*
 * Keeps one SpamStatusEntity per phone number in spam_table. The insert adapter writes its votes,
 * flags and scores; deleteByNumber and insert run blocking write transactions, and findByNumber
 * returns LiveData that runs its query again whenever spam_table is invalidated.
 */
package directory

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public class SpamDaoImpl(
  @JvmField public val `__db`: RoomDatabase
) : SpamStatusDao {
  /**
   * The 13 bind positions follow the column order of createQuery. rangeType is stored as its
   * integer code, the booleans as 0 or 1, and the three category scores as doubles; for example
   * isSpam = false binds 0 at position 3.
   */
  @JvmField public val insertAdapter: EntityInsertAdapter<SpamStatusEntity> = object : EntityInsertAdapter<SpamStatusEntity>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `spam_table` (`id`,`type`,`mIsSpam`,`mPositiveVotes`,`mNegativeVotes`,`mPositive33700Votes`,`mPositiveTopAppelant`,`mPositiveStopSecret`,`user_choice`,`mCategoryTelemarketing`,`mCategoryScam`,`mCategoryAcceptable`,`last_upd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: SpamStatusEntity) {
      statement.bindText(1, entity.number)
      statement.bindLong(2, entity.rangeType.code.toLong())
      val _tmp: Int = if (entity.isSpam) 1 else 0
      statement.bindLong(3, _tmp.toLong())
      statement.bindLong(4, entity.positiveVotes.toLong())
      statement.bindLong(5, entity.negativeVotes.toLong())
      statement.bindLong(6, entity.positive33700Votes.toLong())
      statement.bindLong(7, entity.positiveTopAppelant.toLong())
      statement.bindLong(8, entity.positiveStopSecret.toLong())
      val _tmp_1: Int = if (entity.userChoice) 1 else 0
      statement.bindLong(9, _tmp_1.toLong())
      statement.bindDouble(10, entity.telemarketingScore)
      statement.bindDouble(11, entity.scamScore)
      statement.bindDouble(12, entity.acceptableScore)
      statement.bindLong(13, entity.lastUpdateTime)
    }
  }

  public override fun deleteByNumber(number: String) {
    // use closes the statement after step runs the delete; a number with no row deletes nothing,
    // and the block returns Unit.
    val _action = { connection: SQLiteConnection ->
      connection.prepare("DELETE FROM spam_table WHERE id= ?").use { it.bindText(1, number); it.step() }
      Unit
    }
    performBlocking(__db, false, true, _action)
  }

  public override fun insert(status: SpamStatusEntity) {
    val _action = TypedEntryWriter(this, status)
    performBlocking(__db, false, true, _action)
  }

  /**
   * id must be non-null, since !! throws otherwise. The query is SpamStatusByIdQuery, run outside
   * a transaction.
   */
  public override fun findByNumber(id: String?): LiveData<SpamStatusEntity?>? =
      __db.invalidationTracker.createLiveData(arrayOf("spam_table"), false,
      SpamStatusByIdQuery(id!!))
}
