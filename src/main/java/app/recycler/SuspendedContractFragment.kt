/*
 * Decides, for one contract, between showing a suspended-contract error screen and loading that
 * contract's offers. `onCreateView` takes the contract id and the optional suspension reason from
 * the fragment arguments and hands the id to both view models. It also consumes two one-shot
 * flags, deleting them from the arguments. `onResume` then either calls `showErrorState` and
 * stops, or reloads and observes the offers. `showErrorState` swaps in a generic error layout and,
 * for unpaid contracts with an unpaid bill, resolves a payment link through an ordered series of
 * contract checks.
 */
package app.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.billing.ApiClientFactory
import app.cache.ContractManagerHub
import app.config4.UrlResolver
import app.discount.OfferDetailViewModel
import app.navigation.links.AppConfig
import app.offer.O2ViewModel
import o2.offer.OfferAdapter
import session.AppSession
import session.getContractsViewModel
import session.albeLixCache
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi
import app.util5.ContractIds
import app.util5.ContractLinkClickListener
import analytics4.AnalyticsTracker
import albelix.AlbeLixCache
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * The host activity must be a `BottomNavigationActivity`; otherwise `onCreateView` throws on the
 * cast or on the `!!`.
 */
class SuspendedContractFragment : IcsProgressFragment() {

    /**
     * Filled from the arguments in `onCreateView` and copied into both view models. `onResume` and
     * `showErrorState` read the copy held by `contractViewModel`.
     */
    var contractId: String? = null
    val contractViewModel: OfferDetailViewModel by viewModels()
    private val offersViewModel: O2ViewModel by viewModels()
    /**
     * Stays null unless the argument is a `DashboardSuspendedReason`. A non-null value makes
     * `onResume` show the error state instead of loading offers.
     */
    private var suspendedReason: DashboardSuspendedReason? = null

    var recyclerView: RecyclerView? = null
    /**
     * Only true when the argument asked for it, and reset in `onPause`, so it covers the first
     * showing after creation only.
     */
    var autoScrollOption: Boolean = false
    /**
     * Read from the arguments once; the key is then removed, so a recreated view keeps the default
     * false.
     */
    var changeOfferLink: Boolean = false

    var itemAdapter: OfferAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing id is not rejected here, but `onResume` later applies `!!` to it whenever no
        // suspension reason is set.
        contractId = ContractIds.getContractIdFromBundle(arguments)
        contractViewModel.contractId = contractId
        offersViewModel.currentId = contractId


        // `getSerializable` yields null when the key is absent, and the `is` check also discards
        // values of any other type.
        val reason = arguments?.getSerializable("SUSPENDED_REASON")
        if (reason is DashboardSuspendedReason) {
            suspendedReason = reason
        }


        // The key is deleted after reading because the arguments Bundle outlives the view; without
        // the removal every later `onCreateView` would apply the option again.
        if (arguments?.containsKey("KEY_AUTO_SCROLL_OPTION") == true) {
            autoScrollOption =
                arguments?.getBoolean("KEY_AUTO_SCROLL_OPTION", false)
                    ?: false
            arguments?.remove("KEY_AUTO_SCROLL_OPTION")
        }

        if (arguments?.containsKey("CHANGE_OFFER_LINK") == true) {
            changeOfferLink =
                arguments?.getBoolean("CHANGE_OFFER_LINK", false)
                    ?: false
            arguments?.remove("CHANGE_OFFER_LINK")
        }

        (activity as BottomNavigationActivity?)!!.setHomeAsBackAction()

        // The parent builds the progress/content container that `setContentShown` and
        // `setContentView` later drive.
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onPause() {
        // Cleared before pausing so that a later resume does not repeat the option.
        autoScrollOption = false
        super.onPause()
    }


