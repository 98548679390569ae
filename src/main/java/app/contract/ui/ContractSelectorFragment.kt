/*
 * Shows a list of the user's contracts or contract usages and opens a link for the one the user
 * picks. onCreateView reads the fragment arguments into fields: filters, brand, flags, deeplink
 * and links. onResume sets the title and rebuilds contractUsages from the session's contracts. It
 * then either fetches the contracts through PortfolioViewModel or calls the subclass's
 * showContracts. Subclasses supply the header entry, the adapter through createAdapter and the
 * rendering in showContracts. setupList wires the click handler, which sends a clicked row to a
 * deeplink, a matching store link or the single LINK argument.
 */
package app.contract.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerListBinding
import app.config4.RemoteConfig
import app.portfolio.otp.PortfolioViewModel
import session.AppSession
import session.getContractsViewModel
import app.util5.CommonUi
import app.util5.putBoolean2
import app.util5.putString2
import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.buildDefaultAuthentDialog
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.shop.model.StoreDepartmentLink
import com.orange.mysosh.R
import link.tracking.LinkTracking

/**
 * parametres:
 *
 * ACTIVITY_TITLE : titre de l'activite
 * DISPLAY_FOOTER : true si on veut afficher le footer
 * START_FOR_RESULT: si renseigne a true , l'activity de choix de contrat est en attente d'un resultat
 * DEEPLINK: URL a suivre si un contrat est choisi
 * RAW_URL: URL originale passee en parametre
 *
 * Ecran d'affichage de la liste des contrats accessibles a user courant.
 */
abstract class ContractSelectorFragment : IcsProgressFragment() {

    protected lateinit var viewBinding: RecyclerListBinding
    /**
     * Null until setupList runs createAdapter.
     */
    protected var adapter: ContractSelectorAdapter? = null
    /**
     * From the DEEPLINK argument, with rawUrl's query string appended when the deeplink has none.
     * Its presence decides whether clicks go through ContractDeeplinks.openContractLink.
     */
    protected var deeplink: String? = null
    private var rawUrl: String? = null
    protected var displayFooter = true
    private var activity: BaseActivity? = null
    /**
     * Rebuilt on every onResume, so it always reflects the current deeplink, brand and usages
     * filters.
     */
    protected var contractUsages: List<ContractUsage>? = null
    @JvmField
    protected var contractItems: List<ContractItem>? = null
    private var activityTitle: String? = null
    protected var startForResult = false
    /**
     * The usage types to keep. Null keeps every usage type.
     */
    private var usages: ArrayList<String>? = null
    private var closeAfterChoice = false
    /**
     * Only created when arguments exist. It holds just those of the seven filter keys that are
     * present, in insertion order.
     */
    protected var filters: LinkedHashMap<String, String>? = null
    protected var link: Link?= null
    /**
     * Store links are matched against a clicked contract's selectorType when there is no deeplink.
     */
    private var storeLinks: MutableList<StoreDepartmentLink>? = null;

    /**
     * Null means contracts of any brand are kept. UNDEFINED is turned into null.
     */
    var brand: PortfolioItemBrand? = null

    protected abstract fun getSelectorHeader(): LinkCatalog.LinkCatalogEntry

    private val viewModel: PortfolioViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = RecyclerListBinding.inflate(inflater, container, false)

        // Without arguments, every field keeps its default: footer shown, no deeplink, no filters.
        var parameters: Bundle? = arguments
        if (parameters != null) {
            filters = LinkedHashMap()
            parameters.getString("marque")?.let { filters?.set("marque", it) }
            parameters.getString("universe")?.let { filters?.set("universe", it) }
            parameters.getString("verticale")?.let { filters?.set("verticale", it) }
            parameters.getString("options")?.let { filters?.set("options", it) }
            parameters.getString("marketType")?.let { filters?.set("marketType", it)}
            parameters.getString("status")?.let { filters?.set("status", it)}
            parameters.getString("TELCO_STATE_FILTER")?.let { filters?.set("TELCO_STATE_FILTER", it)}

            displayFooter = parameters.getBoolean("DISPLAY_FOOTER", true)
            startForResult = parameters.getBoolean("START_FOR_RESULT", false)
            closeAfterChoice = parameters.getBoolean("CLOSE_AFTER_CHOICE", false)
            usages = parameters.getStringArrayList("usages")
            activityTitle = parameters.getString("ACTIVITY_TITLE")
            // The same "marque" value also feeds the filters map above.
            brand = PortfolioItemBrand.fromString(parameters.getString("marque"))
            if (brand == PortfolioItemBrand.UNDEFINED) brand = null

            parameters.getString("DEEPLINK")?.let { deeplink = it}
            parameters.getString("RAW_URL")?.let { rawUrl = it }

            parameters.getSerializable("LINK")?.let { link = it as Link }
            parameters.getSerializable("LINKS")?.let { storeLinks = it as MutableList<StoreDepartmentLink> };

            var queryString = ""

            if (rawUrl?.contains("?") == true) queryString = rawUrl?.substring(rawUrl?.indexOf("?")?:0) ?: ""

            // the raw URL's query string is carried over to a deeplink that has none
            if (!deeplink.isNullOrEmpty() && deeplink?.contains("?") == false && queryString.isNotEmpty()) {
                // For example, deeplink "/contrat/conso" becomes "/contrat/conso?b=1". A deeplink
                // that already has a '?' keeps its own query string.
                deeplink = deeplink + queryString
            }
        }

