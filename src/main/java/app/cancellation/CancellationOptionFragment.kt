/*
 * Shows the cancellation screen for one installed option, driven by state held on the host
 * activity (customer id, installed option, cached option and chosen item) and by an
 * activity-scoped view model. onResume either reloads the option through the view model or reuses
 * the cached one, and bindOption then takes one of three paths: a programmed-cancellation choice
 * list, a rollback that leaves and restarts through a deeplink intent, or the standard conditions
 * layout. Confirmation runs through loadOption. Its result and the reported errors end in
 * showFeedback, which either opens a message screen and finishes the activity or swaps the content
 * for a generic error view.
 */
package app.cancellation

import app.appointment.model.ApiResult2 as Resource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.DeeplinkIntentFactory
import app.account.confidentiality.CloseOrBackClickListener
import app.appointment.booking.ErrorActionLambda
import app.billing.ErableException
import app.binding.CancellationBinding
import app.binding.LinearBinding
import app.cache.ContractManagerHub
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.offer.O2ViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.isNotEmpty
import analytics4.AnalyticsTracker
import appointment2.IntentHelper
import about.ActionClickListener
import about.ActionHandler
import com.orange.care.core.model.erable.Error
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.MessageActivity
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import kotlin.jvm.internal.FunctionAdapter
import session.AppSession
import session.getContractsViewModel

/**
 * Must be hosted by O2CancellationOptionActivity, because onCreateView casts requireActivity() to
 * that type and throws ClassCastException for any other host.
 */
