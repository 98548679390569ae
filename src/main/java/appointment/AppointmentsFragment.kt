/*
 * Routes the user through the appointment flows according to state held in the host activity's
 * view model. onResume reads a caller tag once per view: "a" starts an appointment fetch and
 * observes the result, "rdvScTag" opens onboarding or starts appointment creation directly.
 * handleAppointments reads the manager's pending HTTP code and opens either the new-appointment
 * screen with an external id or the summary screen. showError swaps the content for a feedback
 * view. onViewCreated must run before the other methods because it sets the activity, and through
 * it onResume sets the view model.
 */
package appointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.AppointmentLinkLauncher
import app.account.AppointmentModule
import app.appointment.model.ApiResult2 as ApiResult
import session.AppSession
import session.getContractsViewModel
import app.util5.ClickBinder
import util.StringUtils
import appointments.AppointmentsViewModel
import appointments.FetchAppointmentsSuspend
import com.orange.care.account.ui.appointment.AppointmentsMainActivity
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentGetResponse.RelatedExternalIds
import com.orange.care.rdv.model.appointment.ProductClassification
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

class AppointmentsFragment : IcsProgressFragment() {
    companion object {
        /**
         * Lives in the companion, so every instance shares it. onViewCreated resets it to true and
         * onResume sets it to false once the tag has been routed.
         */
        var firstResume = true
    }

    /**
     * Set in onViewCreated; onResume and the HTTP_OK branch of handleAppointments read it.
     */
    private lateinit var activity: AppointmentsMainActivity
    /**
     * Reassigned from the activity on each resume, so handleAppointments and
     * setProductClassification depend on onResume having run first.
     */
    lateinit var viewModel: AppointmentsViewModel

    /**
     * Replaces the current content with the generic error layout and passes title and summary to
     * the feedback view unchanged.
     */
    fun showError(title: String?, summary: String?) {
        // configure error view
        setContentView(R.layout.fragment_generic_error)
        val view = requireView()

        val ob1FeedbackView = view.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        ob1FeedbackView.setTitleOrGenericMessage(title)
        ob1FeedbackView.setDescriptionOrGenericMessage(summary)
        val returnLabel = getString(R.string.button_return)
        ob1FeedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        ob1FeedbackView.btDefault.text = returnLabel
        ob1FeedbackView.btDefault.visibility = View.VISIBLE

        // The handler gets the button label and this fragment; its invoke is wrapped as the
        // button's click listener through ClickBinder.
        AppointmentClickHandler(returnLabel, this).also {
            ClickBinder.bind(
                ob1FeedbackView.btDefault, View.OnClickListener(it::invoke)
            )
        }

        setContentShown(true, true)
    }

    /**
     * Runs two independent checks on the pending code: 201 or 204 leads to the new-appointment
     * flow, 200 leads to the summary. No code satisfies both, so at most one branch starts an
     * activity.
     */
    fun handleAppointments(appointmentGetResponses: List<AppointmentGetResponse>?) {
        val assistantManager = AppointmentModule.getManager()
        if (assistantManager.pendingCode == HttpURLConnection.HTTP_CREATED || assistantManager.pendingCode == HttpURLConnection.HTTP_NO_CONTENT) {
            if (appointmentGetResponses != null && appointmentGetResponses.isNotEmpty()) {
                // for now, we don't take care of many or zero elements in results
                // just the first one is taken as context element
                val ndSupport = appointmentGetResponses.firstOrNull()?.ndSupport
                if (!ndSupport.isNullOrEmpty()) {
                    viewModel.externalIdKey = "ND_SUPPORT"
                    viewModel.externalIdValue = ndSupport
                    setProductClassification(ProductClassification.FIBRE.code)
                } else {
                    val ndMsisdn = appointmentGetResponses.firstOrNull()?.ndMsisdn
                    if (!ndMsisdn.isNullOrEmpty()) {
                        viewModel.externalIdKey = "ND_MSISDN"
                        viewModel.externalIdValue = ndMsisdn
                        setProductClassification(ProductClassification.MOBILE.code)
                    }
                }
            }
            // Also reached when the list is null or empty, or has neither id. In that case any key
            // and value already stored in the view model are used.
            val keyNameExternalId = viewModel.externalIdKey
            if (!keyNameExternalId.isNullOrEmpty()) {
                val keyValueExternalId = viewModel.externalIdValue
                if (!keyValueExternalId.isNullOrEmpty()) {
                    val context = requireContext()
                    val productClassification = viewModel.productClassification
                    val natureAppointmentType = viewModel.natureAppointmentType
                    val categoryId = viewModel.categoryId
                    val from = viewModel.from
                    val intent = Intent(context, NewAppointmentMainActivity::class.java)
                    // The error flag is always false here. Optional extras are only added when
                    // they are non-null.
                    intent.putExtra("SHOULD_BE_IN_ERROR", false)
                    if (productClassification != null) {
                        intent.putExtra("PRODUCT_CLASSIFICATION", productClassification)
                    }
                    if (natureAppointmentType != null) {
                        intent.putExtra("NATURE_APPOINTMENT_TYPE", natureAppointmentType)
                    }
                    intent.putExtra("KEY_NAME_EXTERNAL_ID", keyNameExternalId)
                    intent.putExtra("KEY_VALUE_EXTERNAL_ID", keyValueExternalId)
                    if (categoryId != null) {
                        intent.putExtra("CATEGORY_ID", categoryId)
                    }
                    if (from != null) {
                        intent.putExtra("FROM", from)
                    }
                    startActivity(intent)
                    // The host activity is finished after the new screen starts, so going back
                    // does not return here.
                    requireActivity().finish()
                }
            }
        }
        if (assistantManager.pendingCode == HttpURLConnection.HTTP_OK && appointmentGetResponses != null) {
            // An empty list stores null as the pending text.
            AppointmentModule.getManager().pendingText = appointmentGetResponses.firstOrNull()?.id
            val context = requireContext()
            context.startActivity(AppointmentsSummaryActivity.IntentFactory.createIntent(context, true))
            activity.finish()
        }
    }

