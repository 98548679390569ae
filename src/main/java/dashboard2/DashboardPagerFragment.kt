/*
 * Shows one page of the dashboard pager and renders it with Compose. The page's Dashboard type is
 * chosen from the sign-in state, the session's contracts and the carrousel item at this fragment's
 * position. onResume builds a fixed-type Dashboard for special contract states and passes it to
 * showDashboard. Otherwise requestReviewIfEligible reuses the view model's cached dashboard or
 * asks it to load, then may start an in-app review. showDashboard normalises the type, toggles the
 * host activity's bottom navigation and recomposes, and the composition reads the mutable
 * dashboard field through this fragment. onCreateView must inflate the binding before any redraw.
 */
package dashboard2

import app.config4.UrlResolver

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.DashboardPagerBinding
import app.auth2.AuthenticationManager
import com.orange.care.core.model.RatingModel
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.CarrouselItemType
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import app.config4.RemoteConfig
import app.net2.ApiUtils.json
import session.AppSession
import session.getContractsViewModel
import session.getDashboardLoader
import app.util5.CommonUi
import app.util5.DateUtils2
import app.util5.NetworkState
import app.util5.ReviewCompleteListener
import app.util5.ReviewRequester
import app.util5.getInt2
import app.util5.getString2
import app.util5.isNotEmpty
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DashboardPagerFragment : Fragment() {

    /**
     * Assigned only in onCreateView; calling setComposeContent, refreshPage or showDashboard
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DashboardPagerBinding
    /**
     * These view models are scoped to this fragment, so each pager page keeps its own instances.
     */
    val dashboardVm: DashboardViewModel by viewModels()
    val contractVm: SubscriptionViewModel by viewModels()
    val homelanVm: HomelanVM by viewModels()
    /**
     * Starts as LOADING so the first composition in onCreateView has something to draw until
     * showDashboard replaces it.
     */
    var dashboard = Dashboard().also { it.dashboardType = Dashboard.Type.LOADING }

    private fun setComposeContent() {
        // Read on each redraw, so a theme change is only picked up the next time the page is
        // recomposed.
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        // A new composition: the page's composables read the dashboard from a plain field and, with the same
        // fragment and nav controller, were skipped, so a page whose dashboard changed (e.g. to
        // SUGGESTED_CONTRACT) stayed blank.
        binding.composeView.disposeComposition()
        binding.composeView.setContent {

            // DashboardScaffoldLambda is called with the theme flag and this fragment, and the
            // composable it returns is invoked at once.
            DashboardScaffoldLambda(isDarkTheme, this@DashboardPagerFragment)()

        }
    }

    /** Draws the page again (the dashboard fragment asks it after service-status and speed-test events). */
    fun refreshPage() = setComposeContent()

    /**
     * First makes sure this position has a dashboard: it shows the cached one, or triggers a load
     * when none is cached or the loader is flagged. It then runs the review checks, and any failed
     * check returns early.
     */
    fun requestReviewIfEligible() {
        val dashboard = dashboardVm.getDashboard(position)
        val contracts = AppSession.getContractsViewModel().contracts
        val carrouselItem = contracts?.carrousel?.getOrNull(position)
        val cacheManager = AppSession.getDashboardLoader(carrouselItem)
        if (dashboard == null || cacheManager?.isShouldReload == true) {
            // Keeps the reload flag set when the cache is merely empty, so the loader also treats
            // this position as needing a reload.
            cacheManager?.let { it.isShouldReload = true }
            dashboardVm.loadCarrouselItem(position)
        } else {
            showDashboard(dashboard)
        }
        val requester = ReviewRequester(requireActivity(), AppSession.getContractsViewModel().getLoggedContractItem())
        // The review is only considered when the remote flag is on. The rating rules themselves
        // come from the rating_model remote string.
        if (RemoteConfig.isEnabled("rating_enabled")) {
            val ratingModel: RatingModel? = try {
                json.decodeFromString(
                    RatingModel.serializer(),
                    RemoteConfig.getString("rating_model")
                )
            } catch (ignore: Exception) {
                // A missing or malformed rating_model yields null, which skips the review silently
                // instead of failing the page.
                null
            }
            ratingModel?.let { model ->
                val context = requester.activity
                // Too few launches ends the method. For example, minimalLaunch 5 with launch_count
                // 3 returns here.
                if (context.applicationContext.getInt2(0, "launch_count") < model.minimalLaunch) return
                // Without a logged-in contract id, no contract can be matched against the eligible
                // types.
                val cid = requester.cid ?: return
                val item = AppSession.getContractsViewModel().findContractItem(cid)
                // only contracts of an eligible sub type are asked for a review
                if (!model.eligibleTypes.any { it == item?.telco?.subType?.typeName }) return
                val lastReviewDate = context.applicationContext.getString2("last_review_date")
                // An empty stored date means no earlier review, so the rotation check is skipped.
                if (lastReviewDate.isNotEmpty()) {
                    var lastReview: Date? = null
                    // The patterns are tried in order, and the first one that parses wins.
                    for (format in DateUtils2.dateFormatPatterns) {
                        if (lastReviewDate == null) continue
                        try {
                            // A null parse result falls back to now, which gives zero elapsed
                            // days.
                            lastReview = SimpleDateFormat(format, Locale.getDefault()).parse(lastReviewDate) ?: Date()
                            break
                        } catch (ignore: Exception) {
                            // try the next format
                        }
                    }
                    // A date that no pattern parses also counts as now. For example, with
                    // rotationDays 30, a review 10 days ago or an unreadable date returns here.
                    if (DateUtils2.daysBetween((lastReview ?: Date()).time, System.currentTimeMillis()) < model.rotationDays) return
                }
                // The review flow request is asynchronous, and ReviewCompleteListener handles its
                // result.
                val task = requester.reviewManager.requestReviewFlow()
                task.addOnCompleteListener(ReviewCompleteListener(requester))
            }
        }
    }

    /**
     * Taken from the KEY_POSITION argument. Both missing arguments and a missing key give 0, the
     * first carrousel page.
     */
    val position: Int get() = arguments?.getInt("KEY_POSITION") ?: 0


    /**
     * Branch order sets priority: visitor, then potential pro, forbidden, Orange-only, Caraibes,
     * and finally the requested type. The chosen dashboard goes into the field the composition
     * reads.
     */
    fun showDashboard(requested: Dashboard) {
        dashboard = when {
            // A signed-out user always gets VISITOR, whatever was requested.
            !authentManager().isAuthenticated() -> {
                Dashboard().apply { this.dashboardType = Dashboard.Type.VISITOR }
            }
            authentManager().isAuthenticated() -> {
                when {
                    // Checked before forbidden, so a potential pro account with a forbidden
                    // dashboard still gets PRO_CONTRACT.
                    AppSession.getContractsViewModel().isPotentialPro -> {
                        Dashboard().apply { this.dashboardType = Dashboard.Type.PRO_CONTRACT }
                    }

                    requested.forbidden != null -> {
                        // This changes the caller's own Dashboard instance rather than a copy.
                        requested.apply { this.dashboardType = Dashboard.Type.FORBIDDEN }
                    }

                    // Orange-only dashboards are replaced only when the Sosh theme is active.
                    requested.isOrangeOnly() && UrlResolver.useSoshTheme -> {
                        Dashboard().apply { this.dashboardType = Dashboard.Type.ORANGE_ONLY }
                    }

                    AppSession.getContractsViewModel().isCaraibeProfile -> {
                        Dashboard().apply { this.dashboardType = Dashboard.Type.CARAIBES }
                    }

                    // The remaining types pass through unchanged.
                    requested.dashboardType == Dashboard.Type.SUGGESTED_CONTRACT -> requested
                    requested.dashboardType == Dashboard.Type.MAISON_PROTEGEE -> requested
                    requested.dashboardType == Dashboard.Type.MAISON_PROTEGEE_V2 -> requested
                    requested.dashboardType == Dashboard.Type.CLOSED_TERMINATED -> requested
                    requested.dashboardType == Dashboard.Type.ADD_CONTRACT -> requested
                    requested.dashboardType == Dashboard.Type.LOADING -> requested
                    requested.dashboardType == Dashboard.Type.ERROR -> requested
                    else -> requested
                }
            }
            else -> {
                requested
            }
        }

        // Navigation is changed only once the view model holds a dashboard for this position.
        // While nothing has loaded, the bar keeps its current state.
        if (dashboardVm.getDashboard(position) != null) {
            // The bottom bar is shown only for signed-in, non-forbidden, non-Caraibes,
            // non-potential-pro sessions. Otherwise tab mode is locked and both the bar and the
            // carrousel are hidden. The host must be a DashboardActivity, or these casts fail.
            if (authentManager().isAuthenticated() &&
                RemoteConfig.appStatus().status != ApplicationStatus.AppStatus.FORBIDDEN &&
                !AppSession.getContractsViewModel().isCaraibeProfile &&
                !AppSession.getContractsViewModel().isPotentialPro
            ) {
                (activity as DashboardActivity).showBottomNavigationView()
            } else {
                (activity as DashboardActivity).isLockedTabMode = true
                (activity as DashboardActivity).hideBottomNavigationView()
                (((activity as DashboardActivity).bottomNavFragment) as? DashboardFragment)?.hideCarrousel()
            }
        }
        // The dashboard field has changed, so the page is recomposed to show it.
        setComposeContent()

    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it, because the fragment manager attaches the
        // returned root.
        binding = DashboardPagerBinding.inflate(inflater, container, false)
        // This first composition shows whatever dashboard holds at this point, at first LOADING.
        setComposeContent()
        return binding.root
    }

    /**
     * The page type is re-evaluated every time the fragment resumes, so session changes made
     * elsewhere are reflected.
     */
    override fun onResume() {
        super.onResume()
        // VISITOR is used only when signed out and online. A signed-out user who is offline falls
        // through to the contract checks below.
        if (!authentManager().isAuthenticated() && NetworkState.isConnected()) {
            val dashboard = Dashboard().apply { this.dashboardType = Dashboard.Type.VISITOR }
            showDashboard(dashboard)
            return
        }

        if (AppSession.getContractsViewModel().isCaraibeProfile) {
            val dashboard = Dashboard().apply { this.dashboardType = Dashboard.Type.CARAIBES }
            showDashboard(dashboard)
            return
        }
        if (AppSession.getContractsViewModel().isPotentialPro) {
            val dashboard = Dashboard().apply { this.dashboardType = Dashboard.Type.PRO_CONTRACT }
            showDashboard(dashboard)
            return
        }

        when {
            // Federated-member and shared-services items go through the regular load path. The
            // shared-services check looks at the selected carrousel item, not the item at this
            // position.
            AppSession.getContractsViewModel().contracts?.carrousel?.getOrNull(position)?.memberId != null -> {
                //we are fetching info in federatedMember context
                requestReviewIfEligible()
            }

            AppSession.getContractsViewModel().getSelectedCarrouselItem()?.type == CarrouselItemType.sharedServices -> {
                //we are fetching info in familyshare context
                requestReviewIfEligible()
            }
            //are we loading SUGGESTED CONTRACT
            AppSession.getContractsViewModel().contractItemAt(position)?.telco?.state == PortfolioItemState.SUGGESTED -> {
                // Built from the contract at this position: telco type, offer name and contract
                // id.
                val dashboard = Dashboard().apply {
                    this.dashboardType = Dashboard.Type.SUGGESTED_CONTRACT
                    this.telcoType = AppSession.getContractsViewModel().contractItemAt(position)?.telco?.type
                    this.title = AppSession.getContractsViewModel().getOfferNameAt(position)
                    this.cid = AppSession.getContractsViewModel().getContractIdAt(position)
                }
                showDashboard(dashboard)
            }
            //are we loading MaisonProtegee v1
            AppSession.getContractsViewModel().contractItemAt(position)?.security != null &&
                    AppSession.getContractsViewModel().contractItemAt(position)?.security?.version != "2" -> {
                // Any security version other than "2", including null, selects v1. For example,
                // "1" or null gives MAISON_PROTEGEE, and "2" gives MAISON_PROTEGEE_V2.
                val dashboard = Dashboard().apply {
                    this.dashboardType = Dashboard.Type.MAISON_PROTEGEE
                    this.title = AppSession.getContractsViewModel().getOfferNameAt(position)
                    // Active only when the contract status is ACTIF.
                    this.isActive = AppSession.getContractsViewModel().contractItemAt(position)?.status == ContractItemStatus.ACTIF
                    this.cid = AppSession.getContractsViewModel().getContractIdAt(position)
                }
                showDashboard(dashboard)
            }
            //are we loading MaisonProtegee v2
            AppSession.getContractsViewModel().contractItemAt(position)?.security != null &&
                    AppSession.getContractsViewModel().contractItemAt(position)?.security?.version == "2" -> {
                val dashboard = Dashboard().apply {
                    this.dashboardType = Dashboard.Type.MAISON_PROTEGEE_V2
                    this.title = AppSession.getContractsViewModel().getOfferNameAt(position)
                    this.isActive = AppSession.getContractsViewModel().contractItemAt(position)?.status == ContractItemStatus.ACTIF
                    this.cid = AppSession.getContractsViewModel().getContractIdAt(position)
                }
                showDashboard(dashboard)
            }
            //are we loading CLOSED CONTRACT
            AppSession.getContractsViewModel().contractItemAt(position)?.status == ContractItemStatus.CLOS ||
                    AppSession.getContractsViewModel().contractItemAt(position)?.status == ContractItemStatus.RESILIE -> {
                // Both CLOS and RESILIE contracts get this page.
                val dashboard = Dashboard().apply {
                    this.dashboardType = Dashboard.Type.CLOSED_TERMINATED
                    this.title = AppSession.getContractsViewModel().getOfferNameAt(position)
                    this.cid = AppSession.getContractsViewModel().getContractIdAt(position)
                    // A contract without a brand falls back to UNDEFINED.
                    this.brand = AppSession.getContractsViewModel().contractItemAt(position)?.brand
                        ?: PortfolioItemBrand.UNDEFINED

                }
                showDashboard(dashboard)
            }
            //are we loading CTA for new offers
            AppSession.getContractsViewModel().contracts?.carrousel?.getOrNull(position)?.type == CarrouselItemType.subscribe -> {
                val dashboard = Dashboard().apply {
                    this.dashboardType = Dashboard.Type.ADD_CONTRACT
                    // Starts loading the subscribe offers as a side effect while this dashboard is
                    // being built.
                    contractVm.loadSubscribe()
                    // True only when the session has at least one family.
                    this.hasFamily = !AppSession.getContractsViewModel().contracts?.families.isNullOrEmpty()
                }
                showDashboard(dashboard)
            }
            else -> {
                // Ordinary contracts load their dashboard and may request a review.
                requestReviewIfEligible()
            }

        }

    }

    /**
     * Throws if the AuthenticationManager singleton has not been set before this fragment uses it.
     */
    private fun authentManager(): AuthenticationManager =
        AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
}
