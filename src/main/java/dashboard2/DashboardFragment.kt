/*
 * Runs the main dashboard screen: a Compose carrousel row of lines and members sits above a
 * ViewPager2 whose pages match the carrousel items. onResume checks the application status, sends
 * page analytics and, for an authenticated user, starts network monitoring, applies any contract
 * id the activity asked for, requests the contracts and observes them. New contracts go through
 * onContractsChanged and updateCarrousel, which rebuild the pager adapter and publish a
 * CarrouselUiState into uiStateFlow for the Compose row. The selected item lives in the shared
 * contracts view model from AppSession; page swipes and carrousel taps both write it, then
 * republish the flow. onPause undoes the monitoring, listener and speed-test state set up during
 * resume.
 */
package dashboard2

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import useragent2.UserAgentHolder
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.auth2.AuthenticationManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.family.ui.member.FamilyMemberActivity
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.Contracts
import com.orange.mysosh.R
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import events.ServiceStatusEvent
import events.SpeedTestEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.compose.screens.CarrouselRow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.garsavio.tasks.LocationTracker
import app.portfolio.otp.PortfolioViewModel
import app.network.SpeedTestRunner
import app.network.NetworkMonitor
import service.locator.AppServices
import session.AppSession
import session.getContractsViewModel
import app.dialog3.UserAgentBuilder
import app.dialog3.SpeedTestDialogs
import app.util5.AppUtils
import usage.quality.GarsaVioManager
import useragent.UserAgentProvider

/**
 * Fragment principal.
 *
 * A l'interieur, il y a un ViewPager2.
 */
class DashboardFragment : Fragment() {

    // viewpager multi pages, changement de page = changement de ligne
    private var viewPager: ViewPager2? = null

    // Jetpack Compose
    private var composeCarrousel: ComposeView? = null

    // data
    private var carrouselItems: List<CarrouselItem>? = null
    /**
     * Obtained only on an authenticated resume; its eventKey is what onServicesStatusResultEvent
     * matches on, and it supplies the bearer status read there.
     */
    private var serviceStatusManager: GarsaVioManager? = null
    /**
     * Set only on an authenticated resume; onPause unregisters it from Events and clears
     * LocationTracker.instance.
     */
    private var speedTestHelper: LocationTracker? = null
    /**
     * Holds the contract id copied from DashboardActivity, and is cleared again in the same
     * onResume pass once the lookup has been done.
     */
    private var pendingContractId: String? = null
    /**
     * Last contracts applied to the pager; updateCarrousel compares against it so that equal
     * contracts arriving again do not rebuild the adapter.
     */
    private var contracts: Contracts? = null

    // VM
    private val viewModel: PortfolioViewModel by viewModels()

    /**
     * Single state holder for the Compose row, replaced as a whole by publishSelection,
     * publishItems and onContractsChanged; being a StateFlow, a state equal to the current one is
     * not emitted again.
     */
    private val uiStateFlow = MutableStateFlow(CarrouselUiState())
    /**
     * Read-only view handed to ComposeCarrousel so the composable can observe but not change the
     * state.
     */
    val uiState = uiStateFlow.asStateFlow()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view has a new pager, which needs its own lookup, callback and adapter.
        viewPager = null
        // Cleared with the pager so the first contracts delivered to this new view always install
        // an adapter, even if they equal those from the previous view.
        contracts = null

