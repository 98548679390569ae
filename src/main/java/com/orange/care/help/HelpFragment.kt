/*
 * Hosts a Compose help screen in a fragment and turns the contracts result from HelpViewModel into
 * the list of help entries it shows. onViewCreated copies the launch arguments (usage code,
 * action, TV usage code, contract id) into the view model and this fragment, clears them, requests
 * identification and contracts, and observes the contracts LiveData. Each Success result rebuilds
 * helpContractsList from active contracts of the listed subtypes, then picks the current entry:
 * the one matching the launch arguments, or else the first one. onCreate gives both view models
 * their own manager before any view is built.
 */
package com.orange.care.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.UrlResolver
import app.stat.buildParams
import app.theme.AppTheme
import app.util5.CommonUi
import app.util5.ContractIds
import app.util5.isNotEmpty
import analytics4.AnalyticsTracker
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.databinding.HelpFragmentBinding
import com.orange.care.djingo.initDjingo
import com.orange.care.djingo.models.HelpContractItem
import com.orange.care.djingo.network.DjingoManager
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractItemTelco
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.compose.ui.theme.OB1Colors
import session.AppSession
import session.getContractsViewModel

class HelpFragment : Fragment() {

    /**
     * Shared with the hosting activity, so other fragments of that activity see this same
     * instance.
     */
    private val djingoViewModel: DjingoViewModel by activityViewModels()
    /**
     * Scoped to this fragment; holds the entry list, current contract and index that onResponse
     * fills.
     */
    private val helpViewModel: HelpViewModel by viewModels()

    private lateinit var binding: HelpFragmentBinding
    /**
     * Set from the launch bundle in onViewCreated; stays null when the bundle carries no contract
     * id.
     */
    private var initialContractId: String? = null

    /**
     * Codes passed to buildParams for the analytics event sent when the view is created.
     */
    companion object  {
        const val CODE_FUNCTIONALITY_HELP = "AIDEAPP"
        const val CODE_RUBRIQUE_HELP = "H"
    }

