package directory

import app.deeplink.ContractsAction
import app.kernel.f0_2
import app.kernel.f_2
import app.kernel.x_2
import app.db.sqlite.c_2
import v6.d_2

public class SpamDaoImpl(
  @JvmField public val `__db`: x_2
) : SpamStatusDao {
  @JvmField public val insertAdapter: f_2<SpamStatusEntity> = object : f_2<SpamStatusEntity>() {
    // The 13 columns here match bind indices 1 to 13 in a() by position, so reordering one side
    // without the other writes values into the wrong columns. INSERT OR REPLACE replaces a row
    // that clashes on a unique key instead of failing.
    public override fun b(): String =
        "INSERT OR REPLACE INTO `spam_table` (`id`,`type`,`mIsSpam`,`mPositiveVotes`,`mNegativeVotes`,`mPositive33700Votes`,`mPositiveTopAppelant`,`mPositiveStopSecret`,`user_choice`,`mCategoryTelemarketing`,`mCategoryScam`,`mCategoryAcceptable`,`last_upd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun a(statement: d_2, entity: SpamStatusEntity) {
      statement.J(1, entity.number)
      statement.bindLong(2, entity.rangeType.value.toLong())
      // The isSpam and userChoice booleans are stored as integer 1 or 0.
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
    val _action = ContractsAction(number, 1)
    c_2.c(__db, false, true, _action)
  }

  public override fun insert(status: SpamStatusEntity) {
    val _action = TypedEntryWriter(this, status)
    c_2.c(__db, false, true, _action)
  }

  public override fun findByNumber(id: String?): f0_2? =
      __db.j().b(arrayOf("spam_table"), false,
      SpamStatusByIdQuery(id))
}
