package app.feedback.callbacks

import android.widget.FrameLayout
import com.orange.care.conso.model.useractivity.UserActivitiesRow
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rows of the user activities list. */
@RunWith(RobolectricTestRunner::class)
class UserActivitiesAdapterTest {

    @Test
    fun aRecycledRowWithoutTransactionOpensNoDetail() {
        val context = RuntimeEnvironment.getApplication()
        val rows = listOf(UserActivitiesRow(condition = "Pass 5 Go", idTransaction = "t-1"), UserActivitiesRow(condition = "Appel"))
        val adapter = UserActivitiesAdapter(context, rows, "c-1", "MOBILE")
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 1)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertFalse(holder.itemView.hasOnClickListeners())
        assertFalse(holder.itemView.isClickable)
    }
}
