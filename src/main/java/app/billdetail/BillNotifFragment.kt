/*
 * Builds and submits a form for a contract's bill notification settings: an email address with its
 * confirmation, and SMS on or off with a phone number. onActivityCreated binds the views and picks
 * the current settings, either the SubscriptFE from the arguments or the notif of the
 * EvvaLorClientRegistry client for the contract id. It then fills the mail and SMS sections and
 * adds listeners that enable the validate button. onClick calls sendNotifUpdate, which builds a
 * JSON body, starts a save or upload in the view model scope, and observes the view model's
 * evvaLor result to show a dialog.
 */
package app.billdetail

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.evvalor.model.Notif
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import androidx.appcompat.app.AlertDialog
import com.orange.ob1.ui.Ob1Switch
import app.util5.AppUtils
import app.util5.ContractIds
import app.config4.UrlResolver
import app.config4.CoreApplication.ThemeHelper
import app.auth2.AuthenticationManager
import analytics4.AnalyticsTracker
import billing.EvvaLorClientRegistry
import billing.services.BillNotifications
import kotlinx.coroutines.launch

/**
 * Form for changing bill notification email and SMS settings. It runs in one of two modes: a
 * SubscriptFE passed in the arguments (subscription flow) or the notif held by the EvvaLorClientRegistry
 * client for the contract id.
 */
class BillNotifFragment : IcsProgressFragment(), DialogInterface.OnClickListener {
    /**
     * Set only in registry mode, and only when the client's evvaLor has a notif. Later it supplies
     * the subtitle and the text of the final dialog.
     */
    private var notif: Notif? = null
    /**
     * When non-null this selects subscription mode: the validate button starts enabled, the
     * request goes through saveEvvaLor with a "detail" property, clicks are not tracked, and a
     * different page view is sent.
     */
    var subscription: SubscriptFE? = null
    /**
     * Contract id read from the arguments. Registry mode force-unwraps it, so without it that mode
     * throws before any view is filled.
     */
    var billId: String? = null
    /**
     * Carries selectedId from onActivityCreated to sendNotifUpdate and exposes the evvaLor result
     * that sendNotifUpdate observes.
     */
    private val viewModel by viewModels<EvvaLorViewModel>()

    // bill format views
    private var mailTitle: TextView? = null
    private var mailInputLayout: TextInputLayout? = null
    var mailEdit: AppCompatEditText? = null
    private var confirmMailInputLayout: TextInputLayout? = null
    var confirmMailEdit: AppCompatEditText? = null
    private var smsTitle: TextView? = null
    private var smsStatus: TextView? = null
    private var smsLayout: View? = null
    private var smsInputLayout: TextInputLayout? = null
    var smsEdit: AppCompatEditText? = null
    var smsSwitch: Ob1Switch? = null
    private var validateButton: Button? = null

    // bill format values
    var mailValue: String? = null
    var smsValue: String? = null