    override fun onResume() {
        super.onResume()


        // `NONPAYMENT` gets the unpaid texts and the payment link lookup; every other reason gets
        // a title built from the contract's formatted public number.
        if (suspendedReason != null) {
            when (suspendedReason) {
                DashboardSuspendedReason.NONPAYMENT -> {
                    showErrorState(
                        getString(R.string.contract_suspended_unpaid_title),
                        getString(R.string.contract_suspended_unpaid_label),
                        true
                    )
                    AnalyticsTracker.trackRubrique(
                        440,
                        "hp_rubrique",
                        "offreoptions_suspendu_impaye",
                        "offre_options",
                        null,
                        contractViewModel.contractId,
                        null,
                        null
                    )
                    // Returning here means offers are never requested for a suspended contract.
                    return
                }
                else -> {
                    val contract = AppSession.getContractsViewModel().findContractItem(contractViewModel.contractId)
                    // When the contract, its telco data or its number is missing, an empty string
                    // is formatted into the title instead.
                    val numero = contract?.telco?.publicNumber ?: ""
                    showErrorState(
                        getString(R.string.contract_suspended_title, AppUtils.formatPhoneNumber(numero)),
                        getString(R.string.default_orange_fr_message),
                        false
                    )
                    AnalyticsTracker.trackRubrique(
                        440,
                        "hp_rubrique",
                        "offreoptions_suspendu_volperte",
                        "offre_options",
                        null,
                        contractViewModel.contractId,
                        null,
                        null
                    )
                    return
                }
            }
        }

        // Hides the content before the offer request starts.
        setContentShown(false, false)

        // The id must be set and `ContractManagerHub` must hold a manager for it, or one of the
        // `!!` operators throws.
        val contractId = contractViewModel.contractId!!
        val offerManager = ContractManagerHub.getManager(contractId)
        // Moves a pending reload request into `isShouldReload` and clears the pending flag, so one
        // request triggers one reload.
        if (offerManager!!.isOfferReloadNeeded) {
            offerManager.isShouldReload = true
            offerManager.isOfferReloadNeeded = false
        }

        // `onResume` runs on every return to the screen and each pass registers a new lambda, so
        // old observers are dropped first to keep one handler per emission.
        offersViewModel.offer.removeObservers(viewLifecycleOwner)
        offersViewModel.loadOffer()

        // Each offer state is handed to an `OfferUiStateFunction` built around this fragment.
        offersViewModel.offer.observe(viewLifecycleOwner) { OfferUiStateFunction(this)(it) }
    }



    /**
     * Replaces the fragment content with the generic error layout. `hasLinkToPaymentWebUrl` is
     * true only on the `NONPAYMENT` path of `onResume`.
     */
    fun showErrorState(title: String?, message: String?, hasLinkToPaymentWebUrl: Boolean) {
        setContentView(R.layout.fragment_generic_error)

        // `requireView` throws if the view is not created yet, so this must run after
        // `onCreateView`.
        val feedbackView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)

        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(message)

