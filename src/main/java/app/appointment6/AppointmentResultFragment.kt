/*
 * Shows the outcome of booking or changing an appointment: a success screen built from an
 * AppointmentGetResponse, or a generic error screen built from a Throwable. On resume it first
 * redraws any result kept in savedState. If there is none, it starts loadAppointmentSuspend in the
 * view model's scope, observes createResult and shows a loader until a Success or Failure arrives.
 * showSuccess and showError both store their input in savedState, so onSaveInstanceState can
 * persist it and a recreated fragment redraws the same screen without loading again.
 */
package app.appointment6

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.datepicker.NavigationClickListener
import app.util5.AppUtils
import app.util5.ContractIds
import app.util5.DebouncedClickListener
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Locale

/**
 * Ecran de résultat d'une prise/modification de RDV
 */
class AppointmentResultFragment : IcsProgressFragment() {

    private val viewModel by viewModels<AppointmentViewModel>()

    /**
     * The last result shown, either a Throwable or an AppointmentGetResponse; null means no result
     * yet, which makes onResume start a load. It must be Serializable to go into the bundle.
     */
    var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // récupération du contract id
        ContractIds.getContractIdFromBundle(arguments)

        // Restores what onSaveInstanceState wrote under the same key, so onResume replays the
        // result instead of loading again.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getSerializable("SaveState")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        val alwaysShowResult = savedState
        if (alwaysShowResult != null) {
            // An error is simply redrawn; a success also sets activity result code 1338 before
            // redrawing.
            if (alwaysShowResult is Throwable) {
                showError(alwaysShowResult)
            }
            if (savedState is AppointmentGetResponse) {
                requireActivity().setResult(1338)
                showSuccess((savedState) as AppointmentGetResponse)
            }
        } else {
            val saved = AppointmentModule.getManager().selectedAppointment
            // The hasObservers check stops a second onResume from starting another load and adding
            // a second observer while the first one is still attached.
            if (saved != null && !viewModel.createResult.hasObservers()) {
                // Resetting to Empty first means a stale Success or Failure from an earlier call
                // is not delivered to the new observer; Empty falls into the else branch and draws
                // nothing.
                viewModel.createResult.value = ApiResult2.Empty

                // Launched in viewModelScope, so the load is tied to the view model rather than to
                // this view.
                viewModel.viewModelScope.launch { loadAppointmentSuspend(viewModel) }

                viewModel.createResult.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is ApiResult2.Success -> showSuccess(result.data)
                        is ApiResult2.Failure -> showError(result.cause)
                        else -> {}
                    }
                }

                // afficher un loader
                setContentShown(false, false)
            }
        }
    }

    fun showError(throwable: Throwable) {
        savedState = throwable

        // Title and description stay null unless the error is an ErableException; in that case the
        // OrGenericMessage setters are given null.
        var title: String? = null
        var description: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            description = throwable.userSubMessage
        }

        setContentView(R.layout.fragment_generic_error)

        val view = requireView()

        val feedbackView = view.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)

        feedbackView.btMain.visibility = View.VISIBLE
        feedbackView.btMain.setText(R.string.claim_back_to_form)
        // Wrapped in DebouncedClickListener so that repeated taps on the main button go through
        // that listener rather than straight to NavigationClickListener.
        feedbackView.btMain.setOnClickListener(DebouncedClickListener(NavigationClickListener(this, 1)))

        setContentShown(true, true)

        val footer = requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)
        // Safe call: findViewById returns null when the activity has no such toolbar, and then the
        // back action is left as it was.
        footer?.setNavigationOnClickListener(TechProblemClickListener(this))

        AnalyticsTracker.trackError(
            440,
            "nr",
            "rdv_boutique_pbm_tech_validation",
            "boutique",
            null,
            savedState?.let { (it as? AppointmentGetResponse)?.cid },
            null,
            null
        )
    }

    /**
     * Requires appointmentParty to be non-null; the !! below throws otherwise.
     */
    fun showSuccess(appointment: AppointmentGetResponse) {
        savedState = appointment

        setContentView(R.layout.appointment_update_result_fragment)

        val view = requireView()

        val feedbackView = view.findViewById<Ob1FeedbackView>(R.id.appointment_update_fragment_fv_feedback)
        val infoTextView = view.findViewById<TextView>(R.id.appointment_update_fragment_tv_info)
        val descriptionTextView = view.findViewById<TextView>(R.id.appointment_update_fragment_tv_description)

        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        val appointmentParty = appointment.appointmentParty!!
        val firstName = appointmentParty.firstName
        // The empty check makes substring(0, 1) safe and capitalises only the first letter, so
        // "marie" becomes "Marie". With a null or empty name the title is not set.
        if (!TextUtils.isEmpty(firstName)) {
            feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_success_message, firstName!!.substring(0, 1).uppercase(Locale.ROOT) + firstName.substring(1)))
        }

        var msg: String?
        var info: String?
        if (appointment.notificationReminder != null && appointment.notificationReminder!!.sms && appointment.notificationReminder?.email == true) {
            msg = getString(R.string.appointment_success_subMessage_mail_sms, AppUtils.formatPhoneNumber(appointment.appointmentParty!!.phoneContact ?: ""), appointment.appointmentParty!!.email)
            info = getString(R.string.appointment_success_info, "le SMS/email")
        } else if (appointment.notificationReminder != null && appointment.notificationReminder!!.sms) {
            msg = getString(R.string.appointment_success_subMessage_sms, AppUtils.formatPhoneNumber(appointment.appointmentParty!!.phoneContact ?: ""))
            info = getString(R.string.appointment_success_info, "le SMS")
        } else {
            msg = getString(R.string.appointment_success_subMessage_mail, appointment.appointmentParty!!.email)
            info = getString(R.string.appointment_success_info, "l'email")
        }
        feedbackView.setDescriptionOrGenericMessage(msg)
        infoTextView.text = info

        setContentShown(true, true)
        val footer = requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)
        // On success the toolbar's navigation icon goes through StoreCloseClickListener instead of
        // the TechProblemClickListener set on the error screen.
        footer?.setNavigationOnClickListener(StoreCloseClickListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val alwaysShowResult = savedState
        // Only a non-null result is written, so a fragment saved while still loading restores with
        // savedState null and loads again.
        if (alwaysShowResult != null) {
            outState.putSerializable("SaveState", alwaysShowResult)
        }
        super.onSaveInstanceState(outState)
    }
}
