/*
 * Shows the payment means for the user's contracts, or a warning or error screen in their place.
 * On every resume it logs the page, shows progress and runs loadContracts. loadContracts first
 * makes sure the session contracts are loaded, then checks eligibility and observes one of the
 * view model's LiveData fields. For all contracts it uses PaymentMeansLoader, and for one
 * requested contract it uses SoldeNixCache. Each result goes to showPaymentMeans, showError or
 * showNoContract, and each of these swaps the progress fragment's content view.
 */
package app.actions

import session.getContractsViewModel
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics4.AnalyticsTracker
import app.billing.ErableException
import app.binding2.ConfirmActionBinding
import app.util5.ClickBinder
import app.util5.ContractIds
import app.util5.DebouncedClickListener
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.config4.UrlResolver
import kotlinx.coroutines.launch
import payment.cache.SoldeNixCache
import paymentmeans.adapter.SoldeNixAdapter
import app.portfolio.ContractsViewModel
import app.appointment.model.ApiResult2 as Resource
import session.AppSession
import ui.adapter.DualRecyclerHolder

/**
 * defaultFlag only seeds viewModel.reloadRequested when it is still null, so a flag already held
 * by the view model across recreation is kept.
 */
class SoldeNixFragment(private val defaultFlag: Boolean? = false): IcsProgressFragment() {
    /**
     * Null means the list view has not been built yet, or was replaced by an error screen;
     * non-null means viewBinding holds the list that is on screen.
     */
    private var adapter : SoldeNixAdapter? = null
    /**
     * Kept from onCreateView so layouts inflated later get the same parent.
     */
    private var container: ViewGroup? = null
    private lateinit var viewBinding: DualRecyclerHolder
    private lateinit var viewBindingNoContract: ConfirmActionBinding
    private lateinit var paymentMeans: List<SoldeNixContract>
    /**
     * Scoped to this fragment, so the request tag, reload flag and LiveData outlive view
     * recreation.
     */
    private val viewModel by viewModels<PaymentMeansViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.apply {
            // The tag is read again from the arguments each time the view is created.
            lastRequestTag = ContractIds.getContractIdFromBundle(arguments)
            if (reloadRequested == null) reloadRequested = defaultFlag
        }
        this.container = container

        // The cast throws ClassCastException if the host activity is not a
        // BottomNavigationActivity.
        val barAction = activity as BottomNavigationActivity
        barAction.setHomeAsBackAction()
        // getBoolean returns false for a missing key, so without the argument the single-contract
        // title is used.
        if(arguments?.getBoolean("MULTI_CONTRACT_KEY") == true) {
            requireActivity()?.setTitle(R.string.payment_mean_title_multi)
        } else {
            requireActivity()?.setTitle(R.string.bill_navigation_soldeNix)
        }
        // The parent builds the progress container; the real content is set later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The id is sent only when reloadRequested is exactly false; null or true sends null.
        val contractId = if(viewModel.reloadRequested == false) viewModel.lastRequestTag else null
        // each app flavor has its own tracking tag
        AnalyticsTracker.trackPage(312, null, "mode_de_paiement", "factures", null, contractId, if (UrlResolver.useSoshTheme) "EhxNcHZp" else "lvJ2sMYR", null)

        // Every resume starts from the loading state, since the load is run again below.
        setContentShown(false, false)