        if(hasLinkToPaymentWebUrl) {
            // The bill summaries cache is created and initialised on first use
            if (AppSession.albeLixCache == null) {
                // Requires `AppSession.context` to be set before the first unpaid screen. The new
                // cache is stored in the session, so later calls reuse it.
                val appContext = AppSession.context!!
                val cache = AlbeLixCache(appContext, ApiClientFactory(appContext, AppConfig.baseUrl, true))
                cache.initManagerCache()
                AppSession.albeLixCache = cache
            }

            // When the cache holds no summaries yet, the screen keeps only the title and message
            // set above.
            val albeLix = AppSession.albeLixCache!!.albeLix

            // `billItems` must be non-null; the first item whose `cid` matches the contract is
            // used.
            albeLix?.let { bs ->
                val billItem = bs.billItems!!
                    .firstOrNull { it.cid == contractViewModel.contractId }

                // Only `unpaidBill == true` continues; both false and null leave the basic error
                // screen.
                billItem?.billSummary?.let { getBillSummary ->

                    if (getBillSummary.unpaidBill == true) {

                        AnalyticsTracker.trackRubrique(
                            440,
                            "hp_rubrique",
                            "offreoptions_suspendu_impaye",
                            "offre_options",
                            null,
                            contractViewModel.contractId,
                            null,
                            null
                        )

                        val context = requireContext()
                        val buttonMain = feedbackView.btMain
                        val contractItem = AppSession.getContractsViewModel().findContractItem(contractViewModel.contractId)


                        // The link and analytics label are resolved in order, with later checks
                        // only filling a still-empty link. The market-type step is the exception:
                        // it always overwrites. For example, a `SOSH` contract outside the Sosh
                        // theme whose market type is `PRO` first gets the Sosh link, then ends
                        // with the pro link and the label `PRO`.
                        var link: Link? = null
                        var analyticsItem = "nr"


                        // A `SOSH` contract shown outside the Sosh theme links to the Sosh app's
                        // bills for its `cid`. The contract must be non-special, or closed or
                        // terminated.
                        if (!UrlResolver.useSoshTheme && contractItem != null && contractItem.brand === PortfolioItemBrand.SOSH && (!contractItem.isSpecialContract() || contractItem.status === ContractItemStatus.CLOS || contractItem.status === ContractItemStatus.RESILIE)) {
                            link = CommonUi.buildAppLink(
                                context,
                                buttonMain,
                                R.string.mso_scheme,
                                0,
                                R.string.contractoption_action_sosh,
                                false,
                                R.string.mso_scheme_bills,
                                contractItem.cid
                            )
                            analyticsItem = TelcoMarketType.RES.toString()
                        }

                        // This mirrors the previous check for an `ORANGE` contract shown inside
                        // the Sosh theme, linking to the other app's bills.
                        if (UrlResolver.useSoshTheme && contractItem != null && contractItem.brand === PortfolioItemBrand.ORANGE && (!contractItem.isSpecialContract() || contractItem.status === ContractItemStatus.CLOS || contractItem.status === ContractItemStatus.RESILIE)) {
                            link = CommonUi.buildAppLink(
                                context,
                                buttonMain,
                                R.string.oem_scheme,
                                0,
                                R.string.contractoption_action_oem,
                                false,
                                R.string.oem_scheme_bills,
                                contractItem.cid
                            )
                            analyticsItem = TelcoMarketType.RES.toString()
                        }

                        
                        // Unlike the steps after it, this check does not test `link` first, so
                        // `PRO` or `OBS` replaces a brand link chosen above.
                        val marketType = contractItem?.telco?.marketType
                        when (marketType) {
                            TelcoMarketType.PRO -> {
                                link = CommonUi.buildAppLinkSimple(
                                    context,
                                    buttonMain,
                                    R.string.opr_scheme,
                                    R.string.contractoption_action_pro
                                )
                                analyticsItem = TelcoMarketType.PRO.toString()
                            }
                            TelcoMarketType.OBS -> {
                                link = CommonUi.buildAppLinkSimple(
                                    context,
                                    buttonMain,
                                    R.string.obl_scheme,
                                    R.string.contractoption_action_obl
                                )
                                analyticsItem = TelcoMarketType.OBS.toString()
                            }
                            else -> {}
                        }


                        // When no link exists yet, the telco `type` gives a second chance at the
                        // pro or `OBS` link.
                        if (link == null) {
                            when (contractItem?.telco?.type) {
                                PortfolioItemType.PRO -> {
                                    link = CommonUi.buildAppLinkSimple(
                                        context,
                                        buttonMain,
                                        R.string.opr_scheme,
                                        R.string.contractoption_action_pro
                                    )
                                    analyticsItem = PortfolioItemType.PRO.toString()
                                }
                                PortfolioItemType.OBS -> {
                                    link = CommonUi.buildAppLinkSimple(
                                        context,
                                        buttonMain,
                                        R.string.obl_scheme,
                                        R.string.contractoption_action_obl
                                    )
                                    analyticsItem = PortfolioItemType.OBS.toString()
                                }
                                else -> {}
                            }
                        }


                        // Still no link: a `PARNASSE` subtype gets its own scheme.
                        if (link == null) {
                            when (contractItem?.telco?.subType) {
                                PortfolioItemType.PARNASSE -> {
                                    link = CommonUi.buildAppLinkSimple(
                                        context,
                                        buttonMain,
                                        R.string.par_scheme,
                                        R.string.contractoption_action_parnasse
                                    )
                                    analyticsItem = PortfolioItemType.PARNASSE.toString()
                                }
                                else -> {}
                            }
                        }


                        // The last fallback needs an active contract that has security data.
                        if (link == null && contractItem != null && contractItem.security != null && contractItem.status === ContractItemStatus.ACTIF) {
                            link = CommonUi.buildAppLinkSimple(
                                context,
                                buttonMain,
                                R.string.sec_scheme,
                                R.string.contractoption_action_sec
                            )
                            analyticsItem = PortfolioItemType.UNAVAILABLE.toString()
                        }

                        // `btMain` is nullable, so it is shown and bound only when both a link and
                        // the button exist.
                        if (link != null) {
                            buttonMain?.visibility = View.VISIBLE
                            if (buttonMain != null) {
                                ClickBinder.bind(
                                    buttonMain,
                                    ContractLinkClickListener(link, buttonMain, analyticsItem, contractItem, context)
                                )
                            }
                        }


                        // Without a link, the default button leads to account info instead. It is
                        // made visible below in both cases, but only bound here.
                        if (link == null) {
                            ClickBinder.bind(feedbackView.btDefault) {
                                findNavController().navigate(R.id.actionGotoAccountInfo)
                            }
                        }

                        // These texts replace whatever title and message the caller passed in.
                        feedbackView.btDefault.text = getString(R.string.contract_suspended_unpaid_bt_action)
                        feedbackView.tvTitle.text = getString(R.string.contract_suspended_unpaid_title)
                        feedbackView.setDescriptionOrGenericMessage(getString(R.string.contract_suspended_unpaid_label))

                        feedbackView.btDefault.visibility = View.VISIBLE

                        // An `INTERNET` subtype replaces the title and description just set with
                        // internet-specific unpaid texts.
                        val contractItemInternet = AppSession.getContractsViewModel().findContractItem(contractViewModel.contractId)
                        if (contractItemInternet?.telco?.subType == PortfolioItemType.INTERNET) {
                            feedbackView.tvTitle.text = getString(R.string.contract_suspended_internet_unpaid_title)
                            feedbackView.setDescriptionOrGenericMessage(getString(R.string.contract_suspended_internet_unpaid_label))
                        }
                    }
                }
            }
        }
        // Runs on every path through this method, revealing the error layout whether or not the
        // unpaid branch ran.
        setContentShown(true, true)
    }

}
