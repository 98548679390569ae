/*
 * Fragment for the appointment onboarding screen. onCreateView copies the launch arguments into
 * nullable fields and then defers to IcsProgressFragment's own view creation. onViewCreated
 * inflates the onboarding layout, binds its required children into a ScrollFormBinding and
 * installs the scroll view as content. onResume, which the lifecycle runs after both, sets the
 * activity title, requests reasons for "PHONE_TEAM" and passes each reasons emission to an
 * OnboardingResultHandler built around this fragment. showError replaces the content with the
 * generic error layout.
 */
package appointment3

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.client.OnboardingResultHandler
import appointment2.AppointmentBookingViewModel
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.Reason
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import ui.binding.ScrollFormBinding
import androidx.viewbinding.ViewBindings
class AppointmentOnboardingFragment : IcsProgressFragment() {

    /**
     * Not assigned within this fragment; it is internal, so code in the same module can set or
     * read it.
     */
    internal var reason: Reason? = null

    /**
     * Launch parameters copied from the arguments bundle in onCreateView; each stays null when
     * there are no arguments or the key is absent, and source comes from the "FROM" key.
     */
    internal var productClassification: String? = null
    internal var natureAppointmentType: String? = null
    internal var externalIdName: String? = null
    internal var externalIdValue: String? = null
    internal var contractId: String? = null
    internal var categoryId: String? = null
    internal var source: String? = null
    internal var rawUrl: String? = null

    /**
     * Set only on the success path of onViewCreated, so reading it before then, or after the
     * missing-view exception, throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ScrollFormBinding

    /**
     * viewModels() scopes this instance to the fragment, not to the hosting activity.
     */
    private val viewModel: AppointmentBookingViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Read before super.onCreateView, so the fields are filled whatever view the base class
        // returns.
        arguments?.let {
            productClassification = it.getString("PRODUCT_CLASSIFICATION")
            natureAppointmentType = it.getString("NATURE_APPOINTMENT_TYPE")
            externalIdName = it.getString("KEY_NAME_EXTERNAL_ID")
            externalIdValue = it.getString("KEY_VALUE_EXTERNAL_ID")
            contractId = it.getString("CONTRACT_ID")
            categoryId = it.getString("CATEGORY_ID")
            source = it.getString("FROM")
            rawUrl = it.getString("RAW_URL")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        (requireActivity() as AppointmentOnboardingActivity).setTitle(getString(R.string.appointment_title_activity))
        // Reasons are requested again on every resume, not only on first display.
        viewModel.loadReasons("PHONE_TEAM")
        // Removing first keeps one observer on the view lifecycle; without it each resume would
        // add another, and every emission would run the handler once per earlier resume.
        viewModel.reasons.removeObservers(viewLifecycleOwner)
        // A new OnboardingResultHandler wrapping this fragment is built for each emission.
        viewModel.reasons.observe(viewLifecycleOwner) { OnboardingResultHandler(this).invoke(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent and attachToRoot false, so root is the layout's own top view and
        // joins no hierarchy until setContentView.
        val root = layoutInflater.inflate(
                R.layout.appointment_onboarding_fragment,
                null,
                false
        )
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.btnAppointmentOnboardingAction
        // If this lookup returns null, control skips every nested check and reaches the throw with
        // missingId still naming the action button.
        val actionButton = ViewBindings.findChildViewById(root, R.id.btnAppointmentOnboardingAction) as Button?
        if (actionButton != null) {
            missingId = R.id.clAppointmentOnboardingDescription
            val descriptionLayout = ViewBindings.findChildViewById(root, R.id.clAppointmentOnboardingDescription) as ConstraintLayout?
            if (descriptionLayout != null) {
                missingId = R.id.ivAppointmentOnboarding
                val descriptionIcon = ViewBindings.findChildViewById(root, R.id.ivAppointmentOnboarding) as ImageView?
                if (descriptionIcon != null) {
                    missingId = R.id.tvAppointmentOnboardingDetails
                    val descriptionDetails = ViewBindings.findChildViewById(root, R.id.tvAppointmentOnboardingDetails) as TextView?
                    if (descriptionDetails != null) {
                        missingId = R.id.tvAppointmentOnboardingTitle
                        val descriptionTitle = ViewBindings.findChildViewById(root, R.id.tvAppointmentOnboardingTitle) as TextView?
                        if (descriptionTitle != null) {
                            // The cast requires the layout's root to be a ScrollView; any other
                            // root type throws ClassCastException here.
                            val scroll = root as ScrollView
                            binding = ScrollFormBinding(
                                    scroll,
                                    actionButton,
                                    descriptionLayout,
                                    descriptionIcon,
                                    descriptionDetails,
                                    descriptionTitle
                            )
                            setContentView(scroll)
                            // This return is the only normal exit; every null lookup reaches the
                            // throw below instead.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form, such as
        // "<package>:id/tvAppointmentOnboardingTitle" when the title is the first missing view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Title and description are passed unchanged, null included, to the feedback view's setters,
     * and the new content is shown with both flags true.
     */
    fun showError(title: String?, description: String?) {

        setContentView(R.layout.fragment_generic_error)
        val errorBinding = contentView
            .findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

        errorBinding.setTitleOrGenericMessage(title)
        errorBinding.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }
}