        // The binding inflated above becomes the content in onViewCreated through setContentView,
        // not the view returned here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // -- gestion de la reconnection apres la deconnexion/reconnexion : recontruction du deep link --
        activity = requireActivity() as BaseActivity
        // On logout, the raw URL and a logging-out flag are written through putString2 and
        // putBoolean2. An empty string is stored when rawUrl is null.
        activity?.addLogoutListener {
            requireContext().putString2("IS_DEEPLINK_WAITING", rawUrl ?: "")
            requireContext().putBoolean2("IS_LOGGING_OUT", true)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Precedence is the ACTIVITY_TITLE argument, then the header entry's titleResId, then
            // the default selector title.
            val title = activityTitle ?: getString(getSelectorHeader().titleResId
                ?: R.string.contract_selector_title)
            it.setTitle(title)
        }

        val contracts = AppSession.getContractsViewModel().contracts
        contractItems = contracts?.contractItems

        // With a deeplink, the usages come from ContractUsageFilter. Otherwise they come from
        // every session contract that has usages and matches brand, keeping only the usages whose
        // usageType is in usages. An empty list is used when the session has no contracts.
        contractUsages = deeplink?.let { path ->
            val splitPath = ContractDeeplinks.splitPath(path)
           ContractUsageFilter.filterUsages(path, rawUrl, splitPath)
        } ?: AppSession.getContractsViewModel().contracts?.contractItems?.filter{ it.usages != null }?.filter { contract ->
            brand == null || contract.brand == brand
        }?.flatMap { filteredContract ->
            filteredContract.usages?.filter { filteredUsage ->
                usages == null || usages?.contains(filteredUsage.usageType) == true
            }?.map { filteredUsage -> filteredUsage.also { usage ->
                usage.cid = filteredContract.cid
                // Each kept usage object is stamped with its contract's cid and brand. The
                // ContractUsage click branch later needs both and ignores the click if either is
                // null.
                usage.contractBrand = filteredContract.brand
            }
            } ?: emptyList()
        } ?: ArrayList()

