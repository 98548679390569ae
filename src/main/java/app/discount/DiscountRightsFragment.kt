/*
 * Shows the discount-rights screen for one contract, driven by the view model's sponsor LiveData.
 * onCreateView inflates the layout, binds its required child views and stores the contract id from
 * the arguments on the view model, but returns the base progress fragment's view. Each onResume
 * starts a load and re-observes the LiveData against the view lifecycle. Empty or loading shows
 * progress; success fills the texts, the consumed-info capsule, the collapsible legal notice and
 * the beneficiary list; failure swaps in a generic error layout. The legalNoticeExpanded flag is
 * shared between the legal-notice click listener and its icon choice.
 */
package app.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.binding.NestedScrollBinding
import app.billing.ErableException
import app.cache.ContractManagerHub
import app.config4.UrlResolver
import ui.discountrights.DiscountRightsAdapter
import app.util5.ContractIds
import app.util5.NestedScrollViewScroller
import app.util5.show
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.setSafeOnClickListener
import kotlinx.coroutines.launch

class DiscountRightsFragment : IcsProgressFragment() {

    /**
     * Assigned in onCreateView; the onResume observer reads it, so onCreateView must have run
     * first.
     */
    private lateinit var viewBinding: NestedScrollBinding
    /**
     * Built anew on each Success state, so a re-delivered result replaces the adapter instead of
     * updating the old one.
     */
    private lateinit var discountRecyclerAdapter: DiscountRightsAdapter
    /**
     * Set in onCreateView, falling back to an empty string when the bundle holds no contract id,
     * so it is non-null from then on.
     */
    private var offerId: String? = null

    private val viewModel by viewModels<OfferDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated here but not returned; it only appears once a Success state passes its root to
        // setContentView.
        val view = layoutInflater.inflate(
            R.layout.o2_discount_rights_fragment,
            container,
            false
        )

        // Every child view of the layout is required
        fun <T : View> requireChildView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Throws a NullPointerException naming the id if any of the six views is absent, and the
        // cast throws if the layout root is not a NestedScrollView.
        viewBinding = NestedScrollBinding(
            view as NestedScrollView,
            requireChildView(R.id.btnLegalNotice),
            requireChildView(R.id.capsuleConsummedInfo),
            requireChildView(R.id.expandableLegalNoticeMessage),
            requireChildView(R.id.rvDiscounts),
            requireChildView(R.id.tvEditoHookDescription),
            requireChildView(R.id.tvEditoSubTitle)
        )

        offerId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        viewModel.contractId = offerId
        requireActivity().setTitle(R.string.advantages_title)

        // The returned manager is not kept.
        ContractManagerHub.getManager(offerId ?: "")

        (activity as BottomNavigationActivity).setHomeAsBackAction()


        // The base class builds the view handed to the framework; the discount layout is attached
        // later through setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Starts false, matching the collapse applied when the notice text is set; flipped after each
     * click.
     */
    private var legalNoticeExpanded = false

