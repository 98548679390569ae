/*
 * Shows a form for editing the selected appointment's phone and email contact details, and later
 * replaces it with a success or error feedback screen. onResume picks what to show from
 * savedState: a Throwable redraws the error, an AppointmentGetResponse redraws the confirmation,
 * and null builds the form from the appointment held by AppointmentModule's manager. showError and
 * showConfirmation write savedState, and onCreateView and onSaveInstanceState carry it across
 * recreation under the "SaveState" key. Clicks on the buttons, the know-more label and the email
 * checkbox go to listener objects that receive this fragment and a shared map of tracking
 * parameters.
 */
package app.appointment6

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.account.AppointmentModule
import app.billing.ErableException
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DateUtils2
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CheckBoxList
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import java.io.Serializable

class AppointmentContactFragment : IcsProgressFragment() {

    /**
     * Holds the last outcome shown: a Throwable after showError, an AppointmentGetResponse after
     * showConfirmation, or null while the form is still being edited. onResume checks its runtime
     * type to decide what to draw.
     */
    var savedState : Serializable? = null
    var appointment: AppointmentGetResponse? = null
    /**
     * Once set, this marks that the form layout is already inflated and its views looked up, so
     * onResume builds the form only while it is null.
     */
    var mainLayout: LinearLayout? = null
    var mobileField:  Ob1FormEditText? = null
    var mailField: Ob1FormEditText? = null
    var mailCheckList: Ob1CheckBoxList? = null
    var knowMoreLabel: TextView? = null
    var contactLabel: TextView? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null
    val viewModel by viewModels<AppointmentViewModel>()

