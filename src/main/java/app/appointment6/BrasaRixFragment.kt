/*
 * Lets the user edit the selected appointment's comment, then shows the outcome of the save. On
 * resume, onResume either restores a saved outcome or builds the edit form from the manager's
 * selected appointment. A Throwable outcome gives the error page and an AppointmentGetResponse
 * gives the success page. showError and showSuccess store the outcome in savedState.
 * onSaveInstanceState writes it to the bundle and onCreateView reads it back, so a recreated
 * fragment reopens on the same result page. Text changes and the save tap go to commentTextWatcher
 * and commentSaveClickListener, which both receive this fragment.
 */
package app.appointment6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.io.Serializable
import app.account.AppointmentModule
import app.billing.ErableException
import app.util5.AppUtils
import app.util5.bind

class BrasaRixFragment : IcsProgressFragment() {

    /**
     * These view references stay null until onResume inflates the form. The mainLayout null check
     * means layout inflation and listener wiring happen once per view hierarchy.
     */
    var mainLayout: LinearLayout? = null
    var commentEditText: AppCompatEditText? = null
    var commentInputLayout: TextInputLayout? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null
    var appointment: AppointmentGetResponse? = null
    val viewModel by viewModels<AppointmentViewModel>()

    /**
     * Holds the last outcome, either a Throwable or the updated AppointmentGetResponse. While it
     * is non-null, onResume shows a result page instead of the form. A value of any other type
     * matches no branch and shows nothing.
     */
    var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only a recreated fragment restores an outcome. A fresh start leaves savedState null, so
        // the form is shown.
        savedInstanceState?.let {
            savedState = it.getSerializable(SAVE_STATE_KEY)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_update_comment_page_title)
        // The mutable property is copied to a local so the when branches can smart-cast it.
        val state = savedState
        if (state != null) {
            when (state) {
                is Throwable -> showError(state)
                is AppointmentGetResponse -> showSuccess(state)
            }
        } else {
            // With no saved outcome, the appointment is re-read from the manager on every resume.
            appointment = AppointmentModule.getManager().selectedAppointment
            if (appointment != null) {
                if (mainLayout == null) {
                    setContentView(R.layout.appointment_update_comment_fragment)

                    val root = contentView
                    mainLayout = root.findViewById(R.id.appointment_edit_comment_fragment_ll_main)
                    commentEditText = root.findViewById(R.id.appointment_edit_comment_fragment_et_comment)
                    commentInputLayout = root.findViewById(R.id.appointment_edit_comment_fragment_til_comment)
                    validateButton = root.findViewById(R.id.bt_validate)
                    cancelButton = root.findViewById(R.id.bt_cancel)
                    commentEditText?.addTextChangedListener(commentTextWatcher(this))
                    cancelButton?.bind {
                        activity?.finish()
                    }
                    validateButton?.bind(View.OnClickListener(commentSaveClickListener(this)))
                }

                setContentShown(true, true)
                // Only the first customer note is edited. The hint shows its length against 255;
                // for example, a 12-character note gives "12/255".
                if (!appointment?.customerNotes.isNullOrEmpty()) {
                    commentEditText!!.setText(appointment?.customerNotes?.firstOrNull())
                    commentInputLayout!!.hint = getString(
                        R.string.appointment_edit_comment_hint_param,
                        formatCommentCount(appointment?.customerNotes?.firstOrNull())
                    )
                } else {
                    // With no notes the counter in the hint reads "0/255".
                    commentInputLayout!!.hint = getString(
                        R.string.appointment_edit_comment_hint_param,
                        formatCommentCount(null)
                    )
                }
            } else {
                // With no selected appointment there is nothing to edit, so the host activity
                // closes.
                activity?.finish()
            }
        }
    }

    fun showError(throwable: Throwable) {
        savedState = throwable
        setContentView(R.layout.fragment_common_confirm)
        // Prepare confirm view
        val confirmView: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)
        confirmView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        // Only an ErableException yields a title and description pair. Any other throwable passes
        // null to both setters below.
        val errorData = (throwable as? ErableException)?.error?.extractMessageFromError()
        confirmView.setTitleOrGenericMessage(errorData?.first)
        confirmView.setDescriptionOrGenericMessage(errorData?.second)
        val buttonText = getString(R.string.appointment_update_comment_confirm_bt)
        confirmView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        confirmView.btDefault.text = buttonText
        confirmView.btDefault.visibility = View.VISIBLE
        // On the error path the close listener receives "nr" for both labels. The success path
        // passes named event and page labels instead.
        confirmView.btDefault.bind(View.OnClickListener(
            commentCloseClickListener(
                this,
                "nr",
                "nr"
            )
        ))
        setContentShown(true, true)
    }

    fun showSuccess(appointment: AppointmentGetResponse) {
        savedState = appointment
        // The manager keeps the server's returned appointment as the selection and has its reload
        // flag cleared.
        AppointmentModule.getManager().isShouldReload = false
        AppointmentModule.getManager().selectedAppointment = appointment

        setContentView(R.layout.fragment_common_confirm)
        // Prepare confirm view
        val confirmView: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)
        val buttonText = getString(R.string.appointment_update_comment_confirm_bt)
        confirmView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        confirmView.btDefault.text = buttonText
        confirmView.btDefault.visibility = View.VISIBLE
        confirmView.btDefault.bind(View.OnClickListener(
            commentCloseClickListener(
                this,
                "fin_parcours_modifier_moyens_contact_rdv",
                "rdv_2_3_confirmation_modifier_commentaire_rendez_vous"
            )
        ))

        confirmView.setTitleOrGenericMessage(getString(R.string.appointment_update_comment_confirm_result))
        // The text uses the appointment passed as the parameter. An email reminder
        // selects the email text, otherwise the SMS text; a missing contact becomes an empty
        // string.
        if (appointment.notificationReminder?.email == true) {
            confirmView.setDescriptionOrGenericMessage(getString(
                R.string.appointment_update_comment_confirm_mail,
                appointment.appointmentParty?.email ?: ""
            ))
        } else {
            val ownerPhone = appointment.appointmentParty?.phoneContact ?: ""
            confirmView.setDescriptionOrGenericMessage(
                getString(R.string.appointment_update_comment_confirm_sms, AppUtils.formatPhoneNumber(ownerPhone)))
        }

        setContentShown(true, true)
    }

    /**
     * Only a non-null outcome is saved. If the form is showing, nothing is stored, and a recreated
     * fragment rebuilds the form from the manager.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let {
            outState.putSerializable(SAVE_STATE_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val SAVE_STATE_KEY = "SaveState"

        /**
         * The counter is the comment's character count over 255. Null gives "0/255" and "hello"
         * gives "5/255".
         */
        fun formatCommentCount(comment: String?) = "${comment?.length ?: 0}/255"
    }
}
