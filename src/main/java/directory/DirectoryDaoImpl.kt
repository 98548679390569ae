/*
 * Stores and reads directory records in dir_table, keyed by phone number. The insert adapter turns
 * a DirectoryStatusEntity into an INSERT OR REPLACE row. deleteByNumber and insert run through
 * performBlocking as blocking write transactions. findByNumber returns LiveData that Room queries
 * again whenever dir_table is invalidated, so those writes reach its observers.
 */
package directory

import app.account.contact.AddressEditResultHandler
import app.account.contact.ConfirmAction
import app.usage3.FilterClickAction
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

public class DirectoryDaoImpl(
  @JvmField public val `__db`: RoomDatabase
) : ReverseDirectoryEntryDao {
  /**
   * Bind index n fills the n-th column listed in createQuery, so the SQL and bind must change
   * together. With OR REPLACE, an entity whose number already exists as id overwrites that row
   * instead of failing.
   */
  @JvmField public val insertAdapter: EntityInsertAdapter<DirectoryStatusEntity> = object : EntityInsertAdapter<DirectoryStatusEntity>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `dir_table` (`id`,`mName`,`mCategory`,`mSmallProfileImageUrl`,`mMediumProfileImageUrl`,`mReasonForCall`,`mSquareLogoUrl`,`mAvatarLogoUrl`,`mNormCategory`,`mStreet`,`mCity`,`mZipCode`,`mIsBusiness`,`mIsPerson`,`mIsCallerPresentation`,`mProviderIconUrl`,`mProvider`,`mLastUpdateTime`,`mHasBeenModifiedByUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: DirectoryStatusEntity) {
      // The number is bound with no null check as the id key; each nullable text field below
      // becomes SQL NULL when it is null.
      statement.bindText(1, entity.number)
      if (entity.name == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.name)
      }
      if (entity.category == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.category)
      }
      if (entity.smallProfileImageUrl == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, entity.smallProfileImageUrl)
      }
      if (entity.mediumProfileImageUrl == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, entity.mediumProfileImageUrl)
      }
      if (entity.reasonForCall == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.reasonForCall)
      }
      if (entity.squareLogoUrl == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.squareLogoUrl)
      }
      if (entity.avatarLogoUrl == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, entity.avatarLogoUrl)
      }
      if (entity.normCategory == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, entity.normCategory)
      }
      if (entity.street == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, entity.street)
      }
      if (entity.city == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, entity.city)
      }
      if (entity.zipCode == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, entity.zipCode)
      }
      // Flags are stored as 0 or 1 integers; for example isBusiness = true binds 1 at position 13,
      // mIsBusiness, and hasBeenModifiedByUser is encoded the same way at position 19.
      val _tmp: Int = if (entity.isBusiness) 1 else 0
      statement.bindLong(13, _tmp.toLong())
      val _tmp_1: Int = if (entity.isPerson) 1 else 0
      statement.bindLong(14, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isCallerPresentation) 1 else 0
      statement.bindLong(15, _tmp_2.toLong())
      if (entity.providerIconUrl == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, entity.providerIconUrl)
      }
      if (entity.provider == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, entity.provider)
      }
      statement.bindLong(18, entity.lastUpdateTime)
      val _tmp_3: Int = if (entity.hasBeenModifiedByUser) 1 else 0
      statement.bindLong(19, _tmp_3.toLong())
    }
  }

  /**
   * performBlocking runs the ConfirmAction built from id and 1 inside a write transaction, and the
   * calling thread waits until it has finished.
   */
  public override fun deleteByNumber(id: String?) {
    val _action = ConfirmAction(id, 1)
    performBlocking(__db, false, true, _action)
  }

  /**
   * The write runs as a FilterClickAction holding this DAO and status, inside a blocking write
   * transaction.
   */
  public override fun insert(status: DirectoryStatusEntity) {
    val _action = FilterClickAction(1, this, status)
    performBlocking(__db, false, true, _action)
  }

  /**
   * id must be non-null, since !! throws before any LiveData is made. The query block runs outside
   * a transaction on each dir_table invalidation, and its result is cast to a nullable entity, so
   * a missing row emits null.
   */
  public override fun findByNumber(id: String?): LiveData<DirectoryStatusEntity?>? {
      val query = AddressEditResultHandler(1, id!!)
      return __db.invalidationTracker.createLiveData(arrayOf("dir_table"), false) {
        query.invoke(it) as DirectoryStatusEntity?
      }
  }
}