    /**
     * The error is stored first so that a later resume or recreation shows this screen again
     * instead of the form. Only an ErableException supplies a title and description pair; for any
     * other Throwable both values passed to the feedback view are null.
     */
    fun showError(e: Throwable) {
        savedState = e
        setContentView(R.layout.fragment_common_confirm)
        val feedback: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)
        val errorMessage = (e as? ErableException)?.error?.extractMessageFromError()
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedback.setTitleOrGenericMessage(errorMessage?.first)
        feedback.setDescriptionOrGenericMessage(errorMessage?.second)
        val confirmText: String = getString(R.string.appointment_update_comment_confirm_bt)
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedback.btDefault.text = confirmText
        feedback.btDefault.visibility = View.VISIBLE
        ClickBinder.bind(feedback.btDefault, CloseAfterSendListener(this, "nr", "nr"))
        setContentShown(true, true)
    }

    /**
     * Stores d as savedState and as the manager's selected appointment, and clears isShouldReload.
     * The description lines read contact values from the appointment field, not from d, and a
     * missing phone or email becomes an empty string.
     */
    fun showConfirmation(d : AppointmentGetResponse) {
        savedState = d
        val manager = AppointmentModule.getManager()
        manager.isShouldReload = false
        manager.selectedAppointment = d
        setContentView(R.layout.fragment_common_confirm)
        AnalyticsTracker.trackPageView(296, "modification_moyens_de_contact_rdv",
            "rdv_2_2_confirmation_modifier_moyens_contact_rendez_vous", "nr", "anm", appointment?.cid,
            "BQpeulZy", null)

        val feedback: Ob1FeedbackView = contentView.findViewById(R.id.fragment_common_confirm_fv_feedback)
        val okText = getString(R.string.appointment_update_comment_confirm_bt)
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        feedback.btDefault.text = okText
        feedback.btDefault.visibility = View.VISIBLE
        ClickBinder.bind(feedback.btDefault, CloseAfterSendListener(this, "fin_parcours_modifier_moyens_contact_rdv", "rdv_2_2_modifier_moyens_contact_rendez_vous"))
        feedback.setTitleOrGenericMessage(getString(R.string.appointment_update_contact_confirm_result))
        // For example, a PHONE_TEAM appointment with the email reminder off shows the phone
        // confirmation and then an SMS line, both using the formatted phone number. Other natures
        // show a single line, naming either the email address or the phone.
        if (d.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            val phoneNumber = appointment?.appointmentParty?.phoneContact ?: ""
            feedback.setDescriptionOrGenericMessage(getString(R.string.appointment_update_contact_phone_confirm, AppUtils.formatPhoneNumber(phoneNumber)))
            if (appointment?.notificationReminder?.email == true) {
                val mailAddress = appointment?.appointmentParty?.email ?: ""
                feedback.setDescriptionOrGenericMessage2(getString(R.string.appointment_update_contact_phone_confirm_sms_mail, mailAddress))
            } else {
                val phoneNumber = appointment?.appointmentParty?.phoneContact ?: ""
                feedback.setDescriptionOrGenericMessage2(getString(R.string.appointment_update_comment_confirm_sms, AppUtils.formatPhoneNumber(phoneNumber)))
            }
        } else {
            if (appointment?.notificationReminder?.email == true) {
                val mailAddress = appointment?.appointmentParty?.email ?: ""
                feedback.setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_mail, mailAddress))
            } else {
                val phoneNumber = appointment?.appointmentParty?.phoneContact ?: ""
                feedback.setDescriptionOrGenericMessage(getString(R.string.appointment_update_comment_confirm_sms, AppUtils.formatPhoneNumber(phoneNumber)))
            }
        }

        setContentShown(true, true)
    }

    /**
     * Restoring here, before the view is built, lets the next onResume find the outcome and redraw
     * feedback instead of the form.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedInstanceState?.let {
            savedState = it.getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.appointment_update_contact_title)
        // The local copy lets the type checks below smart-cast, which the mutable property does
        // not allow.
        val saveState = savedState
        if (saveState != null) {
            if (saveState is Throwable) {
                showError(saveState)
            }
            if (saveState is AppointmentGetResponse) {
                // After recreation the appointment field is null, so the saved response fills it
                // before showConfirmation reads contact values from it.
                if (appointment == null) appointment = saveState
                showConfirmation(saveState)
            }
            return
        }
        val manager = AppointmentModule.getManager()
        val appt = manager.selectedAppointment
        appointment = appt
        // With no selected appointment there is nothing to edit, so the host activity is closed.
        if (appt == null) {
            activity?.finish()
            return
        }

        if (mainLayout == null) {
            setContentView(R.layout.appointment_update_contact_fragment)
            val trackingParams = hashMapOf<String, String>()
            // When the nature is known, its enum name is stored as canal_rdv in trackingParams,
            // and that same map is handed to every listener bound below.
            appointment!!.appointmentType!!.nature?.name?.let {
                trackingParams["canal_rdv"] = it
            }
            AnalyticsTracker.trackPageView(309, null, "rdv_2_2_modifier_moyens_contact_rendez_vous", null, null,
                appointment?.cid, "a02JK61h", trackingParams)
            mainLayout = contentView.findViewById(R.id.appointment_edit_comment_fragment_ll_main)
            mobileField = contentView.findViewById(R.id.appointment_update_contact_fragment_ofe_mobile)
            mailField = contentView.findViewById(R.id.appointment_update_contact_fragment_ofe_mail)
            mailCheckList = contentView.findViewById(R.id.appointment_update_contact_fragment_ocl_mail)
            contactLabel = contentView.findViewById(R.id.appointment_update_contact_fragment_tv_label)
            knowMoreLabel = contentView.findViewById<TextView>(R.id.appointment_update_contact_fragment_tv_knowmore).also { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
            validateButton = contentView.findViewById(R.id.bt_validate)
            cancelButton = contentView.findViewById(R.id.bt_cancel)
            mailCheckList?.checked = appointment?.notificationReminder?.email == true
            // The email field starts editable only when the email-reminder checkbox starts
            // checked.
            mailField?.isEnabled = mailCheckList != null && mailCheckList!!.checked
            knowMoreLabel?.run {
                ClickBinder.bind(this, ConfidentialityClickListener(this@AppointmentContactFragment, trackingParams))
            }
            cancelButton?.run {
                ClickBinder.bind(this, BackClickListener(this@AppointmentContactFragment, trackingParams))
            }
            validateButton?.run {
                ClickBinder.bind(this, ContactSaveListener(this@AppointmentContactFragment, trackingParams))
            }
            mailCheckList?.run {
                // The checkbox gets a plain click listener, while the other controls are bound
                // through ClickBinder.
                setOnClickListener(NotifEmailToggleListener(this@AppointmentContactFragment, trackingParams))
            }

            // STORE and PHONE_TEAM each get their own helper and label text; other natures keep
            // the layout's defaults.
            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                mobileField?.setHelper(getString(R.string.appointment_update_contact_mobile_hint))
                contactLabel?.text = getString(R.string.appointment_update_contact_label2)
            }
            if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                mobileField?.setHelper(getString(R.string.appointment_update_contact_mobile_phone_hint))
                contactLabel?.text = getString(R.string.appointment_update_contact_label2_phone)
            }
        }

        // These lines run on every resume, even when the form already exists, so the fields are
        // refilled from the manager's current appointment each time.
        mobileField?.setText(DateUtils2.formatPhoneNumber(appt.appointmentParty?.phoneContact))
        mailCheckList?.checked = appt.notificationReminder?.email == true
        mailField?.setText(appt.appointmentParty?.email)

        setContentShown(true, true)

    }

    /**
     * Only a non-null outcome is written, so a fragment recreated mid-edit has no saved value and
     * rebuilds the form from the manager.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let {
            outState.putSerializable("SaveState", it)
        }
        super.onSaveInstanceState(outState)
    }
}
