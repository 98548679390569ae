/*
 * Acts as a one-argument callback whose target and argument types depend on kind. For kind 0 it
 * reads an ApiResult2 and writes the fragment's paging flags, result count, alert visibility and a
 * fresh adapter. Any other kind casts the target to a String and the argument to a
 * SQLiteConnection. Both branches return Unit.
 */
package consumption

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.feedback.callbacks.UserActivitiesAdapter
import app.appointment.model.ApiResult2
import com.orange.care.conso.model.useractivity.UserActivitiesResponse

// kind 0: shows the first page of user activities; otherwise: deletes a blocked number
class ListUpdateFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(arg: Any?): Any? {
    when(kind) {
      0 -> {
        val fragment = target as UserActivityFragment
        val result = arg as ApiResult2<*>
        if(result is ApiResult2.Empty || result is ApiResult2.Loading) {
          fragment.setContentShown(false, true)
        }
        else if(result is ApiResult2.Success) {
          val response: UserActivitiesResponse = result.data as UserActivitiesResponse
          // This is the last page when nextPage is null or 0. For example, nextPage 2 leaves
          // paging on and also adds the scroll listener further down, while nextPage 0 does
          // neither.
          fragment.isLastPage = if(response.nextPage != null) {
            val nextPage: Int? = response.nextPage
            Integer.valueOf(0) == nextPage
          } else {
            true
          }
          // pageSize takes the response's total entry count, which must be non-null. 8 is
          // View.GONE and 0 is View.VISIBLE, so the no-result text shows only for a total of zero.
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
          fragment.items = response.types ?: ArrayList()
          // A new layout manager and adapter replace any earlier list contents.
          fragment.recyclerView!!.layoutManager = LinearLayoutManager(fragment.activity)
          fragment.adapter = UserActivitiesAdapter(fragment.requireContext(), response.rows, fragment.contractId, fragment.equipmentType)
          fragment.recyclerView!!.adapter = fragment.adapter
          if(response.nextPage != null) {
            val nextPage: Int? = response.nextPage
            if(Integer.valueOf(0) != nextPage) {
              fragment.recyclerView!!.addOnScrollListener(fragment.scrollListener)
            }
          }
          fragment.setContentShown(true, true)
          fragment.isLoading = false
        }
        else {
          // Any result other than Empty, Loading, Success or Failure throws.
          if(!(result is ApiResult2.Failure)) {
            throw NoWhenBranchMatchedException()
          }

          fragment.showError(result.cause)
        }

        return Unit
      }
      else -> {
        val number = target as String
        val connection = arg as SQLiteConnection
        val _sql: String = "DELETE FROM blocked_number_table WHERE number= ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)

        try {
          val _idx: Int = 1
          _stmt.bindText(_idx, number)
          // Runs the delete with the number bound to the single placeholder; the finally block
          // closes the statement even when step throws.
          _stmt.step()
        } finally {
          _stmt.close()
        }

        return Unit
      }
    }
  }
}