        // A fetch happens only when the application status is not FORBIDDEN and either no
        // contracts are cached or the session asks for a reload. In all other cases, the cached
        // data is shown at once.
        if (RemoteConfig.applicationStatus().status != ApplicationStatus.AppStatus.FORBIDDEN
            && (contractItems == null || AppSession.getContractsViewModel().isShouldReload)) {
            viewModel.getContracts()
            val responseHandler = ContractResultHandler(this);
            // Observers are cleared first, so repeated onResume calls do not stack several
            // handlers on the same LiveData.
            viewModel.contracts.removeObservers(this)
            viewModel.contracts.observe(this) { responseHandler.invoke(it) }
        } else {
            showContracts();
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)
        // The content starts out not shown. It is left to the subclass and the result handler to
        // reveal the list.
        setContentShown(false, true)
    }

    protected open fun setupList() {

        viewBinding?.apply {

            secondaryList.layoutManager = LinearLayoutManager(requireContext())
            secondaryList.itemAnimator = DefaultItemAnimator()

            adapter = createAdapter(clickHandler = { clickedItem ->

                clickedItem?.let {

                    when (clickedItem) {
                        is ContractItem -> {
                            // Every contract click is tracked, whichever branch then opens the
                            // link.
                            AnalyticsTracker.trackEvent(496, "selecteur_offre", "selecteur_contrat", "selecteur_contrat", "selecteur_contrat", null, null, null);

                            if(deeplink.isNullOrEmpty()){
                                // The plain LINK argument is used only when there is no deeplink
                                // and no store links. The return leaves this let block, so
                                // closeAfterChoice below still applies.
                                if(storeLinks.isNullOrEmpty() && link != null){
                                    openContractLink(clickedItem, link!!);
                                    return@let;
                                }
                            }

                            if(!deeplink.isNullOrEmpty()){
                                val itemBrand = clickedItem.brand
                                val itemCid = clickedItem.cid
                                if(itemBrand != null && itemCid != null){
                                    // The usage code is empty because a whole contract was picked
                                    // rather than a usage. Nothing opens if the contract has no
                                    // brand or cid.
                                    ContractDeeplinks.openContractLink(
                                        this@ContractSelectorFragment,
                                        itemBrand,
                                        itemCid,
                                        "",
                                        deeplink ?: "",
                                        startForResult);

                                }
                            }else{
                                if(!storeLinks.isNullOrEmpty()){
                                    // The first store entry whose selectorTypes contains the
                                    // contract's selectorType value wins. If none matches, the
                                    // click opens nothing.
                                    val link = storeLinks?.firstOrNull { entry -> entry.selectorTypes?.contains(clickedItem.selectorType.value) == true }?.link
                                    link?.let { selectedLink ->
                                        openContractLink(clickedItem, selectedLink.copy());
                                    }
                                }
                            }
                        }
                        is ContractUsage -> {
                            val contractBrand = clickedItem.contractBrand
                            val cid = clickedItem.cid
                            if(contractBrand != null && cid != null){
                                // A usage click needs both the cid and contractBrand stamped in
                                // onResume. Otherwise it is ignored.
                                if(deeplink != null){
                                    ContractDeeplinks.openContractLink(
                                        this@ContractSelectorFragment,
                                        contractBrand,
                                        cid,
                                        clickedItem.usageCode ?: "",
                                        deeplink ?: "",
                                        startForResult,
                                    );
                                }else {
                                    link?.copy()?.let { l ->
                                        if (l.inApp != null) {
                                            if (l.inApp?.contains("{cid}") == false) {
                                                // For example, inApp "conso" with cid "123" and
                                                // usage code "DATA" becomes "conso/123/DATA". A null
                                                // usage code leaves "conso/123/". The change is made
                                                // on the copy, so later clicks start again from the
                                                // original link.
                                                l.inApp = "${l.inApp}/$cid/${clickedItem.usageCode ?: ""}"
                                            }
                                        }

                                        LinkTracking.addTrackingParamsWithDefaults(
                                            link = l,
                                            contractId = clickedItem.cid,
                                            usageCode = clickedItem.usageCode
                                        );


                                        ContractDeeplinks.openLink(
                                            context = requireContext(),
                                            link = l,
                                            brand = contractBrand,
                                            cid = cid,
                                        );
                                    }
                                }
                            }
                        }
                        else ->{}
                    }
                }
                if(closeAfterChoice){
                    // The activity is finished after any click when CLOSE_AFTER_CHOICE was set,
                    // even if the click opened nothing.
                    requireActivity().finish();
                }
            }, context = requireContext()) { (requireActivity() as BaseActivity).buildDefaultAuthentDialog(CommonUi.getUserDisplayName()) };

            // This assigns the adapter built above, the same one stored in the adapter field.
            secondaryList.adapter = adapter;
        }
    }

    private fun openContractLink(clickedItem: ContractItem, link: Link) {

        var l = link;
        // Tracking parameters are added to the link that was passed in. When inApp is set, the
        // link actually opened is the one LinkCatalog builds from inApp and the contract's cid.
        LinkTracking.addTrackingParamsWithDefaults(link = link, contractId = clickedItem.cid);

        // The contract's cid is copied onto the webview part before the link opens.
        if(link.webview != null) link.webview!!.cid = clickedItem.cid;

        if(link.inApp != null){
            l = LinkCatalog.createLink(selectorPage = link.inApp!!, cid = clickedItem.cid);
        }

        ContractDeeplinks.openLink(
            context = requireContext(),
            link = l,
            brand = clickedItem.brand,
            cid = clickedItem.cid);
    }

    /**
     * The logout action passed from setupList calls buildDefaultAuthentDialog with the user's
     * display name.
     */
    abstract fun createAdapter(clickHandler: SelectorItemClickHandler, context: Context, openLogoutDialog: LogoutDeeplinkAction): ContractSelectorAdapter

    /** Receives the contract or usage row clicked in the list. */
    fun interface SelectorItemClickHandler {
        /**
         * setupList's handler acts only on ContractItem and ContractUsage. Any other item type is
         * ignored, apart from the closeAfterChoice step.
         */
        fun invoke(item: Any)
    }

    /** Run by the list footer's sign-out entry. */
    fun interface LogoutDeeplinkAction {
        /**
         * setupList supplies a lambda that builds the default authentication dialog on the hosting
         * BaseActivity.
         */
        fun invoke()
    }

    /**
     * Called from onResume when no fetch is needed. contractItems and contractUsages have already
     * been refreshed at that point.
     */
    protected abstract fun showContracts()
}
