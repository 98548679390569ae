/*
 * Provides a screen where the user types a 13-character SIM serial number and requests its
 * activation. onCreateView reads the contract id and usage code from the arguments and hands the
 * id to the view model, before onActivityCreated inflates the form and wires its buttons. A tap on
 * activate checks format, then the Luhn checksum, locally. Valid input resets activateSimResult,
 * launches activateSimCoroutine in viewModelScope, and observes the result. A success with status
 * "enable", or most server errors, replaces the form with a confirmation layout set up through
 * showFeedback, while one error code is shown on the field itself.
 */
package app.sim2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.billing.ErableException
import session.AppSession
import session.getContractsViewModel
import app.util5.ContractIds
import app.util5.DateUtils2
import app.util5.bind
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.manager.SimActivateManager.ActivateSim
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import com.orange.ob1.ui.Ob1FormEditText
import kotlinx.coroutines.launch

class SimActivateFragment : IcsProgressFragment() {
    /**
     * The shared view model carries the contract id and the activateSimResult LiveData that the
     * activate flow writes to and observes.
     */
    private val viewModel by viewModels<SimActivateViewModel>()
    private lateinit var simNumberField: Ob1FormEditText
    /**
     * Stays null until onCreateView runs; it is passed to every analytics call on this screen.
     */
    private var contractId: String? = null
    private var usageCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments are read here, before onActivityCreated wires the buttons, so
        // viewModel.contractId is already set when activate can be tapped.
        contractId = ContractIds.getContractIdFromBundle(arguments)
        usageCode = arguments?.getString("extraUsageCode")
        AppSession.getContractsViewModel().selectedCid = usageCode
        viewModel.contractId = contractId

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Expects the confirm layout to be the content view already. It records the page with pageName
     * as soon as it is shown. A tap on the button records onClickTrackingPerimeter with the button
     * title, then closes the activity.
     */
    private fun showFeedback(status: FeedbackStatus, buttonTitle: String, pageName: String?, onClickTrackingPerimeter: String?, feedbackView: Ob1FeedbackView) {
        feedbackView.setStatus(status)
        feedbackView.btDefault.run {
            text = buttonTitle
            visibility = View.VISIBLE
        }
        AnalyticsTracker.track(432, pageName, null, "equip_mobile", "equipements", contractId, null, null)
        feedbackView.btDefault.bind {
            AnalyticsTracker.track(432, onClickTrackingPerimeter, buttonTitle, "equip_mobile", "equipements", contractId, null, null)
            activity?.finish()
        }
    }

