/*
 * Builds the contact step of appointment booking: it fills email, phone and name fields from an
 * identification response and from values kept on the host activity, then wires the click handlers
 * for the checkbox, labels and buttons. onCreateView inflates the binding and stores the host
 * activity, but returns the superclass view. onViewCreated hides the content, makes sure
 * IdentificationApiController.api exists, then either loads identification through the view model
 * or calls showContactDetails with the cached response. showContactDetails installs the form as
 * content and reveals it last. onResume shows the step bar and recomputes the character counter
 * from productCode.
 */
package appointment2

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import analytics4.AnalyticsTracker
import app.account.AppointmentModule
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.family.contracts.DelegatingClickListener
import app.appointment.ui.RepeaterOrderClickHandler
import app.appointment.ui.ResultStateHandler
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.nav.RegexUtil
import app.util5.bind
import app.util5.AppUtils
import util.StringUtils.isNotEmpty
import identification.cache.IdentificationCache
import parentalcontrol.RetryActionHandler
import ui.binding.CheckBoxFormBinding
import util.StringUtils

/**
 * Only NewAppointmentMainActivity can host this fragment, because onCreateView casts the host to
 * that type and any other host throws ClassCastException.
 */
class ContactDetailsFragment : IcsProgressFragment() {
    /**
     * Assigned in onCreateView, so onResume and showContactDetails must run after it.
     */
    lateinit var activity: NewAppointmentMainActivity
    private val viewModel: AppointmentBookingViewModel by viewModels()
    /**
     * Inflated in onCreateView but only attached to the screen when showContactDetails calls
     * setContentView.
     */
    lateinit var viewBinding: CheckBoxFormBinding

    var container: ViewGroup? = null