    /**
     * setContentView must run before any findViewById call below, because every view field is
     * looked up in the layout it sets.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentView(R.layout.fragment_bill_notif_form)

        view?.run {
            mailTitle = requireView().findViewById(R.id.mail1)
            mailInputLayout = requireView().findViewById(R.id.billEditMailTextInput)
            mailEdit = requireView().findViewById(R.id.billEditMailText)
            confirmMailInputLayout = requireView().findViewById(R.id.billConfirmMailTextInput)
            confirmMailEdit = requireView().findViewById(R.id.billConfirmMailText)
            smsTitle = requireView().findViewById(R.id.sms1)
            smsInputLayout = requireView().findViewById(R.id.billEditSmsTextInput)
            smsEdit = requireView().findViewById(R.id.billEditSmsText)
            smsSwitch = requireView().findViewById(R.id.billParamToggleSms)
            smsStatus = requireView().findViewById(R.id.bill_sms_notif_activated)
            smsLayout = requireView().findViewById(R.id.layout_sms)
            val cancelButton = requireView().findViewById<Button>(R.id.bt_cancel)
            cancelButton.setOnClickListener { requireActivity().finish() }
            AppUtils.hideKeyboard(requireActivity(), cancelButton)
        }

        val activity = requireActivity() as SinglePaneActivity
        activity.setTitleAndSubtitle(R.string.bill_modify, R.string.bill_notif_confirm_message)
        // Copied into the view model because sendNotifUpdate reads the id from there, not from
        // billId.
        billId = ContractIds.getContractIdFromBundle(arguments)
        viewModel.selectedId = billId
        var formatFromEvvaLor: BillNotifications? = null
        // A missing key or null arguments leaves subscription null, which selects registry mode.
        if (arguments != null) subscription = requireArguments().getSerializable("SubscriptFE") as SubscriptFE?

        validateButton = requireView().findViewById(R.id.bt_validate)
        if (subscription != null) {
            // SubscriptFE and Notif are both assigned as BillNotifications. The filling code below
            // reads modificationsHeader, notifEmail and notifSMS without knowing which mode is
            // active.
            formatFromEvvaLor = subscription
            // In subscription mode the user can submit right away. In registry mode the button
            // stays disabled until a text change or an SMS toggle.
            validateButton?.isEnabled = true
        } else {
            // Both unwraps throw if the id is missing or the registry has no client for it.
            val repository = EvvaLorClientRegistry.getClient(billId!!)!!
            val evvaLor = repository.evvaLor
            if (evvaLor?.notif != null) {
                notif = evvaLor.notif
                formatFromEvvaLor = notif
            }
            validateButton?.isEnabled = false
        }

        // Title and subtitle
        if (formatFromEvvaLor != null) {
            val billFormActivity = requireActivity() as SinglePaneActivity
            // formatFromEvvaLor is non-null here, so when subscription is null notif was set
            // just above and notif!! holds.
            val modTitle = if (subscription == null) notif!!.title else subscription!!.format!!.title
            billFormActivity.setSubtitleText(modTitle)

            // With no header text the whole info message block is hidden, not just left empty.
            if (null != formatFromEvvaLor!!.modificationsHeader) {
                val headerTextView = requireView().findViewById<View>(R.id.common_info_message_layout_tv_label) as TextView
                headerTextView.text = formatFromEvvaLor!!.modificationsHeader
            } else {
                requireView().findViewById<View>(R.id.common_info_message_layout).visibility = View.GONE
            }

            // Fill mail part
            if (null != formatFromEvvaLor!!.notifEmail) {
                val email = formatFromEvvaLor!!.notifEmail
                mailTitle!!.text = email!!.title
                mailInputLayout!!.hint = email.labelModif
                mailValue = email.value
                mailEdit!!.setText(mailValue)
                confirmMailInputLayout!!.hint = email.subLabelModif
                confirmMailEdit!!.setText(email.value)
                // isEligibility == true treats null as false. An ineligible address is shown
                // read-only and its confirmation field is hidden.
                if (email.isEligibility == true) {
                    mailEdit!!.isEnabled = true
                    confirmMailEdit!!.isEnabled = true
                } else {
                    mailEdit!!.isEnabled = false
                    confirmMailEdit!!.visibility = View.GONE
                }
            } else {
                mailTitle!!.visibility = View.GONE
                mailEdit!!.visibility = View.GONE
                confirmMailEdit!!.visibility = View.GONE
            }

            // Fill SMS part
            if (null != formatFromEvvaLor!!.notifSMS) {
                val sms = formatFromEvvaLor!!.notifSMS
                smsTitle!!.text = sms!!.title
                if (sms.isActivated == true) {
                    smsStatus!!.text = sms.activatedLabel
                } else {
                    smsStatus!!.text = sms.notActivatedLabel
                }
                smsSwitch!!.isChecked = sms.isActivated == true
                smsInputLayout!!.hint = sms.labelModif
                if (!TextUtils.isEmpty(sms.value)) {
                    // Removes every space, then trims leading and trailing characters up to ' '.
                    // For example "06 12 34 56 78" becomes "0612345678".
                    smsValue = sms.value!!.replace(" ".toRegex(), "").trim { it <= ' ' }
                    smsEdit!!.setText(smsValue)
                }
                // The switch follows eligibility only. The number field needs three flags true:
                // activated, eligible and mobile-number eligible. A null flag counts as false.
                smsSwitch!!.isEnabled = sms.isEligibility == true
                smsEdit!!.isEnabled = sms.isActivated == true && sms.isEligibility == true
                        && sms.isEligibilityNumMobile == true
                smsLayout!!.isEnabled = sms.isEligibility == true
                // Each toggle enables validate and recomputes the number field's enabled state
                // with the same rule, using the new checked state instead of isActivated. It also
                // swaps the status label and announces it for accessibility.
                smsSwitch!!.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                    override fun onSwitched(ob1Switch: Ob1Switch, isChecked: Boolean) {
                        validateButton?.isEnabled = true
                        smsEdit!!.isEnabled = isChecked && sms.isEligibility == true && sms.isEligibilityNumMobile == true
                        if (isChecked) {
                            smsStatus!!.text = sms.activatedLabel
                            AppUtils.announceForAccessibility(requireActivity(), sms.activatedLabel, smsSwitch!!)
                        } else {
                            smsStatus!!.text = sms.notActivatedLabel
                            AppUtils.announceForAccessibility(requireActivity(), sms.notActivatedLabel, smsSwitch!!)
                        }
                    }
                })
            } else {
                // Forcing the switch off here makes sendNotifUpdate send an empty phoneNumber when
                // the contract has no SMS settings.
                smsTitle!!.visibility = View.GONE
                smsLayout!!.visibility = View.GONE
                smsEdit!!.visibility = View.GONE
                smsSwitch!!.isChecked = false
            }
        } else {
            mailTitle!!.visibility = View.GONE
            mailEdit!!.visibility = View.GONE
            confirmMailEdit!!.visibility = View.GONE
            smsTitle!!.visibility = View.GONE
            smsLayout!!.visibility = View.GONE
            smsEdit!!.visibility = View.GONE
        }

        // Listeners
        validateButton?.setOnClickListener(BillFormClickListener(this))
        // One watcher serves all three fields. It is attached after the setText calls above, so
        // pre-filling does not enable the validate button.
        val textChangeWatcher = TextChangeWatcher()
        mailEdit!!.addTextChangedListener(textChangeWatcher)
        confirmMailEdit!!.addTextChangedListener(textChangeWatcher)
        smsEdit!!.addTextChangedListener(textChangeWatcher)
        requireActivity().supportInvalidateOptionsMenu()
        setContentShown(true, true)
    }

    /**
     * The pressed button index is ignored, so any button on the dialog submits. The click is
     * tracked only in registry mode.
     */
    override fun onClick(dialog: DialogInterface, i: Int) {
        if (subscription == null) {
            AnalyticsTracker.trackClick(432, "bandeau", "valider", "modifier_parametres_facture_notifications", "factures", billId, null, null)
        }
        sendNotifUpdate()
    }

