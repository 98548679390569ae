/*
 * Hosts the shop home Compose UI and routes taps on store departments. onCreateView resets and
 * restarts the carousel fetch in the shared view model, and onResume refreshes the cached store
 * and the user's contract selector types. navigateToDestination then uses those contract types. It
 * either pushes a sub-department screen, opens a link directly, opens the contract selector, or
 * opens the link for the one matching contract.
 */
package shop.ui

import analytics4.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.appointment.model.ApiResult2
import app.contract.ui.ContractDeeplinks
import app.contract.ui.SelectorType
import network.NetworkClientConfigurer
import session.AppSession
import session.shopApiFactory
import session.getContractsViewModel
import app.util5.CommonUi
import carousel.network.CarouselFetch
import carousel.network.ShopApiFactory
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.shop.model.StoreDepartment
import com.orange.care.shop.model.StoreDepartmentLink
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import link.tracking.LinkTracking
import app.binding2.ComposeContainerBinding

class ShopHomeFragment : Fragment() {
    lateinit var viewBinding: ComposeContainerBinding
    /**
     * Scoped to the host activity, so the store, filters and uiState outlive this fragment's view
     * and are shared with other fragments of that activity.
     */
    val viewModel: ShopHomeViewModel by activityViewModels()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnusedMaterial3ScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ComposeContainerBinding.inflate(inflater, container, false)
        val darkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        viewModel.loadStoreFromCache()
        val shopViewModel = viewModel
        // Reset before launching so the UI never shows a previous result while the new fetch runs.
        shopViewModel.uiState.value = ApiResult2.Empty
        // Runs in viewModelScope, so the fetch keeps going if the view is destroyed and writes
        // into uiState whenever it completes.
        shopViewModel.viewModelScope.launch {
            // The shop API factory is created lazily on first use
            if (AppSession.shopApiFactory == null) {
                // Throws if AppSession.context is null.
                val context = AppSession.context!!
                AppSession.shopApiFactory = ShopApiFactory(context, NetworkClientConfigurer(context))
            }
            val shopApiFactory = AppSession.shopApiFactory!!
            shopViewModel.uiState.value = shopApiFactory.getGenericNetworkResponse { CarouselFetch(shopApiFactory).fetch() }
        }
        viewBinding.composeView.setContent {
            // A new ContentPanel is created on each composition. darkTheme was read once at view
            // creation, so a theme change applies only when the view is rebuilt.
            ContentPanel(this@ShopHomeFragment, darkTheme)()
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title =  getString(R.string.shop_simple_title)
    }

    override fun onResume() {
        super.onResume()
        // Retries only when an earlier load left store null.
        if (viewModel.store == null) viewModel.loadStoreFromCache()

        // Refreshed on every resume because the user's contracts may have changed. A null result
        // is read as empty when links are matched below.
        viewModel.contractFilters = AppSession.getContractsViewModel().contracts?.getSelectorTypes()
    }

    /**
     * department is either a StoreDepartment or a list of its links. Null, an empty list or any
     * other value does nothing.
     */
    fun navigateToDestination(department: Any?, navController: NavController, sectionName: String?) {
        if (department is StoreDepartment) {
            AnalyticsTracker.trackStoreEvent(
                496,
                department.trackingEvent?.contentType,
                department.trackingEvent?.itemId,
                department.trackingEvent?.itemName,
                department.trackingEvent?.itemCategory,
                null,
                null,
                null,
            )

            // Sub-departments take precedence over links: such a department always opens its own
            // screen.
            if (!department.storeDepartments.isNullOrEmpty()) {
                navController.navigate(ScreenDepartment(id = department.id, title = department.name))
                return
            }

            // Si on en trouve un ou si il est unique
            // - Ouvrir directement le lien
            // Si on en a plusieurs
            // - Afficher un écran de sélection de contrat
            navigateToDestination(department.storeDepartmentLinks, navController, department.name)
            // The recursive call takes the list branch below. If the links are not a non-empty
            // MutableList, nothing opens.
            return
        }
        if (department is MutableList<*> && department.isNotEmpty()) {

            val links = department as List<StoreDepartmentLink>
            // A single link opens directly only when it has no selector types. A lone link that
            // has types still goes through contract matching.
            if (links.size == 1 && links.first().selectorTypes.isNullOrEmpty()) {
                with(LinkOpener(links.first().link)) { open(requireContext()) }
                return
            }

            val filtersMap = department as ArrayList<StoreDepartmentLink>?
            val selectorsFilters: MutableList<String> = ArrayList()
            var includesSelectorTypeFilter = false
            if (filtersMap != null) {
                // Collects every selector type of every link, and notes whether any of them is
                // among the user's contract types.
                for (d in filtersMap) {
                    d.selectorTypes?.forEach {
                        if (viewModel.contractFilters.orEmpty().contains(SelectorType.fromValue(it))) includesSelectorTypeFilter = true
                        selectorsFilters.add(it)
                    }
                }
            }
            if (!includesSelectorTypeFilter) {
                // With no match, the first link without selector types opens. For example, links A
                // with types [x] and B with none, for a user without x, open B. If every link has
                // types, nothing opens.
                val firstLnk = links.firstOrNull { it.selectorTypes.isNullOrEmpty() } ?: return
                LinkOpener(firstLnk.link).open(requireContext())
                return
            }
            // Duplicates are removed before joining, e.g. ["x", "y", "x"] becomes "x,y".
            val selectorTypesBySeparator = selectorsFilters.distinct().joinToString(separator = ",")
            val filters = mutableMapOf(
                Pair("status", "actif"),
                Pair("universe", selectorTypesBySeparator),
                Pair("displayable_contracts_filter", "displayable_contracts_filter_yes"),
            )
            val contractsFiltered = ContractDeeplinks.filterContracts(filters)
            // Several matching active contracts show the selector, which receives all the links.
            // Zero contracts fall through both branches and open nothing.
            if (contractsFiltered.size > 1) {
                startActivity(
                    ContractSelectorActivity.IntentFactory.createIntent(
                        context = requireContext(),
                        activityTitle = "",
                        status = "actif",
                        universe = selectorTypesBySeparator,
                        links = filtersMap,
                    ),
                )
                return
            }
            if (contractsFiltered.size == 1) {
                if (filtersMap != null) {
                    // Open the link matching the selector type of the single filtered contract
                    val dpt = filtersMap.first { it.selectorTypes?.contains(contractsFiltered.first().selectorType.value) == true }
                    val link = dpt.link
                    contractsFiltered.first().cid?.let { LinkTracking.replaceInLink("{cid}", it, link) }
                    LinkOpener(link).open(requireContext())
                    return
                }
                // A missing brand falls back to UNDEFINED and a missing cid to an empty string.
                val portfolioItemBrand = contractsFiltered.first().brand ?: PortfolioItemBrand.UNDEFINED
                ContractDeeplinks.openContractLink(this, portfolioItemBrand, contractsFiltered.first().cid ?: "", "", "", false)
                return
            }
        }
    }

}
