/*
 * Appends follow-up pages of user activities to an existing list, or reads one blocked-country
 * row. For kind 0, the fragment's adapter must already exist, because rows are added to its items,
 * and each successful page raises page by one. The other kind binds the code into a SELECT and
 * maps at most one row to a BlockedCountryEntity, returning null when no row matches.
 */
package consumption

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.appointment.model.ApiResult2
import directory.BlockedCountryEntity
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import com.orange.care.conso.model.useractivity.UserActivitiesRow

// kind 0: appends a further page of user activities; otherwise: looks up a blocked country
class ActivityOrCountryFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(arg: Any?): Any? {
    when(kind) {
      0 -> {
        val fragment = target as UserActivityFragment
        val result = arg as ApiResult2
        if(result is ApiResult2.Empty) {
          fragment.updateLoadMore(true)
        }
        else if(result is ApiResult2.Success) {
          val response: UserActivitiesResponse = result.data as UserActivitiesResponse
          fragment.pageSize = response.totalEntries!!
          fragment.showResultCount(fragment.pageSize)
          if(fragment.pageSize > 0) {
            fragment.noResultText!!.visibility = 8
          }
          else {
            fragment.noResultText!!.visibility = 0
          }
          if(response.issue) {
            if(fragment.pushAlert != null) {
              fragment.pushAlert!!.visibility = 0
            }
          }
          else if(fragment.pushAlert != null) {
            fragment.pushAlert!!.visibility = 8
          }
          fragment.items = response.types
          fragment.updateLoadMore(false)
          val resultAdapter = fragment.adapter!!
          val it = response.rows!!.iterator()
          // Each row is appended and announced with notifyItemInserted at its new last index, so
          // existing rows stay in place. For example, 20 rows plus 5 new ones notify positions 20
          // to 24.
          while(it.hasNext()) {
            val row: UserActivitiesRow = it.next()
            resultAdapter.items.add(row)
            resultAdapter.notifyItemInserted(resultAdapter.items.size - 1)
          }
          // nextPage null or 0 marks the last page.
          fragment.isLastPage = if(response.nextPage != null) {
            val nextPage: Int? = response.nextPage
            Integer.valueOf(0) == nextPage
          } else {
            true
          }
          fragment.setProgressVisible(true, true)
          fragment.isLoading = false
          // page counts only successful loads; Empty and Failure leave it unchanged.
          fragment.page++
        }
        else {
          // Results other than Empty, Success or Failure throw.
          if(!(result is ApiResult2.Failure)) {
            throw NoWhenBranchMatchedException()
          }

          fragment.showError(result.cause)
        }

        return Unit
      }
      else -> {
        val countryCode = target as String?
        val connection = arg as SQLiteConnection
        val _sql: String = "SELECT * FROM blocked_countries_table WHERE countryCode = ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)

        try {
          val _argIndex: Int = 1
          // Binding null makes "countryCode = ?" never true in SQL, so a null code yields null.
          if(countryCode == null) {
            _stmt.bindNull(_argIndex)
          }
          else {
            _stmt.bindText(_argIndex, countryCode)
          }

          // Both column lookups throw if the query result lacks that column.
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
          val _cursorIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "lastUpdate")
          val entity: BlockedCountryEntity?
          if(_stmt.step()) {
            val code: String = _stmt.getText(_cursorIndexOfCountryCode)
            val lastUpdate: Long = _stmt.getLong(_cursorIndexOfLastUpdate)
            entity = BlockedCountryEntity(code, lastUpdate)
          }
          else {
            entity = null
          }

          return entity
        } finally {
          // The statement is closed in finally, also when reading throws.
          _stmt.close()
        }
      }
    }
  }
}
