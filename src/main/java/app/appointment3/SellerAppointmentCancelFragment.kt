/*
 * Lets a seller either keep or cancel the appointment currently selected in the appointment
 * manager, then shows a success or error screen. In onResume, a stored outcome in result rebuilds
 * its matching screen. Otherwise the fragment checks that the manager's selection matches the id
 * from the arguments, then builds a choice screen with two radio lists. Each show method records
 * its outcome in result before swapping in the common confirm layout. onSaveInstanceState writes
 * that value out so the same screen returns after recreation.
 */
package app.appointment3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import app.account.AppointmentModule
import app.billing.AuthException
import app.billing.ErableException
import analytics4.AnalyticsTracker
import app.util5.ClickBinder
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import java.io.Serializable

class SellerAppointmentCancelFragment : IcsProgressFragment() {

    val viewModel: AppointmentViewModel by viewModels()
    /**
     * Read from the arguments in onCreateView; onResume finishes the activity when it is null or
     * differs from the manager's selected appointment id.
     */
    var appointmentId: String? = null
    var appointment: AppointmentGetResponse? = null

    // Outcome kept across recreation: an error, the cancelled appointment, or true when it was kept
    var result: Serializable? = null

    /**
     * Sets the view's status and makes its default button visible with the given label. It then
     * binds the button to a TrackedFinishClickListener that carries the two tracking strings.
     */
    fun setupFeedbackButton(status: Ob1FeedbackView.FeedbackStatus, buttonText: String, trackingAction: String, trackingXiti: String, feedbackView: Ob1FeedbackView) {
        feedbackView.setStatus(status)
        feedbackView.btDefault.text = buttonText
        feedbackView.btDefault.visibility = View.VISIBLE
        ClickBinder.bind(feedbackView.btDefault,
                TrackedFinishClickListener(this, trackingAction, trackingXiti))
    }

