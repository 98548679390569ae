/*
 * Dispatches on kind. For kind 0 it turns a member ApiResult2 into loading, delete confirmation or
 * error calls on the profile fragment. For any other kind it treats the argument as a click and
 * navigates back from the appointment summary. The loop body always returns, so it runs once.
 */
package app.family.contracts

import android.view.View
import app.appointment.model.ApiResult2
import appointment2.NewAppointmentSummaryFragment
import app.billing.AuthException
import app.billing.ErableException
import util.StringUtils
import analytics4.AnalyticsTracker
import androidx.fragment.app.Fragment
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyMemberProfileFragment

/**
 * Shared by two screens. Kind 0 handles a member result on FamilyMemberProfileFragment. Any other kind
 * handles a click on NewAppointmentSummaryFragment. A target that doesn't match its kind throws
 * ClassCastException.
 */
internal class ResultActionHandler(private val target: Fragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
while (true) {
        when (this.kind) {
            0 -> {
                val receiver0 = this.target as FamilyMemberProfileFragment
                // For kind 0, arg must be an ApiResult2; any other value throws
                // ClassCastException.
                when (val result = arg as ApiResult2<*>) {
                    is ApiResult2.Empty, ApiResult2.Loading -> {
                        // While the result is empty or loading, the profile content stays hidden.
                        receiver0.setContentShown(false, true)
                    }
                    is ApiResult2.Success<*> -> {
                        val member = result.data as FamilyMember?
                        receiver0.confirmDeleteMember(member)
                    }
                    is ApiResult2.Failure -> {
                        val errorType = result.cause
                        if (errorType is AuthException) {
                            // An AuthException is handled like a success without a member:
                            // confirmDeleteMember receives null instead of an error being shown.
                            receiver0.confirmDeleteMember(null)
                        } else if (errorType is ErableException) {
                            // Only ErableException supplies user-facing messages; any other
                            // failure calls showError with both values null.
                            receiver0.showError(errorType.userMessage, errorType.userSubMessage)
                        } else {
                            receiver0.showError(null, null)
                        }
                    }
                }
                return
            }
        }
        val receiver1 = this.target as NewAppointmentSummaryFragment
        // For the other kinds, arg must be a View or this cast throws, although the view itself is
        // not used afterwards.
        arg as View
        // The category and the label both append the fragment's screenSuffix to fixed prefixes.
        AnalyticsTracker.trackEvent(496, StringUtils.concat("prendre_rdv_sc_", receiver1.screenSuffix), "retour_verification_rdv_sc", StringUtils.concat("recapitulatif_rdv_sc_", receiver1.screenSuffix), "/rdv/creation/coordonnees", null, null, null)
        val fragmentManager = receiver1.requireActivity().supportFragmentManager
        // Going back is done by popping the activity's fragment back stack, not by finishing the
        // activity.
        fragmentManager.popBackStack()
        return
}
    }
}