    /**
     * Cancelable message dialog whose OK button only dismisses it.
     */
    fun showDialog(message: CharSequence) {
        AlertDialog.Builder(requireActivity(), ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(R.string.bill_ok, null)
                .show()
    }

    /**
     * The email is sent exactly as typed. This method does not check its format or compare it with
     * the confirmation field.
     */
    fun sendNotifUpdate() {
        val mailObject = JsonObject()
        mailObject.addProperty("email", mailEdit!!.text.toString())
        if (smsSwitch!!.isChecked) {
            // Only checks that the singleton exists and throws RuntimeException if not. Nothing
            // from it is used below.
            AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            var numberSelected = smsEdit!!.text.toString()
            // Strips every non-digit, so spaces, dashes, dots and a leading '+' all disappear.
            numberSelected = numberSelected.replace("[^0-9]".toRegex(), "")
            // Convert to international format with the French prefix
            numberSelected = if (numberSelected.startsWith("00")) {
                numberSelected.substring(2)
            } else if (numberSelected.startsWith("0")) {
                "33" + numberSelected.substring(1)
            } else {
                numberSelected
            }
            mailObject.addProperty("phoneNumber", numberSelected)
        } else {
            // A switched-off SMS still sends the key, as an empty string.
            mailObject.addProperty("phoneNumber", "")
        }
        // Subscription mode adds the subscription's detail and saves. Registry mode uploads the
        // same email and phoneNumber body without detail.
        if (subscription != null) {
            mailObject.addProperty("detail", subscription!!.detail)
            val data = mailObject.toString()
            val selectedId = viewModel.selectedId
            // With no selected id nothing is sent, but the observer below is still registered and
            // the form stays shown.
            if (selectedId != null) {
                viewModel.viewModelScope.launch {
                    viewModel.saveEvvaLor(selectedId, data)
                }
            }
        } else {
            val data = mailObject.toString()
            val selectedId = viewModel.selectedId
            if (selectedId != null) {
                viewModel.viewModelScope.launch {
                    viewModel.uploadEvvaLor(selectedId, data)
                }
            }
        }
        // Loading and Empty are skipped, so the progress state stays shown. Any other result shows
        // the form again. A success whose notif has a detail gives a confirmation dialog, while a
        // failure or a missing detail gives the default error message.
        viewModel.evvaLor.observe(viewLifecycleOwner, Observer<ApiResult2<EvvaLor>> { result ->
            if (result is ApiResult2.Loading || result is ApiResult2.Empty) return@Observer
            setContentShown(true, true)
            val it = (result as? ApiResult2.Success)?.data
            if (null != it && null != it.notif && null != it.notif?.detail) {
                // Registry mode shows the detail of the notif loaded at start, not the response's.
                // The dialog cannot be cancelled, and OK finishes the activity. Subscription mode
                // shows the response's detail in a dismissable dialog and keeps the activity open.
                if (subscription == null) {
                    val modText = if (notif != null) notif!!.detail else subscription!!.detail

                    //open popin for (de)activation
                    val dialog = AlertDialog.Builder(requireContext()).apply {
                        setTitle("")
                        setMessage(Html.fromHtml(modText))
                        setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.cancel()
                            requireActivity().finish()
                        }
                    }.create()

                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    showDialog(Html.fromHtml(it.notif!!.detail))
                }
            } else {
                showDialog(getString(R.string.dialog_error_default_message))
            }
        })
        // Progress is shown only when a request was actually launched. The observer's
        // setContentShown(true, true) brings the form back once a result arrives.
        if (viewModel.selectedId != null) setContentShown(false, true)
    }

    inner class TextChangeWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Any change enables the button, even one that empties a field. Nothing here disables
            // it again.
            validateButton!!.isEnabled = true
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    }

    /**
     * Each resume sends exactly one page view. The early return keeps subscription mode from also
     * sending the registry-mode view, and UrlResolver.useSoshTheme picks the last identifier.
     */
    override fun onResume() {
        super.onResume()
        if (subscription != null) {
            AnalyticsTracker.trackPageView(312, null, "formulaire_souscription_facture_electronique_etape_2", "factures", null, billId, if (UrlResolver.useSoshTheme) "PD830EIN" else "OwxauGdy", null)
            return
        }
        AnalyticsTracker.trackPageView(312, null, "modifier_parametres_facture_notifications_etape_1", "factures", null, billId, if (UrlResolver.useSoshTheme) "fu0VNQne" else "s6IvfDWR", null)
    }

    companion object {
        @JvmStatic
        fun isValidEmail(mail: String?): Boolean {
            return !(TextUtils.isEmpty(mail) || !Patterns.EMAIL_ADDRESS.matcher(mail).matches())
        }
    }
}