class CancellationOptionFragment : IcsProgressFragment() {
    /**
     * Assigned at the start of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: O2CancellationOptionActivity
    /**
     * Scoped to the host activity's ViewModelStore, so this fragment shares the instance with that
     * activity and keeps it across its own recreation; first access needs an attached fragment,
     * since requireActivity throws otherwise.
     */
    val viewModel by lazy { ViewModelLazy(O2ViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras }).value }
    lateinit var cancellationViewBinding: CancellationBinding
    lateinit var programmedCancellationViewBinding: LinearBinding
    /**
     * Rebuilt on every programmed-cancellation bind, so it never carries choices over from a
     * previous bind.
     */
    internal lateinit var adapter: ChoiceAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = requireActivity() as O2CancellationOptionActivity
        // Both layouts are inflated up front without attaching. bindOption later picks one through
        // setContentView.
        programmedCancellationViewBinding =
            LinearBinding.bind(
                layoutInflater.inflate(
                    R.layout.o2_programmed_cancellation_option_fragment,
                    container,
                    false
                )
            )
        cancellationViewBinding =
            CancellationBinding.bind(
                layoutInflater.inflate(
                    R.layout.o2_cancellation_option_fragment,
                    container,
                    false
                )
            )
        activity.setTitle(R.string.o2_cancellation_title)
        // customerId may still be null here; loadOption later asserts it with !!.
        viewModel.currentId = activity.customerId
        // Returns the parent's progress container; the bound layouts are shown later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A missing customer id becomes an empty key; a null manager makes both flag checks false
        // through the safe calls, so the decision then rests only on whether an option is cached.
        val manager = ContractManagerHub.getManager(activity.customerId ?: "")
        // Reloads when the manager asks for it or no option is cached yet; installedOption!!
        // throws if the activity has none.
        if (manager?.isShouldReload == true || manager?.isOfferReloadNeeded == true || activity.option == null) {
            viewModel.selectCancellationOption(activity.installedOption!!)
            // On Success the option is cached on the activity, so a later resume with no reload
            // flag binds it directly without a request.
            viewModel.cancellationOption.observe(
                this.viewLifecycleOwner,
                FunctionObserver {
                    if (it is Resource.Success) {
                        activity.option = it.data
                        // Assumes a Success always carries data; a null payload throws here.
                        bindOption(it.data!!)
                    } else if (it is Resource.Error) {
                        onError(it.cause)
                    }
                })
        } else {
            // With no reload needed, the cached option is rebound, rebuilding the visible content.
            activity.option?.let { bindOption(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only errors from the contact request are handled here; other states are ignored.
        viewModel.contact.observe(this.viewLifecycleOwner, FunctionObserver {
            if (it is Resource.Error) {
                onError(it.cause)
            }
        })
    }

    /**
     * Shows progress, requests confirmation and observes the result; both Success branches pass
     * isCancellationOk = true, so showFeedback flags an offer reload, opens the message screen and
     * finishes the activity.
     */
    fun loadOption() {
        setContentShown(false, true)
        viewModel.currentId = activity.customerId!!
        viewModel.loadCancellationConfirm(activity.customerId!!, activity.installedOption!!)
        viewModel.cancellationConfirm.observe(
            this.viewLifecycleOwner,
            FunctionObserver {
                if (it is Resource.Success) {
                    val message = it.data
                    // A null payload also lands here, because message?.confirmationMessage is null
                    // and isNullOrBlank is true; for example, a blank server message falls back to
                    // the bundled confirmation text.
                    if (message?.confirmationMessage.isNullOrBlank()) {
                        showFeedback(null, getString(R.string.o2_cancellation_server_title), getString(R.string.o2_cancellation_confirmation_message), FeedbackStatus.SUCCESS, true,
                            "resiloption_confirmationok")
                    } else {
                        showFeedback(null, getString(R.string.o2_cancellation_server_title), message?.confirmationMessage, FeedbackStatus.SUCCESS, true,
                            "resiloption_confirmationok")
                    }
                } else if (it is Resource.Error) {
                    onError(it.cause)
                }
            })
    }

    /**
     * Does nothing until cancellationViewBinding is set in onCreateView. Any exception other than
     * ErableException passes null error, title and message on to the feedback view.
     */
    fun onError(e: Exception) {
        if (this::cancellationViewBinding.isInitialized) {
            var error: Error? = null
            var title: String? = null
            var message: String? = null
            if (e is ErableException) {
                title = e.userMessage
                message = e.userSubMessage
                error = e.error
            }
            showFeedback(error, title, message, FeedbackStatus.WARNING, false, "resiloption_erreur")
        }
    }

    /**
     * Branch priority is programmed cancellation first, then rollback, then the standard layout;
     * only the first matching case runs.
     */
    fun bindOption(option: O2CancellationOption) {
        if (option.programmedCancellation != null) {
            setContentView(programmedCancellationViewBinding.layout)
            AnalyticsTracker.trackEvent(
                440, "syvazo", "resiloption_carrefour", "resilier_option", null,
                AppSession.getContractsViewModel().selectedCid, null, null
            )
            programmedCancellationViewBinding.titleView.text = option.programmedCancellation?.homePage?.label
            programmedCancellationViewBinding.subtitleView.text = option.name
            val localList = option.programmedCancellation?.homePage?.choices
            // The adapter is created before the list check so the RecyclerView still gets an
            // adapter, showing nothing, when choices are null or empty.
            adapter = ChoiceAdapter(ActionHandler(1, this, localList))
            if (localList?.isNotEmpty() == true) {
                // A choice kept on the activity is matched by label and description rather than by
                // identity, so an equal but distinct object is rechecked. If none match, every
                // item ends up unchecked. A stored choice of another type makes the cast throw.
                if (activity.choice != null) {
                    val fromSSLIntent = activity.choice as ProgrammedCancellation.Choice?
                    localList.forEach {
                        it.isChecked = it.label == fromSSLIntent?.label && it.description == fromSSLIntent?.description
                    }
                } else {
                    // With no earlier choice, the first item becomes the default and is stored on
                    // the activity for later binds.
                    activity.choice = localList.first()
                    localList.first().isChecked = true
                }
                // Replaces the adapter contents wholesale, so repeated binds do not duplicate
                // rows.
                adapter.choices.run {
                    clear()
                    addAll(localList)
                    adapter.notifyDataSetChanged()
                }
            }
            programmedCancellationViewBinding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this.requireContext())
            programmedCancellationViewBinding.recyclerView.adapter = adapter
            ClickBinder.bind(programmedCancellationViewBinding.btConfirmCancellation, OptionClickListener(option, this))
            ClickBinder.bind(programmedCancellationViewBinding.btBack, CloseOrBackClickListener(this, 1))
            setContentShown(true, true)
        } else if (option.rollBackCancellation!=null) {
            // Calls backPressed on the activity first and then starts the cancellation-option
            // deeplink intent.
            activity.backPressed()
            callSubscriptionActivatedWithCancellation()
        } else {
            setContentView(cancellationViewBinding.root)
            // Only an explicit false counts as ineligible; a null flag falls through to the
            // eligible branch.
            if (option.clientEligibility == false || option.digitalEligibility == false) {
                var feedbackTitle: String? = null
                var feedbackMessage: String? = null
                var feedbackStatus: FeedbackStatus? = null
                // Without a notEligibleReason, the title, message and status all stay null and no
                // analytics event is sent. The type is compared case-insensitively, and any value
                // other than warning or success leaves the status null.
                option.notEligibleReason?.let {
                    feedbackTitle = it.title
                    feedbackMessage = it.description
                    if ("warning".equals(it.type, true)) {
                        feedbackStatus = FeedbackStatus.WARNING
                    } else if ("success".equals(it.type, true)) {
                        feedbackStatus = FeedbackStatus.SUCCESS
                    }
                    AnalyticsTracker.trackEvent(
                        312, "syvazo", "resiloption_eligibiliteko", "resilier_option", null,
                        AppSession.getContractsViewModel().selectedCid,
                        if (UrlResolver.useSoshTheme) "roeTgpv7" else "XroqMyU1", null
                    )
                }
                // With isCancellationOk false, this replaces the content with the generic error
                // layout, and the feedback view gets no status when status is null.
                showFeedback(
                    null,
                    feedbackTitle,
                    feedbackMessage,
                    feedbackStatus,
                    false,
                    "resiloption_confirmation"
                )
            } else {
                cancellationViewBinding.optionName.text = option.name
                // A commitment with isCommitted false or null hides the message, the same as
                // having no commitment at all.
                if (option.commitment != null) {
                    option.commitment?.let {
                        if (it.isCommitted == true) {
                            cancellationViewBinding.commitmentMessage.visibility = View.VISIBLE
                            cancellationViewBinding.commitmentMessage.text =
                                resources.getString(
                                    R.string.o2_cancellation_option_commitment_enddate_message,
                                    AppUtils.reformatFrenchDate("dd/MM/yyyy", it.endDate)
                                )
                        } else {
                            cancellationViewBinding.commitmentMessage.visibility = View.GONE
                        }
                    }
                } else {
                    cancellationViewBinding.commitmentMessage.visibility = View.GONE
                }
                if (option.cancellationDate != null) {
                    cancellationViewBinding.cancellationDateIcon.visibility = View.VISIBLE
                    cancellationViewBinding.cancellationDateMessage.visibility = View.VISIBLE
                    option.cancellationDate?.let {
                        var textCancellation = it.message
                        // Looks for the literal text $cancellationDate (the dollar sign is
                        // escaped, so this is no string template). For example, a message
                        // containing that token has it swapped for the reformatted date. A null
                        // result from reformatFrenchDate throws at the !!.
                        if (textCancellation != null && textCancellation.contains("\$cancellationDate")) {
                            textCancellation = textCancellation.replace(
                                "\$cancellationDate",
                                AppUtils.reformatFrenchDate("dd/MM/yyyy", it.date)!!
                            )
                        }
                        cancellationViewBinding.cancellationDateMessage.text = textCancellation
                    }
                } else {
                    cancellationViewBinding.cancellationDateIcon.visibility = View.GONE
                    cancellationViewBinding.cancellationDateMessage.visibility = View.GONE
                }
                if (option.refund != null) {
                    option.refund?.let {
                        if (it.hasRefund == true) {
                            cancellationViewBinding.refundMessage.visibility = View.VISIBLE
                            cancellationViewBinding.refundMessage.text = it.message
                        } else {
                            cancellationViewBinding.refundMessage.visibility = View.GONE
                        }
                    }
                } else {
                    cancellationViewBinding.refundMessage.visibility = View.GONE
                }
                // There is no branch that sets it VISIBLE, so with a message present the view
                // keeps whatever visibility the layout gives it.
                if (option.specificMessage != null) {
                    cancellationViewBinding.specificMessage.text = option.specificMessage
                } else {
                    cancellationViewBinding.specificMessage.visibility = View.GONE
                }
                if (option.holderEmail.isNotEmpty()) {
                    cancellationViewBinding.holderEmailMessage.visibility = View.VISIBLE
                    cancellationViewBinding.holderEmailMessage.text =
                        resources.getString(
                            R.string.o2_cancellation_option_holder_email_message,
                            option.holderEmail
                        )
                } else {
                    cancellationViewBinding.holderEmailMessage.visibility = View.GONE
                }
                // Same pattern as refund: an antiChurn with hasAntiChurn false or null hides the
                // message.
                if (option.antiChurn != null) {
                    option.antiChurn?.let {
                        if (it.hasAntiChurn == true) {
                            cancellationViewBinding.antiChurnMessage.visibility = View.VISIBLE
                            cancellationViewBinding.antiChurnMessage.text = it.message
                        } else {
                            cancellationViewBinding.antiChurnMessage.visibility = View.GONE
                        }
                    }
                } else {
                    cancellationViewBinding.antiChurnMessage.visibility = View.GONE
                }
                AnalyticsTracker.trackEvent(
                    312, "syvazo", "resiloption_conditions", "resilier_option", null,
                    AppSession.getContractsViewModel().selectedCid,
                    if (UrlResolver.useSoshTheme) "cS5nZ2aU" else "CbLC1Mif", null
                )
            }
            // Equipments to return
            if (option.equipmentsReturn != null && option.equipmentsReturn?.size!! > 0) {
                // Runs for both eligible and ineligible options. Old rows are removed first, so
                // rebinding does not stack equipment rows.
                cancellationViewBinding.equipmentsReturnLayout.visibility = View.VISIBLE
                cancellationViewBinding.equipmentsReturnLayout.removeAllViews()
                cancellationViewBinding.equipmentsReturnLayout.visibility = View.VISIBLE

                // Only the first equipment with a non-empty messages list supplies the notes. For
                // example, with A (no messages), B (x, y) and C (z), the rows are A, B and C as
                // colored items followed by x and y as normal items.
                var equipments: ArrayList<String>? = null

                option.equipmentsReturn?.forEach {
                    val inflater = LayoutInflater.from(this.context)
                    val newView = inflater.inflate(
                        R.layout.o2_cancellation_item_colored,
                        cancellationViewBinding.equipmentsReturnLayout,
                        false
                    )
                    newView.findViewById<TextView>(R.id.o2_cancellation_item_colored_tv).text = it.name
                    cancellationViewBinding.equipmentsReturnLayout.addView(newView)
                    if (equipments == null && it.messages != null && it.messages!!.size > 0) {
                        equipments = it.messages
                    }
                }
                equipments?.forEach {
                    val inflater = LayoutInflater.from(this.context)
                    val newView = inflater.inflate(
                        R.layout.o2_cancellation_item_normal,
                        cancellationViewBinding.equipmentsReturnLayout,
                        false
                    )

                    newView.findViewById<TextView>(R.id.o2_cancellation_item_normal_tv).text = it
                    cancellationViewBinding.equipmentsReturnLayout.addView(newView)
                }
            } else {
                // Hides the outer container, while the branch above only sets the inner layout
                // visible.
                cancellationViewBinding.equipmentsReturnMainLayout.visibility = View.GONE
            }
            // Same listener type as the programmed path's confirm button, built with this option
            // and fragment.
            cancellationViewBinding.confirmButton.setOnClickListener(
                OptionClickListener(
                    option,
                    this
                )
            )
            cancellationViewBinding.cancelButton.setOnClickListener(ActionClickListener(this, 1))
            setContentShown(true, true)
        }
    }

     /**
      * Returns silently if either id is missing, and starts nothing if the navigation provider
      * returns a null intent; the provider must be a DeeplinkIntentFactory or the cast throws.
      */
     private fun callSubscriptionActivatedWithCancellation() {
        val customerId = activity.customerId ?: return
        val installedOption = activity.installedOption ?: return
        val intent = (ProviderRegistry.navigationProvider as DeeplinkIntentFactory)
            .o2CancellationOption(requireContext(), customerId, installedOption)
        intent?.let {
            startActivity(it)
        }
    }


    /**
     * Has two outcomes: a confirmed cancellation leaves this screen for a message screen, and
     * anything else shows a feedback view in place. The status argument is used only when no error
     * is given.
     */
    fun showFeedback(
        error: Error?,
        title: String?,
        message: String?,
        status: FeedbackStatus?,
        isCancellationOk: Boolean,
        analyticsItem:String?
    ) {
        if(isCancellationOk) {
            val t = activity.customerId
            // Both t!! and this!! throw if the customer id or its manager is missing. Setting
            // isOfferReloadNeeded makes a later onResume check request a fresh option.
            val contractManager = ContractManagerHub.getManager(t!!)
            contractManager.apply { this!!.isOfferReloadNeeded=true }
            val intent =IntentHelper.createIntentWithExtra(
                context,
                MessageActivity::class.java,
                "extra_message",
                message
            )
            // The message screen receives title, status and analytics fields as extras alongside
            // the message set by the helper.
            intent.putExtra("extra_title",title)
            intent.putExtra("extra_status",status)
            intent.putExtra("extra_analytics_item",analyticsItem)
            intent.putExtra("extra_analytics_cat","resilier_option")
            startActivity(intent)
            // Finishing the host activity means going back from the message screen does not return
            // to this cancellation screen.
            requireActivity().finish()
        }
        else {
            // The content is replaced on every call, and the feedback view is then looked up
            // inside this fragment's view.
            setContentView(R.layout.fragment_generic_error)
            val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

            feedbackView.setTitleOrGenericMessage(title)
            feedbackView.setDescriptionOrGenericMessage(message)
            if (error != null) {
                // Matches the error code by substring, so any code containing 464 gets the extra
                // button and event. A non-null error with a null code sets no status at all.
                error.code?.let { code ->
                    if (code.contains("464")) {
                        AnalyticsTracker.trackEvent(
                            440, "syvazo", "resiloption_erreur_recouvrement", "resilier_option", null,
                            AppSession.getContractsViewModel().selectedCid, null, null
                        )
                        feedbackView.setStatus(FeedbackStatus.INFO)
                        feedbackView.btDefault.visibility = View.VISIBLE
                        feedbackView.btDefault.text = this.getString(R.string.contract_suspended_unpaid_bt_action)
                        ClickBinder.bind(feedbackView.btDefault, ErrorActionLambda(this, 2)::invoke)
                    } else {
                        feedbackView.setStatus(FeedbackStatus.INFO)
                    }
                }
            } else if (status != null) {
                feedbackView.setStatus(status)
            }
            setContentShown(true, true)
            // Configures the toolbar with this screen's analytics item, category and close label.
            activity.setupToolbar(analyticsItem,"resilier_option", "fermer")
        }
    }
}


/**
 * Adapts a Kotlin lambda to LiveData's Observer. Two wrappers around the same function object are
 * equal and share a hash code, so collections keyed by observer treat them as one.
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hands each emitted value straight to the wrapped function, whose parameter is typed as
     * nullable T.
     */
    override fun onChanged(it: T) = function(it)

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