    override fun onResume() {
        super.onResume()


        // Runs on every resume, so returning to the screen loads the data again.
        viewModel.viewModelScope.launch { viewModel.loadDiscountRights() }
        // Removing first stops repeated resumes from stacking observers on the same owner, which
        // would render each state several times.
        viewModel.sponsorLiveData.removeObservers(viewLifecycleOwner)
        viewModel.sponsorLiveData.observe(viewLifecycleOwner) { state ->

            when (state) {

                is ApiResult2.Empty, is ApiResult2.Loading -> { setContentShown(false, true) }

                is ApiResult2.Success -> {
                    val result = state.data

                    // Sent only on success; the theme flag picks which of two identifiers is
                    // passed.
                    AnalyticsTracker.trackPage(
                        312,
                        "avantages",
                        "gestion_forfaits_remises",
                        "offre_options",
                        null,
                        offerId,
                        if (UrlResolver.useSoshTheme)"DdiNGsDR" else "RgeX8EsF",
                        null
                    )

                    // Replaces the progress placeholder with the inflated layout before its views
                    // are filled.
                    setContentView(viewBinding.root)
                    requireActivity().setTitle(result.edito?.title)
                    viewBinding.tvEditoHookDescription.text = result.edito?.hookDescription

                    // The capsule stays hidden unless consumedInfo is present; its status is
                    // success when an add-beneficiary entry exists and error otherwise.
                    result.consumedInfo?.let { consumedInfo ->
                        viewBinding.capsuleConsummedInfo.show()
                        viewBinding.capsuleConsummedInfo.text = consumedInfo
                        if (result.addBeneficiary != null) {
                            viewBinding.capsuleConsummedInfo.setStatus(
                                Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                        } else {
                            viewBinding.capsuleConsummedInfo.setStatus(
                                Ob1CapsuleTextView.CapsuleStatus.ERROR)
                        }
                    }

                    viewBinding.tvEditoSubTitle.text = result.edito?.subtitle

                    // The button is shown whenever a legalNotice list exists; the lines are joined
                    // with newlines, so ["A", "B"] becomes "A\nB".
                    result.legalNotice?.let { legalNotice ->
                        viewBinding.btnLegalNotice.show()
                        val legalNoticeValue = legalNotice.joinToString("\n")
                        if (legalNoticeValue.isNotEmpty()) {
                            Ob1CoreUIUtils.collapse(viewBinding.expandableLegalNoticeMessage)
                            viewBinding.expandableLegalNoticeMessage.text = legalNoticeValue
                            viewBinding.btnLegalNotice.setSafeOnClickListener {
                                if (!legalNoticeExpanded) {
                                    Ob1CoreUIUtils.expand(viewBinding.expandableLegalNoticeMessage)
                                } else {
                                    Ob1CoreUIUtils.collapse(viewBinding.expandableLegalNoticeMessage)
                                }
                                // Reads the flag before it flips: when it was false the panel is
                                // opening, so the expand-less icon is shown.
                                viewBinding.btnLegalNotice.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(if (legalNoticeExpanded) com.orange.ob1.R.drawable.ic_expand_more_black_24dp else com.orange.ob1.R.drawable.ic_expand_less_black_24dp, null), null)
                                legalNoticeExpanded = !legalNoticeExpanded
                                // Scrolls the NestedScrollView 200 ms later, after the expand or
                                // collapse has started changing its height.
                                viewBinding.root.postDelayed(NestedScrollViewScroller(viewBinding.scrollView), 200)
                            }
                        }
                    }



                    val beneficiaries = result.beneficiaries
                    setContentShown(true, true)


                    // Relies on offerId having been set in onCreateView.
                    discountRecyclerAdapter = DiscountRightsAdapter(offerId!!)
                    // Beneficiaries come first and the add-beneficiary entry last, after it is
                    // given the result's availableInfo; two beneficiaries plus an add entry give
                    // three items.
                    val items = arrayListOf<O2DiscountRightsItem>()
                    beneficiaries?.let { items.addAll(it) }
                    result.addBeneficiary?.let {
                        it.availableInfo = result.availableInfo
                        items.add(it)
                    }
                    discountRecyclerAdapter.items = items
                    discountRecyclerAdapter.notifyDataSetChanged()


                    // A new LinearLayoutManager and adapter are attached on every success.
                    viewBinding.rvDiscounts.layoutManager = LinearLayoutManager(requireContext())
                    viewBinding.rvDiscounts.adapter = discountRecyclerAdapter
                }

                is ApiResult2.Failure -> {
                    val exc = state.cause

                    // Only an ErableException carries user-facing texts; any other cause leaves
                    // both null, so the feedback view falls back to its generic messages.
                    val userMessage = if (exc is ErableException) {
                        exc.userMessage
                    } else {
                        null
                    }
                    val userSubMessage = if (exc is ErableException) {
                        exc.userSubMessage
                    } else {
                        null
                    }

                    setContentView(R.layout.fragment_generic_error)

                    // Looked up from the fragment's root after setContentView, since the error
                    // layout has just replaced the content.
                    val error = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    error.setTitleOrGenericMessage( userMessage )
                    error.setDescriptionOrGenericMessage( userSubMessage )
                    // Ends the progress state so the error layout becomes visible.
                    setContentShown(true, true)

                }

            }
        }
    }

}
