/*
 * Dispatches on kind, as ResultActionHandler does. For kind 0 it refreshes the family on the
 * profile fragment after a success or an auth failure. For any other kind it handles an
 * identification result on the appointment summary. It either sets the activity title and subtitle
 * and then submits, or passes the failure to handleSubmitError.
 */
package app.family.contracts

import app.appointment.model.ApiResult2
import appointment2.NewAppointmentSummaryFragment
import app.billing.AuthException
import androidx.fragment.app.Fragment
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import com.orange.care.rdv.model.identification.IdentificationResponse

internal class StateHandler(private val target: Fragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
while (true) {
        when (this.kind) {
            0 -> {
                val receiver0 = this.target as FamilyMemberProfileFragment
                when (val result = arg as ApiResult2<*>) {
                    is ApiResult2.Empty, is ApiResult2.Loading -> {}
                    is ApiResult2.Success -> {
                        receiver0.refreshFamily()
                    }
                    is ApiResult2.Failure -> {
                        // Only an AuthException still triggers a refresh; any other failure is
                        // dropped without feedback.
                        if (result.cause is AuthException) {
                            receiver0.refreshFamily()
                        }
                    }
                }
                return
            }
        }
        val receiver1 = this.target as NewAppointmentSummaryFragment
        when (val result = arg as ApiResult2<*>) {
            is ApiResult2.Success -> {
                val response = result.data as IdentificationResponse?
                if (!receiver1.isSubmitting && response != null) {
                    // A missing identity or name becomes an empty string; for example, a null
                    // identity sets both title and subtitle to "" instead of keeping the old
                    // values.
                    receiver1.activity.currentTitle = response.identity?.firstName ?: ""
                    receiver1.activity.currentSubtitle = response.identity?.lastName ?: ""
                    receiver1.submitAppointment()
                }
            }
            is ApiResult2.Failure -> {
                receiver1.handleSubmitError(result.cause)
            }
            else -> {}
        }
        return
}
    }
}