        // utilisation de Jetpack Compose
        composeCarrousel = view.findViewById(R.id.dashboard_carrousel_compose)
        // Disposes the composition with the view tree's lifecycle, so it is released when the
        // fragment's view is destroyed even if the fragment instance itself is kept.
        composeCarrousel?.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeCarrousel?.setContent {
            // Passes method references, so taps in the row come back into this fragment as item
            // positions.
            ComposeCarrousel(uiState, ::onCarrouselItemSelected, ::onCarrouselItemClicked)
        }


    }

    /**
     * Trigger le chargement des contrats (triggera onContractsChanged)
     */
    override fun onResume() {
        super.onResume()

        // Paired with Events.unregister(this) in onPause.
        Events.postSafely(this)

        // Only the case "coarse granted, fine not granted" asks for fine location; with neither
        // granted nothing is requested. Because the request goes through the activity, the result
        // (request code 1) is delivered to the activity.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(ACCESS_FINE_LOCATION), 1)
        }

        // When the application is FORBIDDEN, only the update screen is started: analytics,
        // contract loading and selection restore are all skipped for this resume.
        if (RemoteConfig.getApplicationStatus().status == ApplicationStatus.AppStatus.FORBIDDEN) {
            val intent = ProviderRegistry.getNavigationProvider().updateApplication(requireContext())
            startActivity(intent)
        } else {
            // ajout des analytics pendant les phases de creation
            val analyticsContracts = HashMap<String, String>()
            // Each key is added only when its check is true, so with no contracts loaded the map
            // stays empty.
            if (AppSession.getContractsViewModel().contracts?.hasEnCreation() == true) {
                analyticsContracts["or_etat_contrat"] = "installation"
            }
            if (AppSession.getContractsViewModel().contracts?.hasMaisonProtegee() == true) {
                analyticsContracts["or_maison_protegee"] = "mp"
            }

            AnalyticsTracker.trackPage(
                304,
                "accueil",
                "dashboard_accueil",
                "gestion",
                null,
                pendingContractId,
                if (UrlResolver.useSoshTheme) "ANALYTICS_SITE_ID_SECONDARY" else "ANALYTICS_SITE_ID_PRIMARY",
                analyticsContracts
            )

            (activity as BottomNavigationActivity).showBottomNavigationView()

            // Resume fails with a RuntimeException if the authentication singleton has not been
            // created yet.
            val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if (authenticationManager.isAuthenticated()) {
                // user agent requis par le speedtest
                val ua = UserAgentProvider(requireContext())
                UserAgentBuilder(requireContext())
                UserAgentHolder.initialize(ua)

                // Sur le dashboard, on commence par faire un start
                NetworkMonitor.getInstance(requireContext()).startMonitoring()
                speedTestHelper = LocationTracker.getInstance(context)

                // suivi de l'etat des services
                serviceStatusManager = GarsaVioManager.getInstance()
                // This key is what onServicesStatusResultEvent filters on, so only status events
                // tagged for this screen are handled.
                serviceStatusManager?.eventKey = "DashboardFragment"

                // contrat à présélectionner, demandé par l'activité
                val dashboardActivity = requireActivity() as DashboardActivity
                val lNote = dashboardActivity.contractId
                pendingContractId = lNote
                // A requested contract becomes the selection only if the carrousel contains it;
                // either way the id is cleared on the fragment and the activity, so each request
                // is applied once.
                if (lNote != null) {
                    val selectedItem = AppSession.getContractsViewModel().findCarrouselItem(lNote)
                    if (selectedItem != null) {
                        AppSession.getContractsViewModel().selectedCarrouselItem = selectedItem
                    }
                    // annule pour la prochaine fois
                    pendingContractId = null
                    (requireActivity() as DashboardActivity).contractId = null
                }

                // server query
                viewModel.getContracts()
                // A fresh lambda is registered on every resume, so removing earlier observers
                // first keeps one observer per view lifecycle instead of one per resume.
                viewModel.contracts.removeObservers(viewLifecycleOwner)
                viewModel.contracts.observe(viewLifecycleOwner) {
                    StateObserverLambda(this, 0).invoke(it)
                }
            } else {
                (activity as BottomNavigationActivity).hideBottomNavigationView()
                // Logged out: the carrousel is hidden and the pager reset to a single default
                // page, with the stored contracts cleared.
                hideCarrousel()
                updateCarrousel(null, true)
            }

            // Does nothing while composeCarrousel is null.
            publishSelection()

            // En cas de retour sur cet ecran on se remet sur le compte selectionné
            if (AppSession.getContractsViewModel().getCarrousel().contains(AppSession.getContractsViewModel().getSelectedCarrouselItem())) {
                // Brings the pager back to the selected item on return. Example: carrousel [A, B,
                // C] with C selected and the pager on 0 sets currentItem to 2.
                if (viewPager == null || viewPager?.currentItem != AppSession.getContractsViewModel().getCarrousel().indexOf(AppSession.getContractsViewModel().getSelectedCarrouselItem())) {
                    viewPager?.currentItem = AppSession.getContractsViewModel().getCarrousel().indexOf(AppSession.getContractsViewModel().getSelectedCarrouselItem())
                }
            }
        }
    }

    /**
     * Appelé quand les contrats changent : met à jour le carrousel et sa sélection.
     */
    fun onContractsChanged(contracts: Contracts) {
        Log.d(TAG, "onContractsChanged: $contracts")
        updateCarrousel(contracts, false)

        // The pager adapter has already been updated by updateCarrousel above; this branch only
        // hides the row and the bottom navigation.
        if (AppSession.getContractsViewModel().hasNoContract() || AppSession.getContractsViewModel().isCarrouselDisabled()) {
            // on n'a pas de carrousel à afficher, pas de sélection possible, on peut occuper toute la page
            // + cache le bottom navigation view
            hideCarrousel()
            (activity as BottomNavigationActivity).hideBottomNavigationView()
        } else {
            // le carrousel va s'afficher (est ce un changement d'etat ? => publication dans le Flow)
            if (carrouselItems == null || carrouselItems != contracts.carrousel) {
                carrouselItems = contracts.carrousel
                // changement d'etat : on publie dans le Flow
                if (carrouselItems == null) {
                    // pas de ligne : on vide la pile de fragments
                    (activity as DashboardActivity).supportFragmentManager.apply {
                        // Popping after the state is saved would throw IllegalStateException, so
                        // the pop is skipped in that case.
                        if (!isStateSaved) {
                            popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    }
                } else {
                    uiStateFlow.update {
                        CarrouselUiState(
                            items = carrouselItems ?: emptyList(),
                            selectedItem = AppSession.getContractsViewModel().getSelectedCarrouselItem()
                        )
                    }
                }

                // The selection is corrected before publishSelection, so the flow never carries an
                // item that is missing from the new carrousel.
                ensureSelectedItem()
                publishSelection()
            }

            // => on ré-affiche le carrousel
            publishItems()
            // Mirrors hideCarrousel: the row is made visible again and the divider takes the
            // theme's divider color instead of colorPrimary.
            requireView().findViewById<View>(R.id.dashboard_carrousel_compose).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dashboard_carrousel_divider).setBackgroundResource(
                AppUtils.getThemeResourceId(requireContext(), R.attr.private_ob1_divider_background_color)
            )
            ensureSelectedItem()

        }
    }


    /**
     * S'assure que l'element selectionné fait partie du carrousel, sinon selectionne le premier
     */
    private fun ensureSelectedItem() {
        // Without a carrousel nothing is changed. Items are matched with isEqualTo, not equals.
        // Example: carrousel [A, B] with X selected becomes A; an empty carrousel leaves the
        // selection as it is.
        val carrousel = AppSession.getContractsViewModel().contracts?.carrousel ?: return
        if (AppSession.getContractsViewModel().getSelectedCarrouselItem() != null) {
            val selectedItem = AppSession.getContractsViewModel().getSelectedCarrouselItem() ?: return
            if (carrousel.firstOrNull { it.isEqualTo(selectedItem) } == null && carrousel.isNotEmpty()) {
                AppSession.getContractsViewModel().selectedCarrouselItem = carrousel[0]
            }
        } else if (carrousel.isNotEmpty()) {
            AppSession.getContractsViewModel().selectedCarrouselItem = carrousel[0]
        }
    }

    /**
     * UI
     */
    private fun updateCarrousel(contracts: Contracts?, shouldReset: Boolean) {
        // The pager is looked up lazily, and the callback is registered once per pager instance,
        // because onViewCreated clears viewPager whenever a new view is built.
        if (viewPager == null) {
            viewPager = requireView().findViewById(R.id.dashboard_vp)
            // Keeps one page on each side of the current one alive.
            viewPager?.offscreenPageLimit = 1
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // getOrNull ignores positions outside carrouselItems, for example the lone
                    // default page shown when there is no carrousel, so those pages send no
                    // analytics and change no selection.
                    carrouselItems?.getOrNull(position)?.let {
                        AnalyticsTracker.trackEvent(
                            432,
                            "care_dashboard_carrousel",
                            it.analyticsItemId,
                            "dashboard_accueil",
                            it.analyticsItemCategory,
                            it.contractId,
                            null,
                            null
                        )

                        // Save the recently selected item
                        AppSession.getContractsViewModel().selectedCarrouselItem = it
                        // The selection is published first, then publishItems re-reads both the
                        // items and the selection from AppSession.
                        publishSelection()
                        publishItems()
                    }
                }
            })
        }

        if (! shouldReset) {
            // Only new, non-null contracts are processed; a null or equal value leaves the adapter
            // and the position untouched.
            if (contracts != null && contracts != this.contracts) {
                // ne traite que des contrats nouveaux
                this.contracts = contracts

                // The adapter becomes null when the contracts have no carrousel; the next check
                // then installs a single default page if there is no contract at all.
                viewPager?.adapter = contracts?.carrousel?.let { CarrouselPagerAdapter(childFragmentManager, lifecycle, it) }
                if (AppSession.getContractsViewModel().hasNoContract() && contracts.carrousel == null) {
                    // page unique par défaut quand il n'y a pas de carrousel
                    viewPager?.adapter = CarrouselPagerAdapter(childFragmentManager, lifecycle, listOf(CarrouselItem()))
                }
                // indexOf uses equals on the shared carrousel and gives -1 when the selection is
                // absent, in which case the pager is not moved.
                AppSession.getContractsViewModel().getSelectedCarrouselItem()?.let { newSelection ->
                    AppSession.getContractsViewModel().contracts?.carrousel?.indexOf(newSelection).let { position ->
                        if (position != null && position != - 1) {
                            // The page being left is scrolled up before currentItem changes,
                            // because scrollUp finds its page from the current index.
                            scrollUp()
                            viewPager?.currentItem = position
                            publishItems()
                        }
                    }
                }
            }
        } else {
            // Clearing the stored contracts ensures that the next real contracts rebuild the
            // adapter in place of the blank page.
            this.contracts = null
            viewPager?.adapter = CarrouselPagerAdapter(childFragmentManager, lifecycle, arrayListOf(CarrouselItem()))
        }
    }

    /**
     * Keeps the current items and replaces only the selection; does nothing before a ComposeView
     * has been found.
     */
    fun publishSelection() {
        if (composeCarrousel != null) {
            val newSelection = AppSession.getContractsViewModel().getSelectedCarrouselItem()
            uiStateFlow.update {
                CarrouselUiState(
                    items = it.items,
                    selectedItem = newSelection
                )
            }
        }
    }

    /**
     * Unlike publishSelection, this always runs and takes both the items and the selection fresh
     * from AppSession.
     */
    fun publishItems() {
        uiStateFlow.update {
            CarrouselUiState(
                items = AppSession.getContractsViewModel().getCarrousel(),
                selectedItem = AppSession.getContractsViewModel().getSelectedCarrouselItem(),
            )
        }
    }


    fun hideCarrousel() {
        requireView().findViewById<View>(R.id.dashboard_carrousel_compose).visibility = View.GONE
        val divider = requireView().findViewById<View>(R.id.dashboard_carrousel_divider)
        val compatContext = requireContext()
        // While the row is hidden the divider uses colorPrimary; onContractsChanged switches it
        // back to the divider color.
        divider.setBackgroundResource(AppUtils.getThemeResourceId(compatContext, R.attr.colorPrimary))
    }

    /**
     * Looks up the child fragment tagged "f" plus the current index; if it is missing or is not a
     * DashboardPagerFragment, nothing happens. The animation runs in the page's own
     * viewModelScope.
     */
    fun scrollUp() {
        (childFragmentManager.findFragmentByTag("f" + viewPager?.currentItem) as? DashboardPagerFragment)?.let { dashboardPageFragment ->
            val pageViewModel = dashboardPageFragment.dashboardVm
            pageViewModel.viewModelScope.launch {
                ScrollAnimator(pageViewModel)
            }
        }
    }

    /**
     * Uses the same tag lookup as scrollUp, so only the page currently shown is refreshed.
     */
    fun refreshCurrentPage() {
        (childFragmentManager.findFragmentByTag("f" + viewPager?.currentItem) as? DashboardPagerFragment)?.let { dashboardPageFragment ->
            dashboardPageFragment.refreshPage()
        }
    }

    // selection d'un element du carrousel : on affiche la page correspondante
    private fun onCarrouselItemSelected(position: Int) {
        // Same order as in updateCarrousel: scroll up the page being left, then switch pages, then
        // republish the row state.
        scrollUp()
        viewPager?.currentItem = position
        publishItems()
    }

    // clic sur un element du carrousel : ouvre le membre de la famille ou le contrat
    private fun onCarrouselItemClicked(position: Int) {
        val item = carrouselItems?.getOrNull(position)
        // A member opens FamilyMemberActivity only if some family-eligible contract lists that
        // member among its associated family members; otherwise the click does nothing.
        if (item?.memberId != null) {
            val memberId = item.memberId
            val familyContract = AppSession.getContractsViewModel().contracts?.contractItems
                ?.filter { contractItem ->
                    contractItem.associatedFamilyMembers?.firstOrNull { it.id == memberId } != null
                }
                ?.firstOrNull { it.familyEligibility }
            if (familyContract != null) {
                val intent = Intent(requireContext(), FamilyMemberActivity::class.java)
                intent.putExtra("FamilyMemberIdKey", item.memberId)
                startActivity(intent)
            }
        } else if (item?.contractId != null) {
            val contractItem = AppSession.getContractsViewModel().findContractItem(item.contractId)
            // A contract item opens the associate-member flow only when it is found, is not a
            // special contract and is family-eligible.
            if (contractItem != null && !contractItem.isSpecialContract() && contractItem.familyEligibility) {
                startActivity(
                    ProviderRegistry.getNavigationProvider().familyAssociateMemberContract(requireContext(), item.contractId)
                )
            }
        }
    }

    /**
     * Undoes what onResume set up, and sets the speed-test status back to UNKNOWN so that the next
     * resume starts with no leftover test state.
     */
    override fun onPause() {
        super.onPause()
        Events.unregister(this)
        speedTestHelper?.let {
            Events.unregister(it)
            LocationTracker.instance = null
        }

        NetworkMonitor.getInstance(requireContext()).stopMonitoring()
        val speedTestRunner = SpeedTestRunner.getInstance(requireContext())
        speedTestRunner.testListener?.reset()
        speedTestRunner.testStatus = SpeedTestEvent.SpeedTestEventType.UNKNOWN
    }

    @RuntimeMethodAnnotation
    @Throws(InterruptedException::class)
    fun onServicesStatusResultEvent(pEvent: ServiceStatusEvent) {
        // Drops events tagged for any screen other than the key set in onResume.
        if (pEvent.eventKey != "DashboardFragment") {
            return
        }

        when (pEvent.type) {
            ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_UPDATED -> {
                // A speed test starts only when the "voix" bearer status has a level; runBlocking
                // waits for runSpeedTest to return before the handler finishes.
                val bearer = serviceStatusManager?.findBearerServiceStatus("voix")

                // if speedtest voix element is known by backend then => do speedtest
                if (bearer?.level != null) {
                    SpeedTestDialogs.obtainManager(requireContext())
                    runBlocking {
                        SpeedTestRunner.getInstance(requireContext())
                            .runSpeedTest(true, AppServices.getInstance().primaryStore)
                    }
                }
            }
            else -> {
                // autre evenement : rafraichit la page courante
                refreshCurrentPage()
            }
        }
    }

    /**
     * Résultat du micro speed test
     *
     * @param pMicroSpeedTestResultEvent the speed test new state
     */
    @RuntimeMethodAnnotation
    fun onMicroSpeedTestResultEvent(pMicroSpeedTestResultEvent: SpeedTestEvent?) {
        // Only PASS_MICROSOFT_QUALITE refreshes the current page; a null event or any other type
        // is ignored.
        when (pMicroSpeedTestResultEvent?.type) {
            SpeedTestEvent.SpeedTestEventType.PASS_MICROSOFT_QUALITE -> {// actualisation dynamique du contrat en cours
                refreshCurrentPage()
            }
            else -> {}
        }
    }

    /**
     * Immutable snapshot of the row; because it is a data class, states with equal items and
     * selection compare equal.
     */
    data class CarrouselUiState(val items: List<CarrouselItem> = emptyList(), val selectedItem: CarrouselItem? = null)

}

/**
 * The carrousel row drawn from the fragment's state: a tap selects the item's page, a long press
 * opens the item (member or contract); both are given the item's position.
 */
@Composable
private fun ComposeCarrousel(
    uiState: StateFlow<DashboardFragment.CarrouselUiState>,
    onItemSelected: (Int) -> Unit,
    onItemClicked: (Int) -> Unit,
) {
    // Recomposes each time uiState emits a new snapshot.
    val state by uiState.collectAsState()
    // Clicked items are turned back into positions with indexOf on the snapshot's list, which
    // gives the first equal item or -1 when the item is not in the list.
    CarrouselRow(
        state.items,
        state.selectedItem,
        { item -> onItemSelected(state.items.indexOf(item)) },
        { item -> onItemClicked(state.items.indexOf(item)) },
    )
}

private const val TAG = "PortfolioFragment"
