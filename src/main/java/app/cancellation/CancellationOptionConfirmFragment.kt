/*
 * Shows the confirmation screen, inside O2CancellationOptionActivity, for cancelling an option or
 * for rolling back a cancellation that is already programmed. onCreateView takes the host activity
 * and inflates the binding. onViewCreated installs that binding as content and observes contact
 * state. onResume then either reloads the offer through the activity-scoped O2ViewModel or binds
 * the option the activity already holds. bindOption fills the page from the rollback home page or
 * the validation page and wires the back and continue buttons. showError and onError replace the
 * whole content with a generic feedback layout.
 */
package app.cancellation

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import app.billing.ErableException
import app.binding.OptionConfirmBinding
import app.cache.ContractManagerHub
import app.offer.O2ViewModel
import analytics4.AnalyticsTracker
import app.util5.ClickBinder
import com.orange.care.core.model.erable.Error
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.cancellation.O2AntiChurn
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.O2Refund
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import session.AppSession
import session.getContractsViewModel
import kotlinx.coroutines.launch

/**
 * Fragment confirming the cancellation of an o2 option, or the rollback of a programmed cancellation
 * @see [O2CancellationOptionActivity]
 */
class CancellationOptionConfirmFragment : IcsProgressFragment() {

    /**
     * Scoped to the host activity's ViewModelStore, so this fragment and the activity share one
     * O2ViewModel instance along with its offer, contact and confirmation state.
     */
    private val viewModelLazy = ViewModelLazy(
        O2ViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory},
            { requireActivity().defaultViewModelCreationExtras }
    )
    val viewModel: O2ViewModel by viewModelLazy

    /**
     * Assigned in onCreateView; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: O2CancellationOptionActivity
    /**
     * Inflated in onCreateView and installed as content in onViewCreated; onError checks whether
     * it is initialized before drawing anything.
     */
    private lateinit var viewBinding: OptionConfirmBinding


    /**
     * Reflects the page bound last: bindOption sets it to false for the validation page and to
     * true for the rollback page.
     */
    var isRollback = false

    /**
     * Replaces the entire fragment content with the generic error layout, so the confirmation
     * views are no longer shown after this call.
     */
    private fun showError(error: Error?, title: String?, message: String?, status: Ob1FeedbackView.FeedbackStatus?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(message)

        // A non-null error takes precedence over status: status is applied only when error is
        // null, and an error with a null code leaves the feedback status unset.
        when {
            error != null -> {
                val code = error.code
                if (code != null) {
                    // The match is on a substring, so any code that contains these characters
                    // takes the branch with the extra action button, not only an exact match.
                    val isContractSuspendedUnpaidInvoice = code.contains("464")
                    if (isContractSuspendedUnpaidInvoice) {
                        AnalyticsTracker.trackNavAction(440, "syvazo", "resiloption_erreur_recouvrement", "resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                        feedbackView.btDefault.visibility = View.VISIBLE
                        feedbackView.btDefault.text = getString(R.string.contract_suspended_unpaid_bt_action)
                        ClickBinder.bind(feedbackView.btDefault, UnpaidInvoiceClickHandler(this))
                    } else {
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                    }
                }
            }
            status != null -> feedbackView.setStatus(status)
        }

        setContentShown(true, true)
        // The toolbar is reset to the error tracking labels and a close action whichever branch
        // ran above.
        activity.setupToolbar("resiloption_erreur", "resilier_option", "fermer")

    }

    fun onError(e: Exception) {
        // Errors that arrive before onCreateView has inflated the binding are dropped without any
        // display.
        val isViewInitialized = ::viewBinding.isInitialized
        if (isViewInitialized) {
            // Only an ErableException carries an error and user messages; any other exception
            // reaches showError with all three as null, still with WARNING status.
            val erableError = if (e is ErableException) e.error else null
            val erableMessage = if (e is ErableException) e.userMessage else null
            val erableMessageDetail = if (e is ErableException) e.userSubMessage else null
            showError(erableError, erableMessage, erableMessageDetail, Ob1FeedbackView.FeedbackStatus.WARNING)
        }
    }

    fun bindOption(option: O2CancellationOption) {
        // display homePage page depending on the type E.g. validation / rollback
        val page: ProgrammedCancellation.HomePage? = when {
            // A rollback page takes precedence; otherwise programmedCancellation must be non-null,
            // or the !! throws NullPointerException.
            option.rollBackCancellation != null -> option.rollBackCancellation!!.homePage
            else -> option.programmedCancellation!!.validationPage
        }

        viewBinding.tvOptionName.text = option.name
        viewBinding.tvLabel.text = page?.label
        viewBinding.tvDescription.text = page?.description
        // Only a ValidationPage shows the refund and anti-churn texts; any other page, including a
        // null one, gets the rollback layout.
        if (page is ProgrammedCancellation.ValidationPage) {
            //Validation layout
            AnalyticsTracker.trackNavAction(440, "syvazo", "resiloption_conditions_fin_engagement", "resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)

            // Button label depends on whether a holder email is known
            val holderEmail = option.holderEmail
            viewBinding.btConfirmCancellation.text = when {
                // A null or empty email gives the generic continue label; for example, an option
                // with holderEmail "" shows the continue label instead of the confirm action.
                holderEmail.isNullOrEmpty() -> getString(R.string.button_continue)
                else -> getString(R.string.o2_cancellation_option_confirm_action)
            }
            isRollback = false

            viewBinding.tvRefundMessage.visibility = View.VISIBLE
            viewBinding.tvAntiChurn.visibility = View.VISIBLE
            val refund: O2Refund? = (page as ProgrammedCancellation.ValidationPage).refund
            viewBinding.tvRefundMessage.text = refund?.message
            val antichurn: O2AntiChurn? = page.antiChurn
            viewBinding.tvAntiChurn.text = antichurn?.message
            activity.setTitle(R.string.o2_cancellation_title)
        } else{
            //Rollback page
            AnalyticsTracker.trackNavAction(440, "syvazo", "resiloption_conditions_annulation", "resilier_option", null, AppSession.getContractsViewModel().selectedCid, null, null)
            viewBinding.btConfirmCancellation.text = getString(R.string.o2_rollback_cancellation_confirm_button)
            isRollback = true
            activity.setTitle(R.string.o2_cancel_programmed_cancellation_title)
            viewBinding.tvRefundMessage.visibility = View.GONE
            viewBinding.tvAntiChurn.visibility = View.GONE
        }
        viewBinding.tvAdditionalMessage.text = page?.additionalMessage
        viewBinding.tvEffectiveMessage.text = page?.effectiveMessage
        // The literal placeholder $holderEmail in emailMessage is replaced by the real email, and
        // a message without the placeholder is shown unchanged; with a null or empty email this
        // label is not assigned at all.
        if (!TextUtils.isEmpty(option.holderEmail)) {
            // Format email address in label
            viewBinding.tvEmailMessage.text = page?.emailMessage?.replace("\$holderEmail", option.holderEmail!!)
        }

        //Bind back and continue buttons
        ClickBinder.bind(viewBinding.btBack, CancelClickListener(this))
        // The handler captures the option bound here, so each later bindOption call rebinds the
        // button with the newer option.
        ClickBinder.bind(viewBinding.btConfirmCancellation, ContinueClickHandler(this, option))

        // Shows the filled content in place of the loading state that loadOption sets.
        setContentShown(true, true)
    }

    /**
     * Requires activity.installedOption to be non-null (the !! throws otherwise) and a view
     * lifecycle to exist for the observer below.
     */
    fun loadOption() {
        //Show layout to a clean loading state
        setContentShown(false, true)
        viewModel.currentId = activity.customerId

        //launch the cancellation option loader
        val optionCode = activity.installedOption!!
        val currentId = viewModel.currentId
        // Without a customer id no load is launched, but the observer below is still registered
        // and receives any value the shared view model already holds.
        if (currentId != null) {
            // Launched in the view model's scope, so the load keeps running if the fragment view
            // is destroyed and is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.loadCancellationConfirm(currentId, optionCode)
            }
        }

        //observe the cancellation confirmation state
        viewModel.cancellationConfirm.observe(viewLifecycleOwner, Observer(ConfirmStateObserver(this)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = requireActivity() as O2CancellationOptionActivity
        viewBinding = OptionConfirmBinding.inflate(inflater, container, false)
        // The superclass supplies the progress container view; the binding root is placed into it
        // later, in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.currentId = activity.customerId

        //If the contract needs a reload or the activity has no option
        //ask for a new offer
        val shouldReload = ContractManagerHub.getManager(activity.customerId!!)!!
            .run { isShouldReload || isOfferReloadNeeded }
        // The contract manager for the customer id must exist, or the !! above throws. Either
        // manager flag, or a missing option on the activity, forces a new offer load.
        if (shouldReload || activity.option == null) {
            // Existing observers are removed first so that repeated resumes do not stack several
            // StateHandler observers on the same LiveData.
            viewModel.offer.removeObservers(viewLifecycleOwner)
            viewModel.loadOffer()
            viewModel.offer.observe(viewLifecycleOwner, Observer(StateHandler(this)))
        } //otherwise bind the activity option
        else {
            activity.option?.let {
                bindOption(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the inflated confirmation layout into the progress container that the superclass
        // created.
        setContentView(viewBinding.root)

        viewModel.contact.observe(viewLifecycleOwner, Observer(ContactStateObserver(this)))
    }

}
