/*
 * Shows a cancellation screen for the appointment selected in the shared appointment manager, then
 * either a success confirmation or an error panel. onCreateView reads the appointment id from the
 * arguments and any saved outcome from the bundle. onResume either replays that outcome or builds
 * the form, filling the date and hints according to the appointment nature. savedState holds the
 * last outcome, either a Throwable or the cancelled AppointmentGetResponse, and
 * onSaveInstanceState writes it back so a recreated fragment shows the same result instead of the
 * form. showError and showCancellationResult each replace the content view and then call
 * setContentShown.
 */
package app.appointment3

import app.bill.payment.BillsObserver
import app.bill.payment.FragmentCallback
import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.firebase.datastorage.b_2
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.djingo.screens.ChatScreenSupplier
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import app.account.AppointmentModule
import app.billing.AuthException
import app.billing.ErableException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import app.util5.ClickBinder
import app.util5.DateUtils2

class AppointmentCancelFragment : IcsProgressFragment() {

    val viewModel: AppointmentViewModel by viewModels()
    var appointmentId: String? = null
    var appointment: AppointmentGetResponse? = null
    /**
     * Last outcome to replay: a Throwable set by showError, or the appointment set by
     * showCancellationResult. It stays null while the form is still in use.
     */
    var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The id is set only when the "rdvId" key exists. Otherwise it stays null, which makes
        // onResume close the screen.
        arguments?.let {
            if (it.containsKey("rdvId")) {
                appointmentId = it.getString("rdvId")
            }
        }
        savedInstanceState?.let {
            savedState = it.getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_cancel_title)

