/*
 * Keeps one CallInfoState per phone number in external_profile_table. saveProfile and removeNumber
 * each run a blocking write transaction through performBlocking. findProfile returns LiveData that
 * reruns a SELECT whenever the table is invalidated. The insert adapter and findProfile mirror
 * each other: each column written by bind is read back by name, and the two Uri fields are stored
 * as their string form. If a column is renamed in the schema and only one side is updated, the
 * insert fails, or getColumnIndexOrThrow throws when the profile is read.
 */
package directory

import android.net.Uri
import app.usage3.BillPdfAction
import app.usage3.ReportStateObserver
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public class ExternalProfileDaoImpl(@JvmField public val `__db`: RoomDatabase) : DirectoryService {
  /**
   * The 14 bind positions follow the column list in createQuery. Because the statement is INSERT
   * OR REPLACE, saving a profile whose number already exists as id replaces that whole row.
   */
  @JvmField public val insertAdapter: EntityInsertAdapter<CallInfoState> =
      object : EntityInsertAdapter<CallInfoState>() {

    public override fun bind(statement: SQLiteStatement, entity: CallInfoState) {
      // number is bound with no null check as the id key; every other text field is bound as SQL
      // NULL when null.
      statement.bindText(1, entity.number)
      if (entity.name == null) {
        statement.bindNull(2)
      }
      else {
        statement.bindText(2, entity.name!!)
      }
      // A null contactUri is stored as SQL NULL in column 3.
      // findProfile then returns a null Uri for it.
      val _tmpContactUri: String? = entity.contactUri?.toString()
      if (_tmpContactUri == null) {
        statement.bindNull(3)
      }
      else {
        statement.bindText(3, _tmpContactUri)
      }
      if (entity.directoryType == null) {
        statement.bindNull(4)
      }
      else {
        statement.bindText(4, entity.directoryType!!)
      }
      if (entity.directoryName == null) {
        statement.bindNull(5)
      }
      else {
        statement.bindText(5, entity.directoryName!!)
      }
      // As with contactUri, a null photoUri is stored as SQL NULL.
      val _tmpPhotoUri: String? = entity.photoUri?.toString()
      if (_tmpPhotoUri == null) {
        statement.bindNull(6)
      }
      else {
        statement.bindText(6, _tmpPhotoUri)
      }
      if (entity.phones == null) {
        statement.bindNull(7)
      }
      else {
        statement.bindText(7, entity.phones!!)
      }
      if (entity.emails == null) {
        statement.bindNull(8)
      }
      else {
        statement.bindText(8, entity.emails!!)
      }
      if (entity.locations == null) {
        statement.bindNull(9)
      }
      else {
        statement.bindText(9, entity.locations!!)
      }
      if (entity.title == null) {
        statement.bindNull(10)
      }
      else {
        statement.bindText(10, entity.title!!)
      }
      if (entity.company == null) {
        statement.bindNull(11)
      }
      else {
        statement.bindText(11, entity.company!!)
      }
      // updTime is a non-null Long, bound directly at position 12 and read back with getLong.
      statement.bindLong(12, entity.updTime)
      if (entity.firstName == null) {
        statement.bindNull(13)
      }
      else {
        statement.bindText(13, entity.firstName!!)
      }
      if (entity.lastName == null) {
        statement.bindNull(14)
      }
      else {
        statement.bindText(14, entity.lastName!!)
      }
    }

    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `external_profile_table` (`id`,`mName`,`mContactUri`,`mDirectoryType`,`mDirectoryName`,`photo_uri`,`phones`,`emails`,`locations`,`title`,`company`,`upd_time`,`first_name`,`last_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * The delete runs a ReportStateObserver built from the number and 1 inside a blocking write
   * transaction.
   */
  public override fun removeNumber(number: String) {
    val _action = ReportStateObserver(number, 1)
    performBlocking(__db, false, true, _action)
  }

  /**
   * Runs a BillPdfAction holding this DAO and status in a blocking write transaction, so the
   * caller's thread waits for it to finish.
   */
  public override fun saveProfile(status: CallInfoState) {
    val _action = BillPdfAction(1, this, status)
    performBlocking(__db, false, true, _action)
  }

  /**
   * Unlike the dir_table lookup, a null id is accepted here. On each invalidation of
   * external_profile_table the block prepares a fresh statement on the connection Room supplies,
   * and finally closes it even if a read throws.
   */
  public override fun findProfile(id: String?): LiveData<CallInfoState?>? =
      __db.invalidationTracker.createLiveData(arrayOf("external_profile_table"), false) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM external_profile_table WHERE id = ? ORDER BY id")
        try {
          // A null id is bound as SQL NULL, which matches no row, so the query block returns null.
          if (id == null) {
            _stmt.bindNull(1)
          } else {
            _stmt.bindText(1, id)
          }
          // Indexes are looked up by name, not position, so the column order of SELECT * does not
          // matter; any name the result lacks makes getColumnIndexOrThrow throw.
          val _cursorIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "mName")
          val _cursorIndexOfContactUri: Int = getColumnIndexOrThrow(_stmt, "mContactUri")
          val _cursorIndexOfDirectoryType: Int = getColumnIndexOrThrow(_stmt, "mDirectoryType")
          val _cursorIndexOfDirectoryName: Int = getColumnIndexOrThrow(_stmt, "mDirectoryName")
          val _cursorIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "photo_uri")
          val _cursorIndexOfPhones: Int = getColumnIndexOrThrow(_stmt, "phones")
          val _cursorIndexOfEmails: Int = getColumnIndexOrThrow(_stmt, "emails")
          val _cursorIndexOfLocations: Int = getColumnIndexOrThrow(_stmt, "locations")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _cursorIndexOfCompany: Int = getColumnIndexOrThrow(_stmt, "company")
          val _cursorIndexOfUpdTime: Int = getColumnIndexOrThrow(_stmt, "upd_time")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
          val _result: CallInfoState?
          // Only the first matching row is read.
          if (_stmt.step()) {
            // id is read without a null check because bind fills position 1 with bindText, never
            // with NULL.
            val _tmpNumber: String = _stmt.getText(_cursorIndexOfNumber)
            val _tmpName: String? = if (_stmt.isNull(_cursorIndexOfName)) null else _stmt.getText(_cursorIndexOfName)
            val _tmpContactUriText: String? =
                if (_stmt.isNull(_cursorIndexOfContactUri)) null else _stmt.getText(_cursorIndexOfContactUri)
            // Stored text becomes a Uri again through Uri.parse. For example, a profile saved with
            // a null contactUri holds NULL and yields null here, while any stored string yields a
            // parsed Uri.
            val _tmpContactUri: Uri? = if (_tmpContactUriText == null) null else Uri.parse(_tmpContactUriText)
            val _tmpDirectoryType: String? =
                if (_stmt.isNull(_cursorIndexOfDirectoryType)) null else _stmt.getText(_cursorIndexOfDirectoryType)
            val _tmpDirectoryName: String? =
                if (_stmt.isNull(_cursorIndexOfDirectoryName)) null else _stmt.getText(_cursorIndexOfDirectoryName)
            val _tmpPhotoUriText: String? =
                if (_stmt.isNull(_cursorIndexOfPhotoUri)) null else _stmt.getText(_cursorIndexOfPhotoUri)
            val _tmpPhotoUri: Uri? = if (_tmpPhotoUriText == null) null else Uri.parse(_tmpPhotoUriText)
            val _tmpPhones: String? = if (_stmt.isNull(_cursorIndexOfPhones)) null else _stmt.getText(_cursorIndexOfPhones)
            val _tmpEmails: String? = if (_stmt.isNull(_cursorIndexOfEmails)) null else _stmt.getText(_cursorIndexOfEmails)
            val _tmpLocations: String? =
                if (_stmt.isNull(_cursorIndexOfLocations)) null else _stmt.getText(_cursorIndexOfLocations)
            val _tmpTitle: String? = if (_stmt.isNull(_cursorIndexOfTitle)) null else _stmt.getText(_cursorIndexOfTitle)
            val _tmpCompany: String? =
                if (_stmt.isNull(_cursorIndexOfCompany)) null else _stmt.getText(_cursorIndexOfCompany)
            val _tmpUpdTime: Long = _stmt.getLong(_cursorIndexOfUpdTime)
            val _tmpFirstName: String? =
                if (_stmt.isNull(_cursorIndexOfFirstName)) null else _stmt.getText(_cursorIndexOfFirstName)
            val _tmpLastName: String? =
                if (_stmt.isNull(_cursorIndexOfLastName)) null else _stmt.getText(_cursorIndexOfLastName)
            // Arguments follow CallInfoState's constructor order, which here matches the column
            // order from number to lastName.
            _result = CallInfoState(_tmpNumber, _tmpName, _tmpContactUri, _tmpDirectoryType, _tmpDirectoryName,
                _tmpPhotoUri, _tmpPhones, _tmpEmails, _tmpLocations, _tmpTitle, _tmpCompany, _tmpUpdTime,
                _tmpFirstName, _tmpLastName)
          } else {
            // When no row has this id the block returns null, and the LiveData emits that as its
            // value.
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
      }
}
