/*
 * Resolves a deep link inside a progress screen and then closes the host activity. onCreate copies
 * the Bundle arguments into fields, and onResume reads those fields. If a ready Link was passed
 * in, onResume opens it at once. Otherwise onResume fetches a DynamicLink by id and branches on
 * its type. For CONTRACT and USAGE it first loads the contracts through PortfolioViewModel and
 * passes each result to DeeplinkResultHandler. NONE opens the link for the selected tab. Errors
 * and a missing type fall back to the "accueil" link.
 */
package app.deeplink2

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.portfolio.otp.PortfolioViewModel
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.deeplink.model.DynamicLink
import com.orange.care.deeplink.model.DynamicLinkSelectedTab
import com.orange.care.deeplink.model.DynamicLinkType
import deeplink.DynamicLinkFetcher
import deeplink.DynamicLinkService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.appointment.model.ApiResult2
import java.util.Objects

class DynamicLinkFragment : IcsProgressFragment() {

    /**
     * Passed to DynamicLinkFetcher in onResume; null is sent as an empty string.
     */
    var dynamicLinkId: String? = null

    /**
     * Used by toLink only for the HOME and HELP links, and may be null there.
     */
    var contractId: String? = null
    var usageCode: String? = null

    var utmSource: String? = null
    var utmCampaign: String? = null
    var utmMedium: String? = null
    var utmSupport: String? = null

    /**
     * Stays null when the argument is absent, or when reading or casting it throws, because the
     * catch below ignores the exception.
     */
    var otherParams: Map<String, String>? = null

    /**
     * When set, onResume opens this link and finishes, so no fetch happens.
     */
    var link: Link? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without arguments, and the fields
        // are filled before super.onCreate runs.
        dynamicLinkId = requireArguments().getString(ARG_DYNAMIC_LINK_ID)
        contractId = requireArguments().getString(ARG_CONTRACT_ID)
        usageCode = requireArguments().getString(ARG_USAGE_CODE)

        utmSource = requireArguments().getString(ARG_UTM_SOURCE)
        utmCampaign = requireArguments().getString(ARG_UTM_CAMPAIGN)
        utmMedium = requireArguments().getString(ARG_UTM_MEDIUM)
        utmSupport = requireArguments().getString(ARG_UTM_SUPPORT)

        link = requireArguments().getSerializable(ARG_LINK) as Link?

        try {
            @Suppress("UNCHECKED_CAST")
            otherParams = requireArguments().getSerializable(ARG_OTHER_PARAMS) as Map<String, String>?
        } catch (ex: Exception) {
        }

        Objects.toString(otherParams)
        Objects.toString(link)