    // Luhn checksum over the digits of the SIM serial number
    private fun isLuhnValid(number: String): Boolean {
        // Strings of one character or fewer, and strings with any non-digit, are rejected before
        // summing.
        if (!number.all { it.isDigit() } || number.length <= 1) return false
        var sum = 0
        // Starting from the rightmost digit, every other digit is added unchanged.
        for (i in number.length - 1 downTo 0 step 2) {
            sum += number[i] - '0'
        }
        // The remaining digits, starting second from the right, are doubled. A product above 9 has
        // 9 subtracted, which equals the sum of its two digits.
        for (i in number.length - 2 downTo 0 step 2) {
            var doubled = (number[i] - '0') * 2
            if (doubled > 9) doubled -= 9
            sum += doubled
        }
        // Example: for "18", 8 plus 1 doubled gives 10, so the result is true. For "19", 9 plus 2
        // gives 11, so it is false.
        return sum % 10 == 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every contentView lookup below depends on this layout being inflated first.
        setContentView(R.layout.sim_activate_fragment)
        activity?.setTitle(R.string.sim_activate_title)
        simNumberField = contentView.findViewById(R.id.sim_activate_sim_number_ofe)

        val activateButton = contentView.findViewById<View>(R.id.sim_activate_bt_activate) as Button
        activateButton.bind {
            AnalyticsTracker.track(432, "activer_votre_carte_sim", activateButton.text?.toString(), "equip_mobile", "equipements", contractId, null, null)
            // Clears any earlier error before the new input is checked.
            simNumberField.setValidDesign()
            val simNumber = simNumberField.text
            when {
                // toLongOrNull accepts a leading sign, so a sign plus 12 digits gets past this
                // branch and is then rejected by isLuhnValid's all-digits check, showing the Luhn
                // message.
                simNumber == null || simNumber.length != 13 || simNumber.toLongOrNull() == null ->
                    simNumberField.setErrorDesign(context?.getString(R.string.sim_activate_error_length_or_format) ?: "")
                !isLuhnValid(simNumber) ->
                    simNumberField.setErrorDesign(context?.getString(R.string.sim_activate_error_luhn) ?: "")
                else -> {
                    // Hides the form and shows progress until the observer reacts to a result.
                    setContentShown(false, true)
                    val usage = usageCode.orEmpty()
                    // The request runs only when a contract id exists. The value is set to Empty
                    // first so the observer starts from a progress state and not from a previous
                    // result.
                    viewModel.contractId?.let { id ->
                        viewModel.activateSimResult.value = ApiResult2.Empty
                        viewModel.viewModelScope.launch { viewModel.activateSimCoroutine(id, usage, simNumber) }
                    }
                    // Without this, each further valid tap would add another observer, and every
                    // result would be handled once per tap.
                    viewModel.activateSimResult.removeObservers(viewLifecycleOwner)
                    // Observing with viewLifecycleOwner delivers the latest value while the view
                    // is active and stops when the view is destroyed.
                    viewModel.activateSimResult.observe(viewLifecycleOwner, Observer {
                        when (it) {
                            is ApiResult2.Empty -> setContentShown(false, true)
                            is ApiResult2.Loading -> {}
                            is ApiResult2.Success -> {
                                // Only the status "enable" swaps to the confirmation layout. Null
                                // data or any other status leaves the form in place, and it is
                                // shown again below.
                                it.data?.let { activateSim: ActivateSim ->
                                    if (activateSim.status == "enable") {
                                        setContentView(R.layout.fragment_common_confirm)
                                        val feedbackView = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
                                        showFeedback(FeedbackStatus.SUCCESS, getString(R.string.sim_activate_back_to_equipment),
                                                "activer_carte_sim",
                                                "confirmation_activation", feedbackView)
                                        feedbackView.setTitleOrGenericMessage(getString(R.string.sim_activate_post_success_title))
                                        feedbackView.setDescriptionOrGenericMessage(getString(
                                                R.string.sim_activate_post_success_label,
                                                DateUtils2.formatPhoneNumber(activateSim.msisdn)
                                        ))
                                    }
                                }
                                // Reached for every success, whichever layout is current.
                                setContentShown(true, true)
                            }
                            is ApiResult2.Failure -> {
                                // A failure whose cause is not an ErableException changes nothing
                                // on screen apart from the content being shown again below.
                                it.cause.let { cause ->
                                    if (cause is ErableException) {
                                        val error = cause.error
                                        // A null error or code becomes an empty string and so
                                        // takes the else branch.
                                        error?.code.orEmpty().let { errorCode ->
                                            if (errorCode == "omoigers-863") {
                                                // This code keeps the user on the form with the
                                                // field marked in error, so a corrected number can
                                                // be resubmitted.
                                                simNumberField.setErrorDesign(getString(R.string.sim_activate_error_sim_number), true)
                                                AnalyticsTracker.track(432,
                                                        "activer_carte_sim", getString(R.string.sim_activate_error_sim_number),
                                                        "equip_mobile", "equipements", contractId, null, null)
                                            } else {
                                                setContentView(R.layout.fragment_common_confirm)
                                                // ERROR status is set first. The codes matched below
                                                // override it through showFeedback. Any unmatched
                                                // code keeps ERROR without going through
                                                // showFeedback, so no button setup or tracking
                                                // happens.
                                                val feedbackView = contentView.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback).apply {
                                                    setStatus(FeedbackStatus.ERROR)
                                                    val messages = error?.extractMessageFromError()
                                                    // The first value of the pair is the title and the
                                                    // second the description. Null is passed when the
                                                    // error or its messages are absent.
                                                    setTitleOrGenericMessage(messages?.first)
                                                    setDescriptionOrGenericMessage(messages?.second)
                                                }
                                                val goBack = getString(R.string.sim_activate_back_to_equipment)
                                                // Each listed code picks its own feedback status and
                                                // tracking page name. Codes 848, 854 and 862 share
                                                // the same page name.
                                                when (error?.code) {
                                                    "omoigers-847" -> showFeedback(FeedbackStatus.ERROR, goBack,
                                                            "activer_carte_sim_ko_techniques",
                                                            "activer_carte_sim_ko_techniques", feedbackView)
                                                    "omoigers-848" -> showFeedback(FeedbackStatus.WARNING, goBack,
                                                            "activer_carte_sim_ko_autre",
                                                            "activer_carte_sim_ko_autre", feedbackView)
                                                    "omoigers-853" -> showFeedback(FeedbackStatus.WARNING, goBack,
                                                            "activer_carte_sim_ko_horaires",
                                                            "activer_carte_sim_ko_horaires", feedbackView)
                                                    "omoigers-854" -> showFeedback(FeedbackStatus.WARNING, goBack,
                                                            "activer_carte_sim_ko_autre",
                                                            "activer_carte_sim_ko_autre", feedbackView)
                                                    "omoigers-861" -> showFeedback(FeedbackStatus.INFO, goBack,
                                                            "activer_carte_sim_ko_deja_activee",
                                                            "activer_carte_sim_ko_deja_activee", feedbackView)
                                                    "omoigers-862" -> showFeedback(FeedbackStatus.WARNING, goBack,
                                                            "activer_carte_sim_ko_autre",
                                                            "activer_carte_sim_ko_autre", feedbackView)
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after every failure branch, including those that changed
                                // nothing else.
                                setContentShown(true, true)
                            }
                        }
                    })
                }
            }
        }
        (contentView.findViewById<View>(R.id.sim_activate_bt_cancel) as Button).bind {
            // The cancel button records its own tracking event and closes the activity without
            // contacting the server.
            AnalyticsTracker.track(432,
                    "activer_votre_carte_sim_annulation",
                    "gestion", "equip_mobile", "equipements", contractId, null, null)
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The page is tracked on every resume, not only on first display.
        AnalyticsTracker.trackPage(440,
                "gestion", "equipement_activer_carte_sim", "equipement", null, contractId, null, null)
        setContentShown(true, false)
    }
}
