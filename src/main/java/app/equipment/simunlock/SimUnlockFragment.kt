/*
 * Hosts the logged-in SIM unlock form: on first creation it seeds the view model with the contract
 * id and usage code from its arguments, and on every resume it logs an analytics event, reloads
 * the mail data and observes it. The text watchers copy field text into the view model and call
 * updateSubmitEnabled, while SimUnlockStateHandler calls showError for failed requests. Both reach
 * the form through the public nullable view properties, which stay null until something assigns
 * them.
 */
package app.equipment.simunlock

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.bill.history.ViewActionHandler
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.ui.simunlock.ui.SimFormEditText
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import app.config4.UrlResolver
import kotlinx.coroutines.launch
import app.util5.ContractIds

/**
 * **SimUnlockFragment**
 *
 *
 * Fragment that shows sim unlocks page
 */
class SimUnlockFragment :
    IcsProgressFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the values seeded in onCreateView survive
     * configuration changes.
     */
    val viewModel: SimUnlockViewModel by viewModels()

    var simField: SimFormEditText? = null
    var imeiField: Ob1FormEditText? = null
    var submitButton: Button? = null
    var statusText: TextView? = null

    /**
     * Display an error.
     *
     * @param title    the error text.
     * @param subTitle the error sub text.
     */
    fun showError(title: String?, subTitle: String?) {

        var titleFeedback = title
        var descFeedback = subTitle

        // Blank or null inputs fall back to the generic functional-error strings; for example,
        // showError(null, null), as sent for a failure that is not an ErableException, shows both
        // generic texts.
        if (TextUtils.isEmpty(title)) {
            titleFeedback = getString(R.string.confirm_title_ko_functional)
        }

        if (TextUtils.isEmpty(descFeedback)) {
            descFeedback = getString(R.string.confirm_description_ko_functional)
        }
        // Use generic error layout
        setContentView(R.layout.fragment_generic_error)
        // The feedback view exists only after the generic error layout has replaced the content,
        // so this lookup must follow setContentView.
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

        val errorTitle = titleFeedback
        val errorDescription = descFeedback
        feedbackView.setTitleOrGenericMessage(errorTitle)
        feedbackView.setDescriptionOrGenericMessage(errorDescription)
        feedbackView.setTitleOrGenericMessage2("")
        feedbackView.setDescriptionOrGenericMessage2("")

        setContentShown(true, true)

        AnalyticsTracker.trackEvent(
            376,
            "erreur",
            "desimlockage_loggue_erreur",
            "equipement",
            null,
            null,
            if (UrlResolver.useSoshTheme) "MLCbgxR0" else "nDw06Kpj",  //{MLCbgxR0} OR {nDw06Kpj}
            null
        )
    }

    // region Life cycle //////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().setTitle(R.string.sim_unlock_welcome_title)

        // Arguments are copied only on first creation; after recreation the view model already
        // holds these values.
        if (savedInstanceState == null) {
            viewModel.contractId.value = ContractIds.getContractIdFromBundle(arguments)
            viewModel.usageCode.value = arguments?.getString("extraUsageCode")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackEvent(
            288,
            "acte_etape_1",
            "desimlockage_loggue",
            "equipement",
            null,
            viewModel.contractId.value,
            if (UrlResolver.useSoshTheme) "hk1cBGuV" else "Y6EA4olM",  //{hk1cBGuV} OR {Y6EA4olM},
            null
        )

        // Mail data is asked again on every resume (SimUnlockMailLoader reuses the manager's data
        // unless it is empty or flagged for reload); the observer below follows that LiveData.
        viewModel.simUnlockMailData.removeObservers(viewLifecycleOwner)
        SimUnlockMailLoader(viewModel).load()

        // Because removeObservers ran first, each resume leaves only these two observers on the
        // mail data, so the button update and ViewActionHandler run once per emission.
        with(viewModel) {
            simUnlockMailData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    // Empty hides the content; Loading leaves the screen as it is.
                    ApiResult2.Empty -> setContentShown(false, true)
                    ApiResult2.Loading -> {}
                    is ApiResult2.Success -> {
                        submitButton?.isEnabled = true
                    }
                    is ApiResult2.Failure -> {
                        // disable the submit button
                        submitButton?.isEnabled = false
                    }
                }
            }
            // The form (or the error) of the mail data, built after the button state above.
            simUnlockMailData.observe(viewLifecycleOwner) { ViewActionHandler(this@SimUnlockFragment, 1)(it) }
        }
    }

    companion object {
        @JvmStatic
        fun updateSubmitEnabled(fragment: SimUnlockFragment, updateMode: Boolean) {
            val key = fragment.submitButton ?: return
            key.isEnabled =
                if (updateMode) {
                    !TextUtils.isEmpty(fragment.simField?.text)
                } else {
                    !TextUtils.isEmpty(fragment.imeiField?.text) && !TextUtils.isEmpty(fragment.simField?.text)
                }
        }
    }
}
