/*
 * Runs the contact step of appointment booking: it fills civility, name, phone and email fields
 * from a draft appointment, writes every edit back into that draft and checks the result before
 * continuing. onActivityCreated takes the draft from AppointmentModule's manager. If the draft has
 * no party and the user is signed in, it loads identification through the view model and passes
 * the result to AppointmentPartyUpdater. Otherwise it calls setUpViews at once. updateAppointment
 * rebuilds the party from the fields, and validateFields judges that rebuilt party, not the raw
 * text, so the two are used in that order.
 */
package app.exit

import com.orange.care.account.ui.appointment.AppointmentsMainActivity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import account.changecivility.DispatchClickLambda
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.appointment6.AppointmentViewModel
import app.appointment6.IdentificationLoader
import app.auth2.AuthenticationManager
import app.util5.ClickBinder
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentPartyCivility
import com.orange.care.rdv.model.appointment.AppointmentRelatedCategory
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1Switch
import app.appointment.model.ApiResult2

class AppointmentContactFragment : IcsProgressFragment() {


    /**
     * True when the draft's category is VISIO. It is recomputed on each setUpViews call and
     * chooses the tracking chapters.
     */
    var visio = false
    private var firstNameField: Ob1FormEditText? = null
    private var lastNameField: Ob1FormEditText? = null
    private var phoneField: Ob1FormEditText? = null
    private var emailField: Ob1FormEditText? = null
    private var mrsRadio : RadioButton ?= null
    private var mrRadio : RadioButton ?= null
    private var validateButton: Button? = null
    private var infoBanner: Ob1InformationBanner? = null
    /**
     * One instance is shared by all four text fields, so any keystroke in any of them rebuilds the
     * party.
     */
    private val formChangeListener = FormChangeListener()

    private val viewModel by viewModels<AppointmentViewModel>()
    /**
     * Draft taken from the manager in onActivityCreated. Most methods here dereference it with !!,
     * so calling them before it is set throws a NullPointerException.
     */
    var appointment: AppointmentGetResponse? = null

