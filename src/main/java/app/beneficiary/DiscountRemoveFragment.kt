/*
 * Shows the conditions page for removing a discount from a beneficiary, then switches to a success
 * page once the delete completes. onCreateView binds the layout, reads the contract id and
 * beneficiary id from the arguments, looks up the contract repository in ContractCache and takes
 * the delete action from the hosting O2DiscountRemoveActivity. It returns the parent's view;
 * onResume then sets the scroll view as content, fills the optional messages and wires the cancel
 * and confirm buttons. Confirming calls deleteBeneficiary on the view model and observes its
 * state; a Success state makes bindSuccessState replace the content.
 */
package app.beneficiary

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.cache.ContractCache
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.DeleteAction
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.setSafeOnClickListener
import app.contract.ContractDataRepository
import app.appointment.model.ApiResult2
import app.binding.ScrollViewBinding
import app.binding2.MainButtonConfirmBinding
import app.util5.ContractIds
import app.util5.hide
import app.util5.isNotEmpty
import app.util5.show

/**
 *  Affichage de la page d'en-tête du parcours de retrait de remise chez un tiers
 */
class DiscountRemoveFragment : IcsProgressFragment() {

    private lateinit var viewBinding: ScrollViewBinding
    /**
     * Set in onCreateView from ContractCache. The view model factory reads it when viewModel is
     * first accessed, which here happens only in the confirm click listener.
     */
    lateinit var discountRightsManager: ContractDataRepository
    private var rightId: String? = null
    private var beneficiaryId: String? = null
    private lateinit var activity: O2DiscountRemoveActivity
    private var deleteAction: DeleteAction? = null
    /**
     * Parent given to onCreateView, kept so bindSuccessState can inflate the success layout
     * against it.
     */
    private var container: ViewGroup? = null

    /**
     * The lazy delegate scopes the view model to this fragment; reaching it before onCreateView
     * would read the lateinit repository unset and throw.
     */
    private val viewModel: DiscountRemoveViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { DiscountRemoveViewModel.DiscountRemoveViewModelFactory(discountRightsManager) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.o2_discount_remove_fragment, container, false)

        // Bind the layout views, reporting the first one missing
        var missingId = R.id.btnBack
        var binding: ScrollViewBinding? = null
        val btnBack = ViewBindings.findChildViewById<Button>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.btnValidate
            val btnValidate = ViewBindings.findChildViewById<Button>(view, R.id.btnValidate)
            if (btnValidate != null) {
                missingId = R.id.tvDeleteContactMsg
                val contactView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDeleteContactMsg)
                if (contactView != null) {
                    missingId = R.id.tvDeleteEffectiveMsg
                    val effectiveView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDeleteEffectiveMsg)
                    if (effectiveView != null) {
                        binding = ScrollViewBinding(view as ScrollView, btnBack, btnValidate, contactView, effectiveView)
                    }
                }
            }
        }
        // binding stays null whenever any lookup failed, so inflation stops here with that view's
        // resource name.
        viewBinding = binding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        this.container = container

        // retrieve rightID for tracking
        rightId = ContractIds.getContractIdFromBundle(arguments)
        // Both non-null assertions throw if the arguments carry no contract id or the cache holds
        // no contract for it; rightId is also sent with every analytics call.
        discountRightsManager = ContractCache.findContract(rightId!!)!!

        // getting beneficiary id
        beneficiaryId = requireArguments().getString("beneficiaryCid")

        // Setup backward navigation
        val cActivity = requireActivity() as BottomNavigationActivity
        // The cast throws unless the host is a BottomNavigationActivity; the next cast also
        // requires it to be an O2DiscountRemoveActivity.
        cActivity.setHomeAsBackAction()

        // set action bar title
        activity = requireActivity() as O2DiscountRemoveActivity
        // With no delete action on the activity, deleteAction stays null and the title is not set.
        activity.deleteAction?.let { action ->
            activity.setTitle(action.title)
            deleteAction = activity.deleteAction
        }

        // The parent's view is returned instead of the inflated one; the bound scroll view is
        // installed as content in onResume.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, with rightId as the contract id.
        AnalyticsTracker.trackPage(440, "offre", "conditions_suppression_remise", "avantages", null, rightId, null, null)
        setContentView(viewBinding.scrollView)

        // Each message view is shown and filled only when isNotEmpty passes for its text: the
        // effective message goes to bodyView and the contact message to titleView.
        if (deleteAction?.effectiveMessage.isNotEmpty()) {
            val effectiveView = viewBinding.bodyView
            effectiveView.show()
            effectiveView.text = deleteAction?.effectiveMessage
        }
        if (deleteAction?.contactMessage.isNotEmpty()) {
            val contactView = viewBinding.titleView
            contactView.show()
            contactView.text = deleteAction?.contactMessage
        }

        // Cancel path: tracks the tap and closes the host activity without starting any request.
        viewBinding.primaryButton.setSafeOnClickListener {
            AnalyticsTracker.trackAction(
                432,
                "gestion_remises",
                "Annuler",
                "conditions_suppression_remise",
                "Annuler",
                rightId,
                null,
                null
            )
            activity.finish()
        }

        // Confirm path: tracks the tap, starts the delete and waits for a Success state.
        viewBinding.secondaryButton.setSafeOnClickListener {
            AnalyticsTracker.trackAction(
                432,
                "gestion_remises",
                "Valider",
                "conditions_suppression_remise",
                "Valider",
                rightId,
                null,
                null
            )
            // beneficiaryId was read from the "beneficiaryCid" argument; the assertion throws if
            // it was absent.
            viewModel.deleteBeneficiary(rightId, "MO_IM_METRO", beneficiaryId!!)

            // Empty is set before the request starts, so only a completed delete shows the success section.
            viewModel.state.observe(this) { state ->
                if (state is ApiResult2.Success) bindSuccessState()
            }
        }


        // Called last, so the content and messages set above are displayed.
        setContentShown(true, true)
    }

    /**
     * Inflates the success layout into the saved container and makes it the content; only the
     * validate button stays, and it closes the host activity.
     */
    fun bindSuccessState() {
        MainButtonConfirmBinding.inflate(layoutInflater, container).apply {
            // Show success section
            setContentView(root)


            // Call to action buttons
            buttons.cancelButton.hide()
            buttons.validateButton.text = getString(R.string.o2_bt_return_to_discounts)
            buttons.validateButton.setSafeOnClickListener { requireActivity().finish() }
            // Feedback
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            feedbackView.setTitleOrGenericMessage(deleteAction?.successLabel)
            // Description puts successMessage and billingMessage on two lines.
            feedbackView.setDescriptionOrGenericMessage("${deleteAction?.successMessage}\n${deleteAction?.billingMessage}")
        }

        // Tracks the same page parameters again after the success page is shown.
        AnalyticsTracker.trackPage(440, "offre", "conditions_suppression_remise", "avantages", null, rightId, null, null)
        setContentShown(true, true)
    }

    companion object {
        private val TAG: String = DiscountRemoveFragment::class.java.simpleName
    }
}
