/*
 * Shows the contact-details step of a payment-mean change for one contract and copies what the
 * user types into that contract's SoldeNixCache form state. onCreateView reads the contract id.
 * onResume then sets the title from the form's process, logs the screen, and either closes the
 * activity when no form state exists or loads the account. When an account arrives,
 * onAccountChanged inflates the layout through bindViews, attaches the email and phone watchers,
 * and picks the full or SEPA banner from the form's isFullPayment flag. The watchers write the
 * email and a digits-only phone number into the shared form state on every edit, and the validate
 * button hands off to PaymentContactValidator.
 */
package payment.ui

import app.appointment.model.ApiResult2
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.account.AccountModule
import app.account2.AccountViewModel
import app.deeplink3.PdfDialogFragment
import app.layout.insets.PaymentContactValidator
import app.util5.ContractIds
import app.util5.bind
import app.util5.AppUtils
import app.config4.UrlResolver
import analytics4.AnalyticsTracker
import payment.cache.SoldeNixCache
import com.orange.care.account.model.AccountResponse
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView

class SoldeNixEditContactFragment : IcsProgressFragment() {

    /**
     * These view fields stay null until bindViews runs and are reassigned from a freshly inflated
     * layout on each call, which is why the code reaches them through safe calls.
     */
    var emailField: Ob1FormEditText? = null
    var phoneField: Ob1FormEditText? = null
    private var informationsText: TextView? = null
    var introductionSubtitle: TextView? = null
    var preIntroductionText: TextView? = null
    var introductionText: TextView? = null
    var mainLayout: LinearLayout? = null
    var informationsLayout: LinearLayout? = null
    var introLayout: LinearLayout? = null
    var bannerZone: Ob1InformationBanner? = null
    private var tipMessage : Ob1MessageView? = null
    var informationsMessage : Ob1MessageView? = null
    var informationsContentLayout: LinearLayout? = null

    /** Read by app.ui.PaymentContactUpdater (another form of onAccountChanged); no layout of this screen sets them. */
    var introductionTitle: TextView? = null
    var detailsLayout: LinearLayout? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * Key for every SoldeNixCache.getManager lookup; it is assigned in onCreateView, so onResume
     * and the watchers rely on the view having been created first.
     */
    lateinit var contractId: String
    private val viewModel by viewModels<AccountViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Retrieve contract id from arguments
        contractId = ContractIds.getContractIdFromBundle(arguments).orEmpty()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The subtitle follows the cached process: MODIF_COORD gets the bank title and the three
        // other listed processes get the choose title. Any other value, or a null form state,
        // leaves the title unchanged; the host must be a SinglePaneActivity.
        when (SoldeNixCache.getManager(contractId).ibanFormState?.process) {
            MeanProcess.MODIF_COORD ->
                (activity!! as SinglePaneActivity).setTitleAndSubtitle(R.string.button_modify, R.string.payment_mean_bank_title)
            MeanProcess.TIP, MeanProcess.NON_DOMICILIE, MeanProcess.PRELEVEMENT ->
                (activity!! as SinglePaneActivity).setTitleAndSubtitle(R.string.button_modify, R.string.payment_mean_choose_title)
            else -> Unit
        }
        // Logged on every resume and before the form-state check below, so a screen that closes at
        // once is still recorded; the second-to-last argument depends on the Sosh theme.
        AnalyticsTracker.track(
            312,
            null,
            "mode_de_paiement_vos_informations",
            "factures",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "ipDigtVZ" else "Y5SzuEbo",
            null
        )


        // Sans état d'édition pour ce contrat, quitter l'écran
        if (SoldeNixCache.getManager(contractId).ibanFormState == null) {
            activity?.finish()
            // Returning here skips the account load, so no observer is attached for a finishing
            // screen.
            return
        }

