/*
 * Routes one result or click by kind to a screen. Kind 2 hides a scheduling activity's waiting
 * indicator, then shows the content or an error layout. Kind 4 logs an FAQ analytics event, sets
 * result 2003 and finishes the host activity. Any other kind shows a fetched appointment with
 * result 1338 and a confirmation event, or shows the failure. Each branch returns Unit.
 */
package app.navigation.actions

import analytics4.AnalyticsTracker
import android.view.View
import app.account.AppointmentModule
import app.appointment.model.ApiResult2 as ApiResult
import app.appointment6.AppointmentResultFragment
import app.billing.ErableException
import app.nortario.handlers.FaqFragment
import app.scheduling.SchedulingDayActivity
import app.scheduling.SchedulingDayFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * One callback class for unrelated call sites; kind picks the branch and fixes the types owner and
 * input must have. (The navigation, Compose and WorkManager library bodies merged into it, which
 * no caller builds, are left to their libraries.)
 */
class CompositeActionHandler(@JvmField val owner: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            2 -> { val outer = owner as SchedulingDayFragment
                // The cast allows null, so a null input matches neither Success nor Failure and
                // the branch returns Unit without changing the screen.
                val result = input as ApiResult<*>?
                if(result is ApiResult.Success<*>) { val activity = outer.activity as? SchedulingDayActivity
                    if(activity != null) { activity.patience = false
                        activity.setPatienceVisible(false)
                    }
                    outer.showContent()
                } else if(result is ApiResult.Failure) { val cause = result.cause
                    val activity = outer.activity as? SchedulingDayActivity
                    var message: String? = null
                    var description: String? = null
                    // The indicator is hidden on failure as well, so it never stays visible after
                    // either outcome.
                    if(activity != null) { activity.patience = false
                        activity.setPatienceVisible(false)
                    }
                    // Only an ErableException supplies user-facing text; any other cause leaves
                    // message and description null for the setters below.
                    if(cause is ErableException) {
                        message = cause.userMessage
                        description = cause.userSubMessage
                    }
                    // The error layout must be set before the lookup, since the feedback view id
                    // is searched in the fragment's current view.
                    outer.setContentView(R.layout.fragment_generic_error)
                    val view: View = outer.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                    val feedbackView = view as Ob1FeedbackView
                    feedbackView.setTitleOrGenericMessage(message)
                    feedbackView.setDescriptionOrGenericMessage(description)
                    outer.setContentShown(true, true)
                }
                return Unit }
            4 -> { val outer = owner as FaqFragment
                // The cast only checks the type; the view itself is not otherwise used.
                input as View
                AnalyticsTracker.track(432, "faq_etranger_resultat", outer.getString(R.string.o2_faq2_title), "etranger_resultat", outer.getString(R.string.o2_faq2_title), outer.contractId, null, null)
                val activity = outer.activity
                // The result is set before finish so it is in place when the activity closes; each
                // step null-checks the activity again.
                if(activity != null) { activity.setResult(2003) }
                val activity2 = outer.activity
                if(activity2 != null) { activity2.finish() }
                return Unit }
            else -> { val outer = owner as AppointmentResultFragment
                val result = input as ApiResult<*>?
                if(result is ApiResult.Success<*>) { val appointment = result.data as AppointmentGetResponse
                    outer.requireActivity().setResult(1338)
                    // savedState takes the returned appointment; the manager's draft is read below
                    // before the manager is cleared.
                    outer.savedState = appointment
                    outer.showSuccess(appointment)
                    val map = HashMap<String, String>()
                    // This throws NullPointerException if the draft appointment has no appointment
                    // type.
                    val appointmentType = AppointmentModule.getManager().draftAppointment.appointmentType!!
                    val nature = appointmentType.nature
                    // With a null nature the event is sent with an empty map.
                    if(nature != null) { map.put("canal_rdv", nature.name) }
                    // The cid is read back from savedState and becomes null if savedState does not
                    // hold an AppointmentGetResponse.
                    AnalyticsTracker.trackEvent(432, "nr", "rdv_boutique_confirmation", "boutique", null, (outer.savedState as? AppointmentGetResponse)?.cid, null, map)
                    AppointmentModule.getManager().resetAppointment()
                } else if(result is ApiResult.Failure) {
                    // Only the failure's cause is passed on; no result code is set here.
                    outer.showError(result.cause)
                }
                return Unit }
        }
    }
}