    /**
     * Requires appointment to be set. contentView is dereferenced with !! right after
     * setContentView inflates the layout.
     */
    fun setUpViews() {
        visio = appointment?.relatedCategory == AppointmentRelatedCategory.VISIO

        setContentView(R.layout.appointment_edit_contact_fragment)
        val content = contentView!!

        AnalyticsTracker.trackPage(
            chapter1 = if (visio) "formulaire" else "formulaire_rdv_btq",
            chapter2 = if (visio) "formulaire_rdv_visio" else "formulaire_rdv_btq",
            chapter3 = "prendre_rdv",
            trackingId = "UjykNW37"
        )

        validateButton = content.findViewById(R.id.bt_validate)

        lastNameField =
            content.findViewById(R.id.appointment_edit_contact_fragment_oet_lastname)
        firstNameField =
            content.findViewById(R.id.appointment_edit_contact_fragment_oet_firstName)
        phoneField =
            content.findViewById(R.id.appointment_edit_contact_fragment_oet_mobileNumber)
        emailField =
            content.findViewById(R.id.appointment_edit_contact_fragment_oet_email)
        mrsRadio = content.findViewById(R.id.appointment_edit_contact_fragment_rb_mrs)
        mrRadio =  content.findViewById(R.id.appointment_edit_contact_fragment_rb_mr)
        infoBanner =
            content.findViewById(R.id.appointment_edit_contact_fragment_oib_info)

        // Only non-null party values are copied into the fields, so a missing value leaves that
        // field as the layout has it.
        val party = appointment!!.appointmentParty
        party?.firstName?.let { firstNameField!!.setText(it) }
        party?.lastName?.let { lastNameField!!.setText(it) }
        party?.phoneContact?.let { phoneField!!.setText(it) }
        party?.email?.let { emailField!!.setText(it) }
        val civility = party?.civility
        // M checks Mr and clears Mrs; any other civility checks Mrs. A null civility touches
        // neither button.
        civility?.let {
            it.toString()
            if (it == AppointmentPartyCivility.M) {
                mrRadio?.setChecked(true)
                mrsRadio?.setChecked(false)
            } else {
                mrsRadio?.setChecked(true)
                mrRadio?.setChecked(false)
            }
        }


        // Watchers are attached only after prefilling, so the setText calls above do not trigger
        // updateAppointment.
        lastNameField?.addTextChangedListener(formChangeListener)
        firstNameField?.addTextChangedListener(formChangeListener)
        emailField?.addTextChangedListener(formChangeListener)
        phoneField?.addTextChangedListener(formChangeListener)

        val cancelButton =
            content.findViewById<Button>(R.id.bt_cancel)

        infoBanner?.btAction?.let {
            ClickBinder.bindClick(it) {
                startActivity(Intent(requireActivity(), AppointmentsMainActivity::class.java))
            }
        }

        validateButton?.setText(R.string.ob1_button_continue)

        validateButton?.let {
            ClickBinder.bindClick(it) { v: View ->
                val existingEmail = party?.email
                val newEmail = emailField!!.getText().toString()
                val needMailAlert =
                    existingEmail == null || "" != existingEmail && "" == newEmail
                // ValidateFormClickHandler tracks the click (or its error) and, with valid fields
                // only, moves on to the summary, the store flow's next step; with invalid fields
                // the error designs set by validateFields stay visible. The mail alert asks first.
                if (!needMailAlert || !validateFields()) {
                    ValidateFormClickHandler(this)(v)
                } else {
                    // The cast throws ClassCastException if the fragment is hosted by any other
                    // activity.
                    val storeActivity = this.requireActivity() as StoreAppointmentActivity
                    storeActivity.showConfirmDialog(
                        getString(R.string.appointment_mail_alert_title),
                        getString(R.string.appointment_mail_alert_message),
                        getString(R.string.ob1_button_continue),
                        getString(R.string.ob1_button_cancel),
                        { dialog, _ ->
                            dialog.dismiss()
                            // Continue dismisses the dialog and then runs the same handler with
                            // the original view. Cancel only dismisses it, which leaves the user
                            // on the form.
                            ValidateFormClickHandler(this)(v)
                        },
                        { dialog, _ -> dialog.dismiss() })
                }
            }
        }

        cancelButton.setText(R.string.appointment_bt_back)
        // Back is tracked and goes back to the slot step.
        ClickBinder.bindClick(cancelButton) { v: View? -> DispatchClickLambda(this, 1)(v) }

        // Radio clicks rebuild the party as well, so a civility change reaches the draft even
        // without a text edit.
        mrRadio?.let {
            ClickBinder.bindClick(it) {
                updateAppointment()
            }
        }

        mrsRadio?.let {
            ClickBinder.bindClick(it) {
                updateAppointment()
            }
        }
    }

    /**
     * Each callback here, whether for text, a checked state or a switch, ends in
     * updateAppointment.
     */
    inner class FormChangeListener : TextWatcher, CompoundButton.OnCheckedChangeListener,
        Ob1Switch.OnToggledListener {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            updateAppointment()
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            updateAppointment()
        }