        setContentShown(false, false)
        viewModel.loadAccount()
        // onResume can run many times on one view lifecycle; clearing earlier observers first
        // keeps a single observer, so each emission calls onAccountChanged once.
        viewModel.accountLiveData.removeObservers(viewLifecycleOwner)
        // Only Success results reach onAccountChanged; any other result leaves the content as
        // setContentShown(false, false) left it.
        viewModel.accountLiveData.observe(viewLifecycleOwner) { if (it is ApiResult2.Success) onAccountChanged(it.data) }
    }

    private fun onAccountChanged(account: AccountResponse?) {
        // The account argument is not read here; every delivered account rebuilds the screen from
        // the layout, while the form state keeps what was typed.
        setContentShown(true, true)

        // Initialiser l'affichage de l'écran
        bindViews()

        // isFullPayment must be exactly true for the full banner; false or a missing form state
        // both fall through to the SEPA banner.
        if (SoldeNixCache.getManager(contractId).ibanFormState?.isFullPayment == true) {
            showFullNotification()
        } else {
            showSepaNotification()
        }
    }

    /* View initialisation */

    fun bindViews() {
        // Inflating here means the lookups below see the new content view, and the watchers and
        // button actions attach only to these new instances.
        setContentView(R.layout.payment_mean_edit_contact_fragment)

        val v = contentView
        mainLayout = v.findViewById(R.id.payment_mean_edit_contact_fragment_ll_main)
        informationsLayout = v.findViewById(R.id.payment_mean_edit_contact_fragment_ll_informations)
        introLayout = v.findViewById(R.id.payment_mean_edit_contact_fragment_content_desc_intro)
        informationsContentLayout = v.findViewById(R.id.payment_mean_edit_contact_fragment_content_desc_informations)
        tipMessage = v.findViewById(R.id.payment_mean_edit_contact_fragment_omv_notif_tip)
        preIntroductionText = v.findViewById(R.id.payment_mean_edit_contact_fragment_tv_pre_introduction)
        introductionText = v.findViewById(R.id.payment_mean_edit_contact_fragment_tv_introduction)
        bannerZone = v.findViewById(R.id.payment_mean_edit_contact_fragment_ib_zone)
        informationsText = v.findViewById(R.id.payment_mean_edit_contact_fragment_tv_informations)
        introductionSubtitle = v.findViewById(R.id.payment_mean_edit_contact_fragment_tv_introduction_subtitle)
        informationsMessage = v.findViewById(R.id.payment_mean_edit_contact_fragment_omv_informations_notif)
        emailField = v.findViewById(R.id.payment_mean_edit_contact_fragment_cfet_email)
        phoneField = v.findViewById(R.id.payment_mean_edit_contact_fragment_cfet_phone)
        emailField?.addTextChangedListener(EmailTextWatcher())
        phoneField?.addTextChangedListener(PhoneTextWatcher())
        validateButton = v.findViewById(R.id.bt_validate)
        cancelButton = v.findViewById(R.id.bt_cancel)

        // Button actions
        validateButton!!.bind {
            val address = emailField?.text.toString()
            val contactNumber = phoneField?.text.toString().replace(" ", "")
            // Validation and any further step are delegated to PaymentContactValidator, which is
            // built for this fragment and invoked with null.
            PaymentContactValidator(this@SoldeNixEditContactFragment, 2).invoke(null)
        }
        cancelButton!!.bind {
            AnalyticsTracker.track(432, "bandeau", "Precedent", "mode_de_paiement_vos_informations", "factures", contractId, null, null)
            activity?.finish()
        }
    }

    // pour la gestion des mails
    inner class EmailTextWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener {

        override fun afterTextChanged(s: Editable) {

            // Every keystroke overwrites the cached email, so the form state holds the field's
            // current text.
            SoldeNixCache.getManager(contractId).ibanFormState?.email = emailField?.text.toString()
            if ((AccountModule.getManager().accountResponse?.account?.contactInformations?.email?.address?.isNotEmpty() == true) && (emailField?.text.toString() != AccountModule.getManager().accountResponse?.account?.contactInformations?.email?.address)){
            } else {
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        }

    }


    // TextWatcher pour la modification automatique du numéro de téléphone
    inner class PhoneTextWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener {
        /**
         * Guards against re-entry: setText in afterTextChanged fires all three callbacks again,
         * and those nested calls must neither reformat nor overwrite the values captured for the
         * user's own edit.
         */
        private var isUpdating = false
        /**
         * Position where the edit began in the old text; the two lengths below tell an insertion
         * from a deletion.
         */
        private var selectionStart = 0
        private var previousLength = 0
        private var currentLength = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (!isUpdating) {
                selectionStart = start
                previousLength = s.length
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isUpdating) {
                currentLength = s.length
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (isUpdating) return
            isUpdating = true

            // Strips spaces and regroups the digits in pairs. For example, typing 5 after "06 12
            // 34" gives "0612345", which becomes "06 12 34 5".
            val original = s.toString().replace(" ", "").chunked(2).joinToString(" ")

            // Reformater correctement
            phoneField?.setText(original)

            // Ajuster la position du curseur
            val cursorOffset = if (currentLength > previousLength) 1 else 0
            // The cursor moves one extra step only when the text grew. In the example above, start
            // 8 plus 1 exceeds the 7 digits, so the cursor goes to the end at 10. Inserting 3 at
            // index 2 of "06 12" yields "06 31 2", and the cursor lands at 2 + 1 + 1 = 4, right
            // after the 3.
            phoneField?.setSelection(
                if (selectionStart + cursorOffset > original.replace(" ", "").length)
                    original.length
                else
                    (selectionStart + (selectionStart / 2) + cursorOffset).coerceAtMost(original.length)
            )
            // The form state stores digits only, while the field shows the spaced form.
            SoldeNixCache.getManager(contractId).ibanFormState?.phoneNumber =
                original.replace(" ", "")
            // Cleared last so that the user's next edit is tracked again.
            isUpdating = false
        }

        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        }

    }


    fun showFullNotification() {

        // Only this variant forces the banner visible, and it hides the action button so that no
        // link is offered.
        bannerZone?.visibility = View.VISIBLE
        bannerZone?.ivIcon?.setImageResource(AppUtils.getThemeResourceId(requireContext(), R.attr.icon_france)
        )

        bannerZone?.tvTitle?.setText(R.string.payment_mean_payment_contact_notification_full)

        (bannerZone?.btAction as? View)?.visibility = View.GONE
    }

    fun showSepaNotification() {

        bannerZone?.tvTitle?.setText(R.string.payment_mean_payment_contact_notification_sepa)
        bannerZone?.ivIcon?.setImageResource(AppUtils.getThemeResourceId(requireContext(), R.attr.icon_world)
        )

        (bannerZone?.btAction as? TextView)?.setText(R.string.payment_mean_payment_contact_notification_sepa_country_link)

        (bannerZone?.btAction as? View)?.apply {
            // The appended sentence tells screen-reader users that the link opens a PDF.
            contentDescription = getString(R.string.payment_mean_payment_contact_notification_sepa_country_link) + ". Lien vers un PDF. "
        }

        (bannerZone?.btAction as? View)?.visibility = View.VISIBLE
        (bannerZone?.btAction as? View)?.bind {
            // Opens the SEPA country list PDF, whose address comes from a string resource.
            PdfDialogFragment.showPdfDefault(requireActivity(), getString(R.string.pdf_url_sepa_countries))
        }
    }

}