        loadContracts()
    }

    private fun loadContracts() {
        // Session-wide contract list; null means it has not been fetched yet.
        val contractList = AppSession.getContractsViewModel().contracts
        if(contractList == null) {
            val model = viewModel
            model.viewModelScope.launch {
                // The cast needs fetchCarrousel to return a MutableLiveData, or a
                // ClassCastException is thrown.
                model.contracts = ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()) as MutableLiveData<Resource<Contracts>>
            }
            // On Success it calls loadContracts again, which now takes the loaded branch; if the
            // session list is still null, nothing changes and progress stays on screen.
            viewModel.contracts.observe(viewLifecycleOwner, { result ->
                when (result) {
                    is Resource.Success -> if (AppSession.getContractsViewModel().contracts != null) loadContracts()
                    is Resource.Failure -> showError(result.cause)
                    is Resource.Loading, is Resource.Empty -> setContentShown(false, false)
                }
            })
            // Stops here so the eligibility checks below never see a null list.
            return
        }
        // prepaid lines have no payment mean
        if (contractList.contractItems?.any { it.telco?.type != PortfolioItemType.MOBILE_PREPAID } == true) {
            // The two checks are independent: one prepaid open line plus one closed postpaid line
            // passes both. If every item is CLOS or RESILIE, showNoContract(false) is used.
            if (contractList.contractItems?.any { it.status != ContractItemStatus.CLOS && it.status != ContractItemStatus.RESILIE } == true) {

                // TextUtils.isEmpty is true for null or "", so a missing tag or an explicit reload
                // loads every contract's payment mean.
                if(TextUtils.isEmpty(viewModel.lastRequestTag) || viewModel.reloadRequested == true) {
                    SoldeNixCache.getSharedManager().isShouldReload = true
                    val model = viewModel
                    model.viewModelScope.launch {
                        PaymentMeansLoader(model).load()
                    }
                    // Success hands the whole list to showPaymentMeans.
                    viewModel.paymentMeans.observe(viewLifecycleOwner, { result ->
                        when (result) {
                            is Resource.Success -> showPaymentMeans(result.data)
                            is Resource.Failure -> showError(result.cause)
                            is Resource.Loading, is Resource.Empty -> setContentShown(false, false)
                        }
                    })
                } else {
                    // Only reached when the tag is non-null and non-empty, because isEmpty
                    // returned false, so the !! holds.
                    SoldeNixCache.getManager(viewModel.lastRequestTag!!).isShouldReload = true
                    viewModel.lastRequestTag = viewModel.lastRequestTag
                    val model = viewModel
                    val requestedContractId = model.lastRequestTag
                    if (requestedContractId != null) {
                        model.viewModelScope.launch {
                            // The LiveData from getSoldeNixContract(true) must be a
                            // MutableLiveData, or the cast throws.
                            model.soldeNix = SoldeNixCache.getManager(requestedContractId).getSoldeNixContract(true) as MutableLiveData<Resource<SoldeNixContract>>
                        }
                    }
                    // The single contract is wrapped in a one-element list so that
                    // showPaymentMeans serves both paths.
                    viewModel.soldeNix.observe(viewLifecycleOwner, { result ->
                        when (result) {
                            is Resource.Success -> showPaymentMeans(listOf(result.data))
                            is Resource.Failure -> showError(result.cause)
                            is Resource.Loading, is Resource.Empty -> setContentShown(false, false)
                        }
                    })
                }
                return
            }
            // The false flag selects the "not active" description.
            showNoContract(false)
            return
        }
        // The true flag selects the "empty" description.
        showNoContract(true)
    }

    private fun initContractList() {
        val layoutInflater = layoutInflater
        // The layout root must be a RecyclerView or the cast throws; the same view is passed as
        // both DualRecyclerHolder arguments.
        val view = (layoutInflater.inflate(R.layout.payment_mean_synthesis_fragment, container, false) ?: throw NullPointerException("rootView")) as RecyclerView
        viewBinding = DualRecyclerHolder(view, view)
        setContentView(view)
        // When called from showPaymentMeans the adapter is still null here; the caller attaches
        // the new one right after.
        viewBinding.secondaryList.adapter = adapter
        viewBinding.secondaryList.layoutManager = LinearLayoutManager(activity)
        setContentShown(true, true)
    }


    /**************private methods*****************/
    private fun showPaymentMeans(paymentMeans: List<SoldeNixContract>?) {
        // The adapter is built once, and again after an error screen; later loads swap its list in and rebind it.
        if (adapter == null) {
            initContractList()
            // The !! throws if a Success carried null data.
            adapter = SoldeNixAdapter(requireActivity(), paymentMeans!!, viewBinding.secondaryList)
            viewBinding.secondaryList.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            // viewBinding still refers to the current list, because adapter is non-null only after
            // initContractList and is cleared on every error.
            viewBinding.secondaryList.adapter = adapter
            adapter!!.setPaymentMeans(paymentMeans!!)
            adapter!!.notifyDataSetChanged()
        }
        setContentShown(true, true)
    }

    private fun showError(e: Exception) {
        // The error screen replaces any list shown, so the list is built again on the next success.
        adapter = null
        // run is inline, so the return inside it leaves showError itself and skips the generic
        // screen.
        run {

            val msg: String?
            val desc: String?

            //try to get server message, and display them
            if (e is ErableException) {
                // For other exception types both texts are null and are passed on as they are.
                msg = e.userMessage
                desc = e.userSubMessage
                // This error code gets a warning screen with an extra button that opens
                // the VIM screen. Other ErableExceptions fall through to the plain error
                // screen with their messages.
                if ("omoifars-447" == e.error?.code) {
                    // This replaces any list on screen, which is why adapter was cleared above.
                    setContentView(R.layout.fragment_generic_error)
                    val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                    feedbackView.setTitleOrGenericMessage(msg)
                    feedbackView.setDescriptionOrGenericMessage(desc)
                    feedbackView.btDefault.visibility = View.VISIBLE
                    feedbackView.btDefault.setText(R.string.vim_title)
                    // The click goes through DebouncedClickListener, which wraps a
                    // VimClickListener given this fragment.
                    feedbackView.btDefault.setOnClickListener(DebouncedClickListener(VimClickListener(this)))
                    setContentShown(true, true)
                    return
                }
            }
            else {
                msg = null
                desc = null
            }
            // The plain screen never calls setStatus, so the status stays whatever the layout
            // defines.
            setContentView(R.layout.fragment_generic_error)
            val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            feedbackView.setTitleOrGenericMessage(msg)
            feedbackView.setDescriptionOrGenericMessage(desc)
            setContentShown(true, true)
        }
    }

    /**
     * withContract is true when there are no items or only prepaid ones, and false when the
     * postpaid items are all closed or terminated.
     */
    private fun showNoContract(withContract: Boolean) {
        viewBindingNoContract = ConfirmActionBinding.inflate(layoutInflater, container)
        setContentView(viewBindingNoContract.root)
        viewBindingNoContract.feedbackView.tvSimpleDescription.visibility = View.VISIBLE
        viewBindingNoContract.feedbackView.tvTitle.visibility = View.VISIBLE
        // The main, cancel and validate buttons are hidden, so btDefault is the only action left.
        viewBindingNoContract.feedbackView.btMain.visibility = View.GONE
        viewBindingNoContract.buttons.cancelButton.visibility = View.GONE
        viewBindingNoContract.buttons.validateButton.visibility = View.GONE
        viewBindingNoContract.feedbackView.tvTitle.text = getString(R.string.payment_mean_no_contract_elligible_title)
        viewBindingNoContract.feedbackView.tvSimpleDescription.text = if(withContract) getString(R.string.payment_mean_no_contract_elligible_empty_description) else getString(R.string.payment_mean_no_contract_elligible_not_active_description)
        viewBindingNoContract.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        viewBindingNoContract.feedbackView.btDefault.visibility = View.VISIBLE
        viewBindingNoContract.feedbackView.btDefault.text = getString(R.string.menu_button_back)
        // btDefault becomes a back button that runs FinishClickListener on this fragment.
        ClickBinder.bind(viewBindingNoContract.feedbackView.btDefault, FinishClickListener(this))
        setContentShown(true, true)
    }
}