        override fun onSwitched(labeledSwitch: Ob1Switch, isChecked: Boolean) {
            updateAppointment()
        }
    }


    /**
     * Replaces the whole party on each call instead of patching it. Names are trimmed but phone
     * and email are kept as typed.
     */
    fun updateAppointment() {
        if (phoneField!!.getText() != null && emailField!!.getText() != null) {
            // Both reminder flags are set to true on every update. This makes the email check in
            // validateFields apply whenever a party has been built here.
            appointment!!.notificationReminder = AppointmentNotificationReminder(true, true)
            val phone = phoneField!!.getText().toString()
            val email = emailField!!.getText().toString()

            // If neither radio is checked, the civility falls back to MME.
            val civility =
                if (mrRadio?.isChecked == true) AppointmentPartyCivility.M else AppointmentPartyCivility.MME

            val firstName = firstNameField!!.getText().toString().trim()
            val lastName = lastNameField!!.getText().toString().trim()
            appointment!!.appointmentParty =
                AppointmentParty(
                    civility = civility,
                    firstName = firstName,
                    lastName = lastName,
                    phoneContact = phone,
                    email = email
                )
        }
    }

    /**
     * First resets all four fields to the valid design, then marks each failing field with its own
     * message. It returns false if any check fails. The checks read appointmentParty, so they
     * reflect the last updateAppointment call, not necessarily the current text.
     */
    fun validateFields(): Boolean {
        var formValid = true

        lastNameField?.setValidDesign()
        firstNameField?.setValidDesign()
        phoneField?.setValidDesign()
        emailField?.setValidDesign()

        val isMrChecked = mrRadio?.isChecked
        val isMrsChecked = mrsRadio?.isChecked


        // A null party compares as null, not true, so every check fails and the form counts as
        // invalid.
        if (appointment?.appointmentParty?.isLastNameValid() != true) {
            formValid = false

            lastNameField?.setErrorDesign(R.string.appointment_incorrect_input_lastName)

        }

        if (appointment?.appointmentParty?.isFirstNameValid() != true) {
            formValid = false

            firstNameField?.setErrorDesign(R.string.appointment_incorrect_input_firstName)
        }

        if (appointment?.appointmentParty?.isPhoneValid() != true) {
            formValid = false

            phoneField?.setErrorDesign(R.string.appointment_incorrect_input_mobile)
        }

        // A bad email fails the form only while the reminder's email flag is true.
        if (appointment?.appointmentParty?.isEmailValid() != true
            && appointment?.notificationReminder?.email == true
        ) {
            formValid = false

            emailField?.setErrorDesign(R.string.appointment_incorrect_input_email)
        }



        return formValid
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The draft is shared through the manager, so edits made here change the same object that
        // later steps read.
        appointment = AppointmentModule.getManager().draftAppointment

        // Identification is loaded only when the draft has no party and the user is signed in.
        // Otherwise the form is built immediately from what the draft holds.
        if (appointment!!.appointmentParty == null) {
            // Throws if the authentication singleton was never initialized.
            val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if (authenticationManager.isAuthenticated()) {
                // No contact details yet for a signed-in user: load them before showing the form
                val model = viewModel
                IdentificationLoader(model).load()
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed. The
                // mobile number is copied onto the appointment only for a Success result.
                viewModel.identificationResult.observe(viewLifecycleOwner) { result ->
                    if (result is ApiResult2.Success) appointment!!.phoneContact = result.data.contactInformation?.mobile?.number
                    // The party (civility from the salutation) fills the form; a failure shows it empty.
                    AppointmentPartyUpdater(this)(result)
                }
                // Returning here skips setUpViews and setContentShown below, so the form is not
                // built on this path.
                return
            }
        }

        appointment!!.appointmentParty.toString()

        setUpViews()
        // Shows the content only after the views are bound and prefilled.
        setContentShown(true, false)
    }

    /**
     * Registers the exit confirmation with the store activity, using ExitDialogListener, whenever
     * the fragment is hosted there. Other hosts get no confirmation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // onCreateView runs before onActivityCreated, so the category is read from the draft
        // appointment rather than from visio.
        if (requireActivity() is StoreAppointmentActivity) {

            (requireActivity() as StoreAppointmentActivity).setupExitConfirmation(
                getString(
                    R.string.appointment_warning_title
                ),
                getString(
                    R.string.appointment_warning_label
                ),
                ExitDialogListener(this),
                "prendre_rdv_btq_formulaire",
                trackingCategory = if (AppointmentModule.getManager().draftAppointment?.relatedCategory == AppointmentRelatedCategory.VISIO) "formulaire_rdv_visio" else "formulaire_rdv_btq",
                showConfirm = true
            )
        }

        // The view itself comes from the parent class; the real layout is set later by setUpViews.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
