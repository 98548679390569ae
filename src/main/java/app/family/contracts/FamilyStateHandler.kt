/*
 * Observes LiveData emissions for two fragments and picks its branch from the type given at
 * construction. For type 0 it maps ApiResult2 onto the member profile: progress while Empty or
 * Loading, an error view on Failure, and rendering on Success. Any other type closes the
 * appointment summary's activity.
 */
package app.family.contracts

import app.appointment.model.ApiResult2
import appointment2.AppointmentSummaryFragment
import app.billing.ErableException
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import kotlin.jvm.functions.Function1

/**
 * One observer for two screens. Type 0 needs a FamilyMemberProfileFragment owner and ApiResult2 values;
 * other types need an AppointmentSummaryFragment owner. A mismatch throws ClassCastException.
 */
class FamilyStateHandler(private val owner: IcsProgressFragment, private val type: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val fragment = owner as FamilyMemberProfileFragment
                when (val apiResult = p1 as ApiResult2<*>) {
                    is ApiResult2.Empty, is ApiResult2.Loading ->
                        fragment.setContentShown(false, true)
                    is ApiResult2.Failure -> {
                        var title: String? = null
                        var message: String? = null
                        // Only an ErableException supplies user texts; any other cause leaves both
                        // null for showError.
                        if (apiResult.cause is ErableException) {
                            title = apiResult.cause.userMessage
                            message = apiResult.cause.userSubMessage
                        }
                        // dataLoaded is set on both failure and success, before the view changes.
                        fragment.dataLoaded = true
                        fragment.showError(title, message)
                    }
                    is ApiResult2.Success<*> -> {
                        fragment.dataLoaded = true
                        fragment.renderMember()
                    }
                }
            }
            else -> {
                val fragment = owner as AppointmentSummaryFragment
                // The emitted value is ignored, so every emission, Empty included, finishes the
                // activity.
                fragment.requireActivity().finish()
            }
        }
    }
}