    /**
     * Receives both the fibre and the mobile code despite the parameter name. It has no effect
     * when contractId is null or empty, so the classification keeps its earlier value.
     */
    fun setProductClassification(fibre: String) {
        if (StringUtils.isNotEmpty(viewModel.contractId)) {
            viewModel.productClassification = fibre
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel = activity.viewModel
        activity.setTitle(R.string.appointments_title)
        // The tag is cleared below after handling, so later resumes skip all routing until
        // something sets it again.
        if (!viewModel.callerTag.isNullOrEmpty()) {
            if (firstResume) {
                val contractsViewModel = AppSession.getContractsViewModel()
                if (viewModel.callerTag == "a") {
                    if (viewModel.contractId == null) {
                        // Falls back to the active contract's cid, or "" when there is none. An
                        // empty id then makes setProductClassification a no-op.
                        viewModel.contractId = contractsViewModel.getActiveContractItem()?.cid ?: ""
                    }
                    //categoryId
                    var categoryId: Int? = null
                    // A non-numeric categoryId leaves categoryId null instead of failing the
                    // resume.
                    try {
                        if (viewModel.categoryId != null) {
                            categoryId = viewModel.categoryId?.toInt()
                        }
                    } catch (e: NumberFormatException) {
                    }
                    val natureAppointmentType: String? = viewModel.natureAppointmentType
                    val externalIdKey: String? = viewModel.externalIdKey
                    val externalIdValue: String? = viewModel.externalIdValue
                    val contractId: String? = viewModel.contractId
                    // The fetch is keyed by a support or MSISDN id when one is stored, and
                    // otherwise by CID with the contract id, which may be null or "".
                    val externalIds: List<RelatedExternalIds> =
                        if (!externalIdKey.isNullOrEmpty() && (externalIdKey == "ND_SUPPORT" || externalIdKey == "ND_MSISDN")) {
                            listOf(
                                RelatedExternalIds(
                                    externalIdKey,
                                    externalIdValue
                                )
                            )
                        } else {
                            listOf(RelatedExternalIds("CID", contractId))
                        }
                    // Loading is set before the fetch starts, so the observer's first value is the
                    // loading state.
                    viewModel.appointmentsLiveData.value = ApiResult.Loading
                    // Launched in the view model's scope, so the fetch is tied to the view model
                    // rather than to this fragment's view.
                    viewModel.viewModelScope.launch {
                        FetchAppointmentsSuspend(viewModel, natureAppointmentType, categoryId, externalIds)
                    }
                    // Bound to the view lifecycle and registered only on the first resume. Each
                    // value goes to a new ListResultHandler built around this fragment.
                    viewModel.appointmentsLiveData.observe(viewLifecycleOwner) { ListResultHandler(this).invoke(it) }
                } else if (viewModel.callerTag == "rdvScTag") {
                    //If Onboarding flow is active
                    if (viewModel.onboarding) {
                        val context = requireContext()
                        val arguments = requireArguments()
                        val intent = Intent(context, AppointmentOnboardingActivity::class.java)
                        // All of this fragment's arguments are forwarded to the onboarding screen
                        // unchanged.
                        intent.putExtras(arguments)
                        context.startActivity(intent)
                        requireActivity().finish()
                    } else {
                        if (viewModel.contractId.isNullOrEmpty()) {
                            //check number of lines
                            val contracts = contractsViewModel.contracts
                            if (contracts != null) {
                                val contractItems = contracts.contractItems
                                // A contract id is filled in only when exactly one contract item
                                // exists. With several contracts it stays empty for the creation
                                // flow.
                                if (contractItems != null && contractItems.size == 1) {
                                    viewModel.contractId =
                                        contractsViewModel.getActiveContractItem()?.cid ?: ""
                                }
                            }
                        }
                        launchAppointment(requireContext())
                    }
                }
                // Only reached when a tag was present, so resumes without a tag leave the flag at
                // true.
                firstResume = false
            }
            viewModel.callerTag = null
        }
    }

    /**
     * Passes the view model's current fields straight through, with null in the sixth position.
     */
    private fun launchAppointment(context: Context) {
        AppointmentLinkLauncher.startAppointmentCreation(
            context,
            viewModel.productClassification,
            viewModel.natureAppointmentType,
            viewModel.externalIdKey,
            viewModel.externalIdValue,
            null,
            viewModel.categoryId,
            viewModel.contractId,
            viewModel.from,
            viewModel.rawUrl
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        activity = requireActivity() as AppointmentsMainActivity
        // Re-arms routing so a recreated view handles a pending caller tag again.
        firstResume = true
    }
}