    fun showError(error: Throwable) {
        // Stored before branching so onResume can rebuild this screen after recreation.
        result = error
        // An AuthException is shown as a completed cancellation. showCancellationConfirmation then
        // overwrites result with the appointment, or with null if none is set.
        if (error is AuthException) {
            showCancellationConfirmation()
        } else {
            setContentView(R.layout.fragment_common_confirm)

            val feedbackView: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)

            val status = Ob1FeedbackView.FeedbackStatus.ERROR
            feedbackView.setStatus(status)
            // Only an ErableException carries an error whose message pair can be extracted. For
            // any other throwable, errorMessage is null and both setters receive null.
            val erableError = if (error is ErableException) { error.error } else { null }
            val errorMessage = erableError?.extractMessageFromError()
            feedbackView.setTitleOrGenericMessage(errorMessage?.first)
            feedbackView.setDescriptionOrGenericMessage(errorMessage?.second)

            val buttonText = getString(R.string.appointment_update_comment_confirm_bt)
            setupFeedbackButton(status,
                    buttonText,
                    "nr",
                    "nr",
                    feedbackView)

            setContentShown(true, true)
        }
    }

    fun showCancellationConfirmation() {
        // Assigned even when appointment is null; in that case no layout is set and only
        // setContentShown runs.
        result = appointment

        appointment?.let {
            AppointmentModule.getManager().isShouldReload = true
            // Clearing the selection means a later onResume with no stored result fails the
            // selection check and finishes the activity.
            AppointmentModule.getManager().selectedAppointment = null

            AnalyticsTracker.track(360, "annulation_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr", "anm", null, "LNgBmY73", null)

            setContentView(R.layout.fragment_common_confirm)

            val feedbackView: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)

            // The activity result 112 is set only on this cancellation path, not on the keep or
            // error screens.
            activity?.setResult(112)
            val status = Ob1FeedbackView.FeedbackStatus.SUCCESS
            val buttonText = getString(R.string.appointment_cancel_bt_back)
            setupFeedbackButton(status,
                    buttonText,
                    "fin_parcours_annuler_rendez_vous_rdv",
                    "rdv_3_confirmation_annulation_rendez_vous",
                    feedbackView)
            feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
        }
        setContentShown(true, true)
    }

    fun showKeepConfirmation() {
        // Any Boolean in result makes onResume rebuild this keep screen.
        this.result = true

        AnalyticsTracker.track(381, null, "rdv_3_1_confirmation_conserver_rendez_vous", null, null, null, "Mq0QifvS", null)
        AnalyticsTracker.track(488, "annulation_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr", "anm", null, null, null)

        setContentView(R.layout.fragment_common_confirm)

        val feedbackView: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)

        val status = Ob1FeedbackView.FeedbackStatus.SUCCESS
        val buttonText = getString(R.string.appointment_cancel_bt_back)
        setupFeedbackButton(status,
                buttonText,
                "fin_parcours_annuler_rendez_vous_rdv",
                "rdv_3_confirmation_annulation_rendez_vous",
                feedbackView)
        feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_seller_keep_confirmation_title))
        feedbackView.setDescriptionOrGenericMessage(getString(R.string.appointment_seller_keep_confirmation_label))

        setContentShown(true, true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        // The id is read only when the key is present, so appointmentId stays null otherwise.
        if (arguments != null && arguments.containsKey(KEY_RDV_ID)) {
            appointmentId = arguments.getString(KEY_RDV_ID)
        }
        if (savedInstanceState != null) {
            // Restores whatever showError, showCancellationConfirmation or showKeepConfirmation
            // stored. The key is absent when result was null at save time.
            result = savedInstanceState.getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_seller_cancel_title)

        // The three type checks are exclusive, because a stored value is a Throwable, an
        // AppointmentGetResponse or a Boolean.
        if (result != null) {
            if (result is Throwable) {
                showError(result as Throwable)
            }
            if (result is AppointmentGetResponse) {
                appointment = result as AppointmentGetResponse
                showCancellationConfirmation()
            }
            if (result is Boolean) {
                showKeepConfirmation()
            }
        } else {
            // For example, if the arguments hold id "A" but the manager's selection has id "B",
            // the activity is finished. A missing selection or a missing id also finishes it.
            if (AppointmentModule.getManager().selectedAppointment == null || appointmentId == null || AppointmentModule.getManager().selectedAppointment?.id != appointmentId) {
                activity?.finish()
            }
            // The choice screen is built only while no content view exists, so later resumes keep
            // the current view and the radio states the user set.
            if (contentView == null) {
                AnalyticsTracker.track(381, null, "rdv_3_annulation_rendez_vous", null, null, null, "RwgoJ9Ux", null)
                val appointment = AppointmentModule.getManager().selectedAppointment
                if (appointment != null) {
                    this.appointment = appointment
                    setContentView(R.layout.appointment_seller_cancel_fragment)

                    val canceled = contentView.findViewById<Button>(R.id.bt_validate)
                    val viewById = contentView.findViewById<Button>(R.id.bt_cancel)
                    val orb1radioButtonList = contentView.findViewById<Ob1RadioButtonList>(R.id.appointment_seller_cancel_fragment_orb_keep)
                    val orb2radioButtonList = contentView.findViewById<Ob1RadioButtonList>(R.id.appointment_seller_cancel_fragment_orb_cancel)

                    canceled.text = getString(R.string.button_continue)

                    // The keep option starts checked. The two listeners presumably keep exactly
                    // one of the two lists checked.
                    orb1radioButtonList.checked = true
                    orb2radioButtonList.checked = false

                    orb1radioButtonList.setOnClickListener(SelectFirstRadioListener(orb1radioButtonList, orb2radioButtonList))
                    orb2radioButtonList.setOnClickListener(SelectSecondRadioListener(orb1radioButtonList, orb2radioButtonList))
                    orb2radioButtonList.tvDescription?.visibility = View.GONE
                    // The cancel option's description is shown only for an appointment whose state
                    // is imminent; otherwise it stays hidden.
                    if (this.appointment?.state === AppointmentState.imminent) {
                        orb2radioButtonList.tvDescription?.visibility = View.VISIBLE
                    }
                    ClickBinder.bind(viewById!!, FinishClickListener(this))
                    // The validate button receives the keep list, so the listener can read which
                    // option is checked.
                    ClickBinder.bind(canceled!!, ValidateCancelClickListener(this, orb1radioButtonList))

                    this.setContentShown(true, true)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null result writes nothing, so after recreation the fragment runs the choice flow
        // again.
        result?.let {
            outState.putSerializable("SaveState", it)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_RDV_ID = "rdvId"
    }
}