        super.onCreate(savedInstanceState)
    }

    /**
     * Returns null when selectedTab is null; otherwise it maps each tab to a catalog link. For
     * example, HOME with contractId "123" gives createLink("accueil", "123"), while ACCOUNT, NOTIF
     * and SHOP ignore contractId.
     */
    fun toLink(link: DynamicLink): Link? {
        val tab = link.selectedTab ?: return null

        return when (tab) {
            DynamicLinkSelectedTab.ACCOUNT -> LinkCatalog.createLink("compte")
            DynamicLinkSelectedTab.HOME -> LinkCatalog.createLink("accueil", contractId)
            DynamicLinkSelectedTab.HELP -> LinkCatalog.createLink("help", contractId)
            DynamicLinkSelectedTab.NOTIF -> LinkCatalog.createLink("notifications")
            DynamicLinkSelectedTab.SHOP -> LinkCatalog.createLink("store")
        }
    }

    /**
     * Opens the tab link first (nothing is added if toLink gives null), then starts the contract
     * selector. List filters are joined with commas, so types [A, B] become "A,B", and a null
     * contractFilter leaves every filter argument null.
     */
    fun openContractSelector(link: DynamicLink) {
        val linkToDisplay = toLink(link)

        showLinkDialog(linkToDisplay, null)

        startActivity(
            ContractSelectorActivity.IntentFactory.createIntent(
                context = requireContext(),
                marque = link.contractFilter?.brand?.brandName,
                status = link.contractFilter?.state,
                universe = link.contractFilter?.types?.joinToString(","),
                marketType = link.contractFilter?.marketTypes?.joinToString(","),
                link = link.link,
                closeAfterChoice = true,
                verticale = link.contractFilter?.vertical
            )
        )
    }

    /**
     * Works like openContractSelector but uses the usage selector, and also passes the usage types
     * from usageFilter.
     */
    fun openUsageCodeSelector(link: DynamicLink)
    {
        val linkToDisplay = toLink(link)

        showLinkDialog(linkToDisplay, null)

        startActivity(
            UsageSelectorActivity.UsageIntentFactory.createIntent(
                context = requireContext(),
                marque = link.contractFilter?.brand?.brandName,
                status = link.contractFilter?.state,
                marketType = link.contractFilter?.marketTypes?.joinToString(","),
                verticale = link.contractFilter?.vertical,
                universe = link.contractFilter?.types?.joinToString(","),
                link = link.link,
                closeAfterChoice = true,
                usages = link.usageFilter?.usageTypes
            )
        )
    }

    /**
     * The exception is not rethrown; the user is sent to the "accueil" link and the host activity
     * is closed.
     */
    fun handleError(e: Exception) {
        e.stackTraceToString()
        LinkOpener(LinkCatalog.createLink("accueil")).open(requireContext())
        requireActivity().finish()
    }

    /** Closes the host activity, opening "accueil" first when [openHome] is set. */
    fun closeDeeplink(handleToolbarBack: Boolean, openHome: Boolean) {
        if (openHome) LinkOpener(LinkCatalog.createLink("accueil")).open(requireContext())
        requireActivity().finish()
    }

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    private val viewModel by viewModels<PortfolioViewModel>()

    /**
     * Builds the list in order: link, then link2. When both are null, LinkOpener receives an empty
     * list.
     */
    fun showLinkDialog(link: Link?, link2: Link?) {
        link.toString()

        val list = mutableListOf<Link>()

        if (link != null) {
            list.add(link)
        }

        if (link2 != null) {
            // The second link is only treated as a deeplink when it is opened alone
            link2.isDeeplink = link == null
            list.add(link2)
        }

        LinkOpener(list).open(requireContext())
    }

    override fun onResume() {
        // The progress indicator is shown and stays up until one of the branches below finishes
        // the activity (the host's toolbar keeps its up arrow).
        setContentShown(false, false)

        super.onResume()

        // Copied to a local val so the null check smart-casts the mutable property.
        val pendingLink = link
        if (pendingLink != null) {
            showLinkDialog(null, pendingLink)
            requireActivity().finish()
            return
        }

        val context = requireContext()
        val service = DynamicLinkService(context, ApiClientFactory(context, AppConfig.apiUrl, true))

        // The observer is bound to viewLifecycleOwner, so results that arrive after the view is
        // destroyed are not delivered.
        MainScope().launch {
            service.performGetOperation(
                networkCall = DynamicLinkFetcher(service, dynamicLinkId.orEmpty()),
            ).observe(
                viewLifecycleOwner,
                Observer {
                    // Error goes to handleError, Success branches on linkType, and any other state
                    // is treated as loading and ignored.
                    when (it) {
                        is ApiResult2.Error -> handleError(it.cause)
                        is ApiResult2.Success -> when (it.data.linkType) {
                            // The contracts are loaded first: DeeplinkResultHandler checks the link's
                            // contract and usage code against them.
                            DynamicLinkType.CONTRACT, DynamicLinkType.USAGE -> {
                                // The handler runs for every contracts result, but the activity is
                                // finished only after a Success, so error or loading states leave
                                // the screen open.
                                viewModel.getContracts()
                                viewModel.contracts.observe(viewLifecycleOwner) { result ->
                                    DeeplinkResultHandler(this@DynamicLinkFragment, it.data).invoke(result)
                                    if (result is ApiResult2.Success) requireActivity().finish()
                                }
                            }

                            DynamicLinkType.NONE -> {
                                // With a null selectedTab, toLink returns null and LinkOpener
                                // receives an empty list before the activity finishes.
                                showLinkDialog(toLink(it.data), null)
                                requireActivity().finish()
                            }

                            // A Success with no linkType is handled like a fetch failure.
                            null -> handleError(e = IllegalStateException("Invalid dynamicLink type"))
                        }

                        else -> {
                            // loading
                        }
                    }
                }
            )
        }
    }

    /**
     * Bundle keys read in onCreate; whoever builds the arguments must use the same strings.
     */
    companion object {
        private const val ARG_DYNAMIC_LINK_ID = "dynamicLinkId"

        private const val ARG_CONTRACT_ID = "contractId"
        private const val ARG_USAGE_CODE = "usageCode"

        private const val ARG_UTM_SOURCE = "utm_source"
        private const val ARG_UTM_CAMPAIGN = "utm_campaign"
        private const val ARG_UTM_MEDIUM = "utm_medium"
        private const val ARG_UTM_SUPPORT = "utm_support"

        private const val ARG_OTHER_PARAMS = "other_params"
        private const val ARG_LINK = "link"
    }
}
