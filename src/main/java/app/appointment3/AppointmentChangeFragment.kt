/*
 * Shows the change screen for the selected appointment and, once cancellation succeeds, swaps it
 * for a confirmation screen inside the same fragment. onResume reads the appointment from the
 * shared manager, inflates the layout once and wires the back and cancel buttons.
 * showCancelConfirmation clears that manager state and binds new buttons on a second layout. The
 * appointment field feeds the listeners' analytics contract ids and the confirmation text.
 */
package app.appointment3

import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.account.AppointmentModule
import app.contract.otp.ContractActionFunction
import app.ui.ContractFlowHandler
import app.util5.bind
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class AppointmentChangeFragment : IcsProgressFragment() {

    /**
     * Copied from the manager in onResume; it stays null if no appointment was selected, so
     * listeners then pass a null contract id.
     */
    var appointment: AppointmentGetResponse? = null
    val viewModel: AppointmentViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_change_title)

        // finish() does not return, but the block below is skipped anyway, because let finds no
        // appointment.
        if (AppointmentModule.getManager().selectedAppointment == null) {
            activity?.finish()
        }
        // Builds the screen only on the first resume; later resumes keep the current layout,
        // including the confirmation one.
        if (contentView == null) {
            AppointmentModule.getManager().selectedAppointment?.let {
                appointment = it
                setContentView(R.layout.appointment_change_fragment)
                val cancelButton: Button = contentView.findViewById(R.id.bt_validate)
                val backButton: Button = contentView.findViewById(R.id.bt_cancel)
                // Kind 0 of ActionClickListener casts its target to this fragment, so passing this
                // keeps that cast valid.
                backButton.bind(ActionClickListener(this, 0))
                cancelButton.text = getString(R.string.appointment_bt_cancel_appointment)
                cancelButton.bind(ContractFlowHandler(this, 2))

                setContentShown(true, true)
            }
        }
    }

    fun showCancelConfirmation() {
        var phone = ""
        appointment?.let { appointmentGetResponse ->
            AppointmentModule.getManager().isShouldReload = true
            // Once this is cleared, a later resume of this fragment reaches the finish call above.
            AppointmentModule.getManager().selectedAppointment = null
            setContentView(R.layout.fragment_common_confirm_action_button)
            val feedbackView: Ob1FeedbackView =
                    contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)
            val cancelButton: Button = contentView.findViewById(R.id.bt_cancel)
            val notRedoButton: Button = contentView.findViewById(R.id.bt_validate)
            cancelButton.text = getString(R.string.appointment_change_bt_notredo_appoointment)
            notRedoButton.text = getString(R.string.appointment_change_bt_redo_appoointment)
            notRedoButton.bind(TakeAppointmentClickListener(this))
            cancelButton.bind(ContractActionFunction(this, 1))
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_cancel_confirm))
            // A null reminder counts as not email, so the SMS text with the phone contact is used;
            // a missing address or phone leaves phone at its initial value.
            if (appointmentGetResponse.notificationReminder?.email == true) {
                phone = appointmentGetResponse.appointmentParty?.email ?: phone
                feedbackView.setDescriptionOrGenericMessage(
                        getString(R.string.appointment_cancel_confirm_mail, phone)
                )
            } else {
                phone = appointmentGetResponse.appointmentParty?.phoneContact ?: phone
                feedbackView.setDescriptionOrGenericMessage(
                        getString(R.string.appointment_cancel_confirm_sms, phone)
                )
            }
            feedbackView.setDescriptionOrGenericMessage2(
                    getString(R.string.appointment_cancel_confirm_calendar)
            )
        }
        // Runs even when appointment is null, then showing whatever layout is current.
        setContentShown(true, true)
    }

    // Observer wrapping a function; equality is based on the wrapped function.
    class FunctionObserver(private val function: (Any?) -> Unit) :
            Observer<Any?>, FunctionAdapter {

        /**
         * Matches any Observer that is also a FunctionAdapter, so two wrappers of the same
         * function are equal, consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    function == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }
}
