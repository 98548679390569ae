/*
 * Displays the legitimate-reason page of a programmed option cancellation inside the hosting
 * O2CancellationOptionActivity. onCreateView inflates and binds the layout, and onViewCreated
 * installs it as content. onResume then either reloads the offer through the view model, with
 * CancellationStateObserver watching the result, or renders the activity's option directly through
 * showOption. showError replaces the content with a feedback view whose status and action button
 * depend on the Erable error code. Both paths end by calling setContentShown.
 */
package app.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.confidentiality.CancellationStateObserver
import app.account.confidentiality.PopupClickAction
import app.binding.LegitimateReasonBinding
import app.billing.ErableException
import app.offer.O2ViewModel
import app.cache.ContractManagerHub
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import com.orange.care.core.model.erable.Error
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import session.AppSession
import session.getContractsViewModel

/**
 * Shows the legitimate reason page of a programmed option cancellation.
 */
class LegitimateReasonFragment : IcsProgressFragment() {

    /**
     * Set in onCreateView. Any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: O2CancellationOptionActivity
    private lateinit var legitimateViewBinding: LegitimateReasonBinding
    private var reasonsAdapter: ReasonAdapter? = null

    internal val viewModel: O2ViewModel by viewModels()

    /**
     * Inflates the layout and binds its views; a missing view fails with its resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = requireActivity() as O2CancellationOptionActivity
        activity.setTitle(R.string.o2_cancellation_title)

        val view: View = inflater.inflate(R.layout.o2_programmed_cancellation_option_legitimate_fragment, container, false)
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val btBack: Button = requireChild(R.id.bt_back)
        val rvReasons: RecyclerView = requireChild(R.id.rv_reasons)
        // Only its presence is checked; the scroll view is not kept in the binding.
        requireChild<NestedScrollView>(R.id.sc_end_of_term)
        val tvAdditionalMessage: AppCompatTextView = requireChild(R.id.tv_additional_message)
        val tvAddress: AppCompatTextView = requireChild(R.id.tv_address)
        val tvDescription: AppCompatTextView = requireChild(R.id.tv_description)
        val tvLabel: AppCompatTextView = requireChild(R.id.tv_label)
        val tvOptionName: AppCompatTextView = requireChild(R.id.tv_option_name)
        val tvReasonsTitle: AppCompatTextView = requireChild(R.id.tv_reasons_title)

        // The cast requires the layout's top element to be a LinearLayoutCompat; otherwise it
        // throws ClassCastException.
        legitimateViewBinding = LegitimateReasonBinding(
            view as LinearLayoutCompat,
            btBack,
            rvReasons,
            tvAdditionalMessage,
            tvAddress,
            tvDescription,
            tvLabel,
            tvOptionName,
            tvReasonsTitle
        );

        // The inflated view is not returned here. It becomes the content only when onViewCreated
        // passes the binding root to setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The customer id and its manager must both be non-null here, or the !! operators throw.
        val manager = ContractManagerHub.getManager(activity.customerId!!)
        viewModel.currentId = activity.customerId
        // Reloads when the manager flags stale data or the activity has no option yet. Otherwise
        // the option already held by the activity is shown without loading.
        if (manager!!.isShouldReload || manager.isOfferReloadNeeded || activity.option == null) {
            // Old observers are removed before loading, so repeated onResume calls leave a single
            // observer on the offer.
            viewModel.offer.removeObservers(viewLifecycleOwner)
            viewModel.loadOffer()
            viewModel.offer.observe(viewLifecycleOwner, Observer(CancellationStateObserver(this, 1)))
        } else {
            showOption(activity.option!!)
        }
    }

    /**
     * A non-Erable exception or null gives a null title, description and error, so the view ends
     * in WARNING status.
     */
    fun showError(e: Exception?) {
        val erableError = e as? ErableException
        val title = erableError?.userMessage
        val description = erableError?.userSubMessage
        val error: Error? = erableError?.error
        val status = Ob1FeedbackView.FeedbackStatus.WARNING
        // The error layout must replace the content before the feedback view can be found under
        // requireView.
        setContentView(R.layout.fragment_generic_error)
        val errorView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        errorView.setTitleOrGenericMessage(title)
        errorView.setDescriptionOrGenericMessage(description)
        if (error != null) {
            val code = error.code
            // A null code skips every setStatus call, so the view keeps whatever status it started
            // with.
            if (code != null) {
                // This is a substring match, so codes such as "E464" or "14640" both take this
                // branch. The branch tags the screen and shows an action button bound to
                // PopupClickAction.
                if (code.contains("464")) {
                    //error condition Recouvrement
                    AnalyticsTracker.trackScreen(440, "syvazo", "resiloption_erreur_recouvrement","resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)
                    errorView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                    //set the action button
                    errorView.btDefault.visibility = View.VISIBLE
                    errorView.btDefault.text = getString(R.string.contract_suspended_unpaid_bt_action)
                    ClickBinder.bind(errorView.btDefault, PopupClickAction(this, 1))
                } else {
                    errorView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                }
            }
        } else {
            errorView.setStatus(status)
        }
        setContentShown(true, true)
        activity.setupToolbar("resiloption_erreur", "resilier_option", "fermer")
    }

    /**
     * Builds a new adapter on every call, so each call starts from a fresh list instead of adding
     * to the previous one.
     */
    fun showOption(option: O2CancellationOption) {
        reasonsAdapter = ReasonAdapter()
        legitimateViewBinding.rvReasons.layoutManager = LinearLayoutManager(requireContext())
        legitimateViewBinding.rvReasons.adapter = reasonsAdapter
        //check if the reasons is not empty or null to update the reasons adapter
        val reasons = activity.option?.programmedCancellation?.legitimateReasonPage?.reasons
        if (reasons != null && reasons.isNotEmpty()) {
            reasonsAdapter?.reasons?.clear()
            reasonsAdapter?.reasons?.addAll(reasons)
            reasonsAdapter?.notifyDataSetChanged()
        }

        // The argument must carry a programmedCancellation; a null one throws here.
        val programmedCancellation = option.programmedCancellation!!
        val page = programmedCancellation.legitimateReasonPage
        legitimateViewBinding.tvOptionName.text = option.name
        legitimateViewBinding.tvLabel.text = page?.label
        legitimateViewBinding.tvDescription.text = page?.description
        //build the address from the values of the first postal address, one per line
        var address = ""
        // A null page or a null address list yields an empty address. A non-null but empty address
        // list throws from first(). Example: the values [A, B, C] give "A\nB\nC".
        for (lineAddress in page?.postalAddresses?.first()?.values ?: listOf()) {
            // Each value is compared with the first value, so a later duplicate of the first line
            // also gets no line break: [A, B, A] gives "A\nBA".
            val line = if (lineAddress == page?.postalAddresses?.first()?.values?.first()) {
                "$lineAddress"
            } else {
                "\n$lineAddress"
            }
            address += line
        }
        legitimateViewBinding.tvReasonsTitle.text = page?.reasonsTitle
        ClickBinder.bind(legitimateViewBinding.btBack) { activity.backPressed() }
        legitimateViewBinding.tvAddress.text = address
        legitimateViewBinding.tvAdditionalMessage.text = page?.additionalMessage
        setContentShown(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the binding built in onCreateView. The screen is tracked again on each view
        // creation.
        setContentView(legitimateViewBinding.root)
        //tag
        AnalyticsTracker.trackScreen(440, "syvazo", "resiloption_conditions_motif_legitime", "resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)

    }
}