    /**
     * Non-Success results are ignored and leave the list and the current selection untouched.
     */
    private fun onResponse(contractsResource: ApiResult<Contracts>) {
        if (contractsResource is ApiResult.Success) {
            // A null contract list skips the rebuild, so the previous entries stay, but the
            // selection step below still runs.
            contractsResource.data.contractItems?.let { contractItems ->
                helpViewModel.helpContractsList.clear()
                // Only active contracts whose telco subtype is one of the six listed pass; a
                // contract with no telco has a null subtype and is dropped.
                contractItems.filter { it.status == ContractItemStatus.ACTIF }.filter {
                    it.telco?.subType in listOf(
                        PortfolioItemType.MOBILE,
                        PortfolioItemType.INTERNET,
                        PortfolioItemType.MOBILE_PREPAID,
                        PortfolioItemType.MOBILE_POSTPAID,
                        PortfolioItemType.FIXE,
                        PortfolioItemType.OPEN
                    )
                }.forEach { contractItem ->
                    if (contractItem.telco?.subType == PortfolioItemType.OPEN) {
                        // An OPEN contract yields up to two entries, one per usage found: the
                        // 11001 usage as an INTERNET entry numbered from its line list, and the
                        // 31001 usage as a MOBILE_PREPAID entry; one with neither usage adds
                        // nothing.
                        contractItem.usages?.find { it.usageCode == "11001" }?.let {
                            helpViewModel.helpContractsList.add(
                                HelpContractItem(
                                    contractItem.cid,
                                    contractItem.status,
                                    contractItem.role,
                                    contractItem.brand,
                                    contractItem.vertical,
                                    contractItem.contractInstallationArea,
                                    contractItem.holder,
                                    AppSession.getContractsViewModel().getDisplayName(contractItem.cid),
                                    ContractItemTelco(
                                        subType = PortfolioItemType.INTERNET,
                                        publicNumber = getInternetPublicNumber(contractItem.telco?.lineList),
                                        lineList = contractItem.telco?.lineList
                                    ),
                                    it,
                                    false,
                                    findUsageTv(contractItem),
                                    isSoshContractInOrangeEtMoi(contractItem),
                                    isOrangeContractInSosh(contractItem)
                                )
                            )
                        }
                        // This second entry shares the contract's cid, so a cid alone does not
                        // identify an entry; the selection below also matches the usage code.
                        contractItem.usages?.find { it.usageCode == "31001" }?.let {
                            helpViewModel.helpContractsList.add(
                                HelpContractItem(
                                    contractItem.cid,
                                    contractItem.status,
                                    contractItem.role,
                                    contractItem.brand,
                                    contractItem.vertical,
                                    contractItem.contractInstallationArea,
                                    contractItem.holder,
                                    AppSession.getContractsViewModel().getDisplayName(contractItem.cid),
                                    ContractItemTelco(
                                        subType = PortfolioItemType.MOBILE_PREPAID,
                                        publicNumber = contractItem.telco?.publicNumber,
                                        lineList = contractItem.telco?.lineList
                                    ),
                                    it,
                                    true,
                                    false,
                                    isSoshContractInOrangeEtMoi(contractItem),
                                    isOrangeContractInSosh(contractItem)
                                )
                            )
                        }
                    } else {
                        // Every other contract gives exactly one entry; its subtype already passed
                        // the filter, so the INTERNET fallback is not reached here, and its usage
                        // comes from getUsage and may be null.
                        helpViewModel.helpContractsList.add(
                            HelpContractItem(
                                contractItem.cid,
                                contractItem.status,
                                contractItem.role,
                                contractItem.brand,
                                contractItem.vertical,
                                contractItem.contractInstallationArea,
                                contractItem.holder,
                                AppSession.getContractsViewModel().getDisplayName(contractItem.cid),
                                ContractItemTelco(
                                    subType = contractItem.telco?.subType ?: PortfolioItemType.INTERNET,
                                    publicNumber = contractItem.telco?.publicNumber,
                                    lineList = contractItem.telco?.lineList
                                ),
                                getUsage(contractItem),
                                contractItem.isMobile(),
                                findUsageTv(contractItem),
                                isSoshContractInOrangeEtMoi(contractItem),
                                isOrangeContractInSosh(contractItem)
                            )
                        )
                    }
                }
            }
            if (helpViewModel.helpContractsList.isNotEmpty()) {
                // Launch arguments decide only when contract id, usage code and action are all
                // present; the match needs both cid and usage code, e.g. cid X with code 31001
                // picks the prepaid entry of an OPEN contract X, not its 11001 entry.
                if (initialContractId.isNotEmpty() && helpViewModel.initialUsageCode.isNotEmpty() && helpViewModel.initialActionId.isNotEmpty()) {
                    helpViewModel.currentContract = helpViewModel.helpContractsList.find {
                        it.cid == initialContractId && it.usage?.usageCode == helpViewModel.initialUsageCode
                    }
                    // Line items are requested for the launch usage code even when no entry
                    // matched and currentContract is null.
                    helpViewModel.getParcousLineItems(helpViewModel.initialUsageCode)
                    // When nothing matched, indexOf is given null and returns -1, since the list
                    // holds no null entry.
                    helpViewModel.updateCurrentIndex(helpViewModel.helpContractsList.indexOf(helpViewModel.currentContract))
                    if (helpViewModel.currentContract != null &&
                        helpViewModel.currentContract?.hasUsageTv == true
                    ) {
                        helpViewModel.getTvLineItems()
                    }
                } else if (helpViewModel.currentContract == null && helpViewModel.currentIndex.value == 0) {
                    // Without complete launch arguments, the first entry is chosen only while
                    // nothing is selected and the index is 0, so a later contracts result keeps a
                    // selection already made.
                    helpViewModel.currentContract = helpViewModel.helpContractsList.first()
                    helpViewModel.getParcousLineItems(helpViewModel.currentContract?.usage?.usageCode)
                    if (helpViewModel.currentContract != null &&
                        helpViewModel.currentContract?.hasUsageTv == true
                    ) {
                        helpViewModel.getTvLineItems()
                    }
                }
            }
        }
    }