    override fun onResume() {
        super.onResume()

        val appointmentMainActivity = activity

        // The step bar is made visible again on every resume.
        appointmentMainActivity.binding.stepBar.visibility = View.VISIBLE
        viewBinding.firstField.setTilHint(getString(R.string.appointment_second_step_email))
        viewBinding.secondField.setTilHint(getString(R.string.appointment_second_step_phone_number))

        // The comment is limited to 255 characters
        viewBinding.titleLabel.text = if (TextUtils.isEmpty(appointmentMainActivity.productCode)) {
            viewBinding.fieldLabel.visibility = View.GONE
            getString(R.string.appointment_second_step_counter, 255)
        } else {
            viewBinding.sectionLabel.text = appointmentMainActivity.productCode
            viewBinding.fieldLabel.visibility = View.VISIBLE
            // productCode cannot be null here, because TextUtils.isEmpty returns true for null and
            // sends it to the other branch.
            val currentLength = appointmentMainActivity.productCode!!.length
            if (currentLength == 255) {
                getString(R.string.appointment_second_step_max_characters_reached)
            } else {
                getString(
                    R.string.appointment_second_step_counter,
                    255 - currentLength)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = CheckBoxFormBinding.inflate(inflater, container, false)

        activity = requireActivity() as NewAppointmentMainActivity
        // Marks this screen as step 2 of the booking flow.
        activity.updateStepBar(2)
        this.container = container
        // Returns the superclass view, not the binding root; the form replaces it only once
        // showContactDetails runs.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the identification cache on first use and calls initManagerCache before
        // publishing it as the shared api.
        if (IdentificationApiController.api == null) {
            val context = ProviderRegistry.getProvider()!!.getContext()
            val identificationCache = IdentificationCache(context,
                ApiClientFactory(context, AppConfig.baseUrl, true))
            identificationCache.initManagerCache()
            IdentificationApiController.api = identificationCache
        }
        val identificationApiController = IdentificationApiController.api!!
        // Keeps the progress state visible until identification data is available.
        setContentShown(false, true)
        // Loads from the network when nothing is cached or a reload is flagged; otherwise the form
        // is filled immediately.
        if (identificationApiController.identification == null || identificationApiController.isShouldReload) {
            viewModel.loadIdentification()
            // Observing with viewLifecycleOwner ties the observer to this view, so it is dropped
            // when the view is destroyed.
            viewModel.identification.observe(viewLifecycleOwner,
                RetryActionHandler(this, 1))
        } else showContactDetails(
            identificationApiController.identification!!)
    }

    fun showContactDetails(identificationResponse: IdentificationResponse) {
        setContentView(viewBinding.root)
        val type = AppointmentModule.getManager().selectedReason?.type
        val productCodeAnalyticsName = type?.category?.description

        val customParams: HashMap<String, String> = HashMap()
        customParams["canal_rdv"] = AppointmentNatureType.PHONE_TEAM.toString()
        // Screen analytics are sent each time the form is shown, with the screen name built from
        // the selected reason's category description.
        AnalyticsTracker.trackScreen(
            368,
            "formulaire_rdv_sc",
            StringUtils.concat("formulaire_rdv_sc_", productCodeAnalyticsName),
            "prendre_rdv_sc",
            null,
            null,
            "HS29QHip",
            customParams)

        viewBinding.helpText.text = Html.fromHtml(getString(R.string.appointment_second_step_know_more),
            Html.FROM_HTML_MODE_LEGACY)
        // Spoken description set apart from the HTML text for accessibility.
        viewBinding.helpText.contentDescription = getString(R.string.appointment_second_step_know_more_description)

        // Each name field is prefilled only when the identity has a non-empty value; otherwise it
        // is left untouched.
        if (isNotEmpty(identificationResponse.identity?.firstName)) {
            viewBinding.thirdField.setText(identificationResponse.identity!!.firstName)
        }
        if (isNotEmpty(identificationResponse.identity?.lastName)) {
            viewBinding.fourthField.setText(identificationResponse.identity!!.lastName)
        }

        when {
            // A value already on the activity wins; the profile email is used only when it is
            // non-empty and matches the email pattern, otherwise the field keeps its content.
            activity.appointmentType.isNullOrEmpty().not() ->
                viewBinding.firstField.setText(activity.appointmentType)

            else -> {
                val address = identificationResponse.contactInformation?.email?.address
                if (address != null && !TextUtils.isEmpty(address) && RegexUtil.matches(
                        "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))\$",
                        address)
                ) {
                    viewBinding.firstField.setText(address)
                }
            }
        }

        // When isEditing is false, the checkbox is unchecked and the email field is hidden and
        // disabled.
        viewBinding.checkBoxList.checked = activity.isEditing
        viewBinding.firstField.apply {
            visibility = if (activity.isEditing) View.VISIBLE else View.GONE
            isEnabled = activity.isEditing
        }

        when {
            // Same precedence for the phone: the activity's subject comes first, otherwise the
            // profile mobile is used only if it matches, e.g. 0612345678 or +33712345678 pass,
            // while 0112345678 fails and leaves the field empty.
            activity.subject.isNullOrEmpty().not() ->
                viewBinding.secondField.setText(AppUtils.formatPhoneNumber(activity.subject!!))

            else -> {
                val number = identificationResponse.contactInformation?.mobile?.number
                if (number != null && !TextUtils.isEmpty(number) && RegexUtil.matches(
                        "^(((\\+|00)?33|0)[6-7](\\d{8})|((\\+|00)?33|0)[6-7](\\d{12}))\$",
                        number)
                ) {
                    viewBinding.secondField.setText(AppUtils.formatPhoneNumber(number))
                }
            }
        }

        viewBinding.checkBoxList.setOnClickListener(
            DelegatingClickListener(this, 1))

        viewBinding.sectionLabel.setOnTouchListener(HintColorTouchListener(this))

        viewBinding.sectionLabel.setOnClickListener(View.OnClickListener(RepeaterOrderClickHandler(1, this)))

        // Read once here and passed to both button handlers below.
        val categoryDescription = AppointmentModule.getManager().selectedReason?.type?.category?.description

        viewBinding.firstButton.bind(ChoiceConfirmClickHandler(categoryDescription, this))

        viewBinding.secondButton.bind(AppointmentFormClickListener(categoryDescription, this))

        viewBinding.helpText.setOnClickListener(View.OnClickListener(ResultStateHandler(1, this)))
        // The content is revealed only after every field and listener is set.
        setContentShown(true, true)
    }
}
