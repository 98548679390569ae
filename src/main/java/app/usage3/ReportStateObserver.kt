/*
 * Chooses its work by kind. Kind 0 receives ApiResult2 states from a BillBdcReportFragment's
 * report LiveData: on success it draws the report, and on failure it shows an error layout. Any
 * other kind deletes the external_profile_table row whose id is the target string, using the
 * connection passed as the value.
 */
package app.usage3

import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.core.ui.BottomNavigationActivity
import app.appointment.model.ApiResult2
import app.billing.ErableException
import androidx.sqlite.SQLiteConnection as DatabaseConnection

internal class ReportStateObserver(target: Any, private val kind: Int) : (Any?) -> Unit {
    private val target = target

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BillBdcReportFragment
                val state = value as ApiResult2<ConsumptionReport>
                // Empty and Loading leave the screen unchanged until a final state arrives.
                when (state) {
                    is ApiResult2.Empty, is ApiResult2.Loading -> {}
                    is ApiResult2.Success -> {
                        // The report is stored before showReport runs, because showReport reads it
                        // from the fragment and returns early when it is null; storing it also
                        // lets onSaveInstanceState keep it.
                        fragment.report = state.data
                        fragment.showReport()
                        fragment.setContentShown(true, true)
                    }
                    is ApiResult2.Failure -> {
                        when (state.cause) {
                            is ErableException -> {
                                // An ErableException supplies its own user title and subtitle for
                                // the feedback view; any other cause passes null for both texts.
                                val cause = state.cause as ErableException
                                val title = cause.userMessage
                                val desc = cause.userSubMessage
                                // The error layout replaces the report list, and the subtitle set
                                // by showReport is cleared.
                                fragment.setContentView(R.layout.fragment_generic_error)
                                val feedback = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                                feedback.setTitleOrGenericMessage(title)
                                feedback.setDescriptionOrGenericMessage(desc)
                                (fragment.activity as BottomNavigationActivity?)?.setSubtitle("")
                                fragment.setContentShown(true, true)
                            }
                            else -> {
                                fragment.setContentView(R.layout.fragment_generic_error)
                                val feedback = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                                feedback.setTitleOrGenericMessage(null)
                                feedback.setDescriptionOrGenericMessage(null)
                                (fragment.activity as BottomNavigationActivity?)?.setSubtitle("")
                                fragment.setContentShown(true, true)
                            }
                        }
                    }
                }
            }
            else -> {
                val target = target as String
                val db = value as DatabaseConnection
                // The id is bound as a parameter, and the finally block closes the statement even
                // when binding or stepping throws.
                val statement = db.prepare("DELETE FROM external_profile_table WHERE id= ?")
                try {
                    statement.bindText(1, target)
                    // A single step runs the delete, since the statement returns no rows to
                    // iterate.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