        // A saved outcome takes precedence over the form. When no return happens, the let block
        // yields Unit, so the run branch below executes only when savedState is null.
        savedState?.let {
            if (it is Throwable)
                showError(it)
            // showError may have replaced the saved state, so it is read again
            val restoredState = savedState
            if (restoredState is AppointmentGetResponse) {
                appointment = restoredState
                showCancellationResult()
                return
            }
        } ?: run {

            val currentAppointment = AppointmentModule.getManager().selectedAppointment
            // Finishing is requested when no appointment is selected, when no id was passed, or
            // when the selected id differs from the argument id.
            if (currentAppointment == null || appointmentId == null || currentAppointment.id != appointmentId) {
                activity?.finish()
            }

            // onResume runs on every return to the foreground. Checking contentView keeps the form
            // and the analytics event from being rebuilt and sent again once a content view has
            // been set.
            if (contentView == null) {
                AnalyticsTracker.track(
                    381,
                    null,
                    "rdv_3_annulation_rendez_vous",
                    null,
                    null,
                    null,
                    "RwgoJ9Ux",
                    null
                )
                AppointmentModule.getManager().selectedAppointment?.let {
                    appointment = it
                    setContentView(R.layout.appointment_cancel_fragment)
                    val cancelBt = contentView.findViewById<Button>(R.id.bt_validate)
                    val chatBt = contentView.findViewById<Button>(R.id.bt_cancel)
                    val appointmentDate =
                        contentView.findViewById<TextView>(R.id.appointment_cancel_fragment_tv_date)
                    val appointmentMove =
                        contentView.findViewById<TextView>(R.id.appointment_cancel_fragment_tv_move)
                    val appointmentChange =
                        contentView.findViewById<TextView>(R.id.appointment_cancel_fragment_tv_change)

                    val messageView = contentView.findViewById<Ob1MessageView>(R.id.appointment_cancel_fragment_omv_info)
                    // Hidden by default. Only the PHONE_TEAM and CALLBACK branches reveal it, and
                    // only for an imminent appointment.
                    messageView.visibility = View.GONE

                    if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                        appointmentChange.text = getString(R.string.appointment_cancel_change_label)
                        val date = appointment?.slot?.startDate
                        // French pattern: full weekday, two-digit day, full month name, four-digit
                        // year and the word à, then hours, a literal h and minutes.
                        val formatter = SimpleDateFormat("EEEE dd MMMM yyyy à HH'h'mm", Locale.FRENCH)
                        val outputDate = formatter.format(DateUtils2.parseDate(date))
                        appointmentDate.text =
                            getString(R.string.appointment_cancel_date, outputDate)
                        // Video appointments hide both the change text and the move text.
                        if (appointment?.isVisio == true) {
                            appointmentChange.visibility = View.GONE
                            appointmentMove.visibility = View.GONE
                        }
                    }

                    if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                        appointmentChange.text =
                            getString(R.string.appointment_cancel_change_label_phone_team)
                        // Counts the days between the slot start and now; a null start date is
                        // parsed as an empty string. A count of zero selects the wording for
                        // today, and any other count selects the plain time range.
                        val daysBetween =
                            ((DateUtils2.daysBetween(
                                DateUtils2.parseDate(appointment?.slot?.startDate ?: "").time,
                                System.currentTimeMillis()
                            )))
                        if (daysBetween != 0)
                            appointmentDate.text = getString(
                                R.string.appointment_cancel_date,
                                (DateUtils2.formatTimeRange(
                                    appointment?.slot?.startDate,
                                    appointment?.slot?.endDate
                                ))
                            )
                        else
                            appointmentDate.text = getString(
                                R.string.appointment_cancel_date,
                                DateUtils2.formatTodayBetween(
                                    appointment?.slot?.startDate,
                                    appointment?.slot?.endDate
                                )
                            )
                        val state = appointment?.state
                        if (state == AppointmentState.imminent) {
                            messageView.visibility = View.VISIBLE
                        }
                    }

                    // CALLBACK repeats the PHONE_TEAM date and imminence logic, but it hides the
                    // change and move texts, and its move text gets no click handler below.
                    if (appointment?.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
                        appointmentChange.visibility = View.GONE
                        appointmentMove.visibility = View.GONE
                        val daysBetween =
                            DateUtils2.daysBetween(
                                DateUtils2.parseDate(appointment?.slot?.startDate ?: "").time,
                                System.currentTimeMillis()
                            )

                        if (daysBetween != 0)
                            appointmentDate.text = getString(
                                R.string.appointment_cancel_date,
                                DateUtils2.formatTimeRange(
                                    appointment?.slot?.startDate,
                                    appointment?.slot?.endDate
                                )
                            )
                        else
                            appointmentDate.text = getString(
                                R.string.appointment_cancel_date,
                                DateUtils2.formatTodayBetween(
                                    appointment?.slot?.startDate,
                                    appointment?.slot?.endDate
                                )
                            )
                        val state = appointment?.state
                        if (state == AppointmentState.imminent) {
                            messageView.visibility = View.VISIBLE
                        }
                    }
                    // Despite its name, chatBt is the bt_cancel view and carries the back
                    // description.
                    chatBt.contentDescription =
                        getString(R.string.appointment_bt_back_description)
                    ClickBinder.bind(chatBt, View.OnClickListener(BillsObserver(this, 1)::invoke))

                    if (appointment?.appointmentType?.nature != AppointmentNatureType.CALLBACK) {
                        ClickBinder.bind(appointmentMove, AppointmentCancelClickHandler(this))
                    }
                    // The bt_validate view is relabelled as the action that cancels the
                    // appointment.
                    cancelBt.text = getString(R.string.appointment_bt_cancel_appointment)
                    ClickBinder.bind(cancelBt, View.OnClickListener(FragmentCallback(this, 1)::invoke))

                    setContentShown(true, true)
                }
            }
        }
    }

    /**
     * Only a non-null outcome is stored, so a recreated fragment with no entry builds the form
     * again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let { outState.putSerializable("SaveState", it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Shows the success panel and records the appointment as savedState, so a recreation replays
     * this panel rather than the form.
     */
    fun showCancellationResult() {
        savedState = appointment
        (requireActivity() as SinglePaneActivity).setupCloseAction(ChatScreenSupplier(this, 1)::invoke)

        // With no appointment, only the result code and the content-shown call below take effect.
        appointment?.let {
            // A pendingText equal to this appointment id is cleared; any other value is kept.
            if (appointmentId == AppointmentModule.getManager().pendingText) {
                AppointmentModule.getManager().pendingText = null
            }
            // Marks the manager for reload and drops the selection. A later form build in this
            // screen would then find no matching selection and request finishing.
            AppointmentModule.getManager().isShouldReload = true
            AppointmentModule.getManager().selectedAppointment = null
            AnalyticsTracker.track(
                360,
                "annulation_rdv",
                "rdv_3_confirmation_annulation_rendez_vous",
                "nr",
                "anm",
                null,
                "LNgBmY73",
                null
            )
            setContentView(R.layout.fragment_common_confirm_action_button_forward)

            val feedback =
                contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
            showFeedbackWithBackButton(
                Ob1FeedbackView.FeedbackStatus.SUCCESS,
                getString(R.string.appointment_cancel_bt_back_success),
                "fin_parcours_annuler_rendez_vous_rdv",
                "rdv_3_confirmation_annulation_rendez_vous",
                feedback
            )
            // Both buttons start hidden. Only STORE appointments get the done button back,
            // relabelled to book again.
            val chatBt = contentView.findViewById<Button>(R.id.bt_validate)
            val doneBt = contentView.findViewById<Button>(R.id.bt_cancel)
            chatBt.visibility = View.GONE
            doneBt.visibility = View.GONE
            doneBt.contentDescription =
                getString(R.string.appointment_cancel_bt_back_description)

            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                doneBt.visibility = View.VISIBLE
                doneBt.text = getString(R.string.appointment_cancel_bt_redo_appoointment)
                ClickBinder.bind(
                    doneBt,
                    View.OnClickListener(b_2(this, 3)::invoke)
                )
            }
            feedback.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
            // The confirmation text follows the reminder setting: it uses the email address when
            // email reminders are on and the phone contact otherwise. Each falls back to an empty
            // string.
            if (appointment?.notificationReminder?.email == true) {
                val c = appointment?.appointmentParty?.email ?: ""
                feedback.setDescriptionOrGenericMessage(
                    getString(
                        R.string.appointment_cancel_confirm_mail,
                        c
                    )
                )
            } else {
                val c = appointment?.appointmentParty?.phoneContact ?: ""
                feedback.setDescriptionOrGenericMessage(
                    getString(
                        R.string.appointment_cancel_confirm_sms,
                        c
                    )
                )
            }

            feedback.setDescriptionOrGenericMessage2(getString(R.string.appointment_cancel_confirm_calendar))
        }
        // The result code is set whether or not an appointment was present.
        activity?.setResult(112)
        setContentShown(true, true)
    }

    /**
     * Records the failure as savedState so a recreation shows it again, then builds the error
     * panel.
     */
    fun showError(throwable: Throwable) {
        savedState = throwable
        // This failure is treated as a completed cancellation
        if (throwable is AuthException) {
            showCancellationResult()
            return
        }
        setContentView(R.layout.fragment_common_confirm)
        val feedback =
            contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        // Only ErableException yields a message pair, whose first and second parts become the
        // title and the description. Any other type passes null to both setters.
        val message = if (throwable is ErableException) {
            throwable.error?.extractMessageFromError()
        } else {
            null
        }

        feedback.setTitleOrGenericMessage(message?.first)
        feedback.setDescriptionOrGenericMessage(message?.second)

        showFeedbackWithBackButton(
            Ob1FeedbackView.FeedbackStatus.ERROR,
            getString(R.string.appointment_update_comment_confirm_bt),
            "nr",
            "nr",
            feedback
        )
        setContentShown(true, true)
    }

    /**
     * Used by both the success and the error panels. It sets the status, shows the default button
     * with the given label and binds a handler that receives the two analytics context strings.
     */
    fun showFeedbackWithBackButton(
        status: Ob1FeedbackView.FeedbackStatus,
        label: String,
        contextName: String,
        contextSection: String,
        feedback: Ob1FeedbackView
    ) {
        feedback.setStatus(status)
        feedback.btDefault.setText(label)
        feedback.btDefault.setVisibility(View.VISIBLE)
        feedback.btDefault.contentDescription =
            getString(R.string.appointment_cancel_bt_back_description)
        ClickBinder.bind(
            feedback.btDefault,
            View.OnClickListener(AppointmentCancelDoneHandler(this, contextName, contextSection))
        )
    }
}