    /**
     * True when the contract's brand differs from the theme the app runs with;
     * isOrangeContractInSosh is the mirror case, so at most one of the two is true for a contract.
     */
    private fun isSoshContractInOrangeEtMoi(contractItem: ContractItem): Boolean {
        return contractItem.brand == PortfolioItemBrand.SOSH && !UrlResolver.useSoshTheme
    }

    private fun isOrangeContractInSosh(contractItem: ContractItem): Boolean {
        return contractItem.brand == PortfolioItemBrand.ORANGE && UrlResolver.useSoshTheme
    }

    /**
     * Returns the ndip of the first line whose type contains the INTERNET type name, or null when
     * none matches or the list is null.
     */
    private fun getInternetPublicNumber(lineList: List<ContractItemTelco.LineList>?): String? {
        return lineList?.find { it.lineType?.contains(PortfolioItemType.INTERNET.typeName) == true }?.ndip
    }

    /**
     * Mobile contracts take their 31001 usage, all others their 11001 usage; null when the chosen
     * code is absent.
     */
    private fun getUsage(contractItem: ContractItem): ContractUsage? {
        return if (contractItem.isMobile()) {
            contractItem.usages?.find { it.usageCode == "31001" }
        } else {
            contractItem.usages?.find { it.usageCode == "11001" }
        }
    }

    /**
     * True when any usage has code 21001; onResponse uses the stored flag to decide whether to
     * request TV line items for the selected entry.
     */
    private fun findUsageTv(contractItem: ContractItem): Boolean {
        return (contractItem.usages?.find { it.usageCode == "21001" } != null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each onCreate gives both view models a new manager built from this fragment's context;
        // the activity-scoped one is replaced even if another fragment set it before.
        djingoViewModel.manager = DjingoManager(requireContext())
        helpViewModel.djingoManager = DjingoManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        this.binding = HelpFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        // Read once and captured by the content lambda, so a theme change only shows once the view
        // is created again.
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        binding.helpCV.setContent {
            AppTheme(isDarkTheme) {
                Scaffold(containerColor = OB1Colors.screenBackground) {
                    // it is the Scaffold's content padding, passed on to the navigation host.
                    HelpNavHost(helpViewModel, djingoViewModel, it)
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model keeps a reference to this fragment, set again on every view creation.
        helpViewModel.fragment = this
        helpViewModel.initialUsageCode = requireArguments().getString("usageCode")
        helpViewModel.initialActionId = requireArguments().getString("action")
        helpViewModel.initialUsageCodeTv = requireArguments().getString("usageCodeTv")

        ContractIds.getContractIdFromBundle(arguments)?.let {
            initialContractId = it
        }

        // Cleared after reading, so a later view creation reads null usage code and action and the
        // argument-driven selection no longer applies; onResume also passes this cleared bundle
        // on.
        requireArguments().clear()

        helpViewModel.getIdentification()
        // The result arrives through the contracts LiveData observed below.
        helpViewModel.getContracts()

        val parammeters = buildParams(
            CODE_FUNCTIONALITY_HELP,
            CODE_RUBRIQUE_HELP
        )
        val appSession = AppSession.analyticsTracker
        appSession.track(
            AnalyticsTracker.EventCategory.GENERIC,
            null,
            AnalyticsTracker.EventStatus.OK,
            parammeters,
            null
        )

        // Bound to the view lifecycle, so a recreated view receives the latest value again and
        // onResponse rebuilds the list.
        helpViewModel.contracts.observe(
            viewLifecycleOwner,
            Observer { this.onResponse(it) }
        )
    }

    fun scrollUp(){
        helpViewModel.scrollUp()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with the arguments already cleared in onViewCreated.
        initDjingo(
            context = requireContext(),
            arguments = requireArguments(),
            djingoViewModel = djingoViewModel
        )
        // The status is fetched only when BotInfo already holds a non-empty session id.
        if (BotInfo.sessionId.isNotEmpty()) {
            helpViewModel.getStatus()
        }

        // stat cross outils - page aide
        AnalyticsTracker.trackPage(
            376,
            "hp",
            "aide_affichage_hp",
            "aide_hp",
            trackingId = if (UrlResolver.useSoshTheme) "VXtkd0u3" else "moy1DiXd"
        )
    }
}
