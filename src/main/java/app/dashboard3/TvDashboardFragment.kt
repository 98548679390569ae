/*
 * Builds the TV services dashboard screen for one contract, made of a status block, a grid of
 * device and action cards, advice boxes and a content carousel. onCreate reads the contract id,
 * and onCreateView resolves the cfsId and starts the dashboard view model, whose LiveData drives
 * TvStateHandler. bindYourTv then chooses between a live status request and a static help state,
 * depending on whether a cfsId exists. applyServicesStatus maps a status result or failure onto
 * the main status block and recursively onto every card built by buildCardGrid. The tvService,
 * cfsId and contractId fields are shared state that the listeners and link builders read after the
 * view is bound.
 */
package app.dashboard3

import app.config4.UrlResolver

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.orange.care.app.data.common.link.Webview
import com.orange.care.components.StatusComponent
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.dashboardtv.PushAdvice
import com.orange.care.equipment.model.dashboardtv.TvAction
import com.orange.care.equipment.model.dashboardtv.TvDevice
import com.orange.care.equipment.model.dashboardtv.TvService
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatusError
import com.orange.ob1.ui.CarrouselItem
import com.orange.ob1.ui.CarrouselOnClickListener
import com.orange.ob1.ui.Ob1CardView
import com.orange.ob1.ui.Ob1InformationBox
import com.orange.ob1.ui.Ob1SimpleCardView
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.mysosh.R
import app.ui.binding.TvBinding
import app.util5.AppUtils
import app.util5.ContractIds
import util.StringUtils
import app.chat.ui.NoOpClickListener
import app.appointment.model.ApiResult2
import session.AppSession
import session.getContractsViewModel
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.launch
import kotlin.math.ceil

class TvDashboardFragment : IcsProgressFragment(), CarrouselOnClickListener {

    /**
     * Both view models are scoped to this fragment through viewModels(), so they outlive view
     * recreation but not the fragment itself.
     */
    private val dashboardViewModel: DashboardViewModel by viewModels()
    private val homelanViewModel: HomelanVM by viewModels()

    /**
     * Set in onCreate, before any view code reads it; orEmpty keeps the lateinit assigned even
     * when the arguments carry no id.
     */
    lateinit var contractId: String
    lateinit var binding: TvBinding
    /**
     * Stays null until assigned from outside these methods; bindYourTv, onCarrouselClickItem and
     * the listeners read it, so each guards it with a null check.
     */
    var tvService: TvService? = null
    /**
     * Evaluated once per fragment instance, so the prefix follows the theme flag as it stands when
     * the fragment is created.
     */
    val trackingPrefix = "CARE-DIGITAL_EQPT-SVC-TV-" + if (UrlResolver.useSoshTheme) "SOSH-APP" else "APP_MORE_CONTENT"
    /**
     * Decides which path bindYourTv takes: a non-empty value enables the live status request,
     * while null or empty falls back to the help state.
     */
    var cfsId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contractId = ContractIds.getContractIdFromBundle(arguments).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TvBinding.inflate(inflater, container, false)

        // The cast assumes a BottomNavigationActivity host; the activity null check only skips the
        // call when the fragment is detached.
        if (activity != null) {
            (activity as BottomNavigationActivity?)?.setHomeAsBackAction()
        }
        // Resolved before the view model is started, so the loading state set below and the later
        // bindYourTv call both see the same value.
        cfsId = AppSession.getContractsViewModel().findMlbExternalId(contractId)

        // Setting the contract starts loading the dashboard data
        dashboardViewModel.contractId = contractId
        // Observing with viewLifecycleOwner ties delivery to the view, so updates stop when the
        // view is destroyed and resume for a new view.
        dashboardViewModel.dashboardLiveData.observe(
            viewLifecycleOwner,
            Observer(TvStateHandler(this)))
        // Loading is shown only when a live status will actually be requested; otherwise
        // bindYourTv later replaces the block with the help state.
        if (StringUtils.isNotEmpty(cfsId)) {
            binding.blockStatus.setStatus(StatusComponent.Status.LOADING)
        }

        AnalyticsTracker.trackPage(440, "hp", "services_tv", "services_tv", null, contractId, null, null)

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    fun trackLinkHelp(placement: String?) {
        // The same placement value fills both the chapter slot and the label slot of the click
        // event.
        AnalyticsTracker.trackClick(432,
            "care",
            placement,
            "services_tv",
            placement,
            contractId, null, null)
    }

    /**
     * Chooses between two ways of filling the status block: a live service status when a cfsId
     * exists, or the static assistance text otherwise.
     */
    fun bindYourTv() {
        if (StringUtils.isNotEmpty(cfsId)) {
            // cid must be set before getServiceStatus is called, because the request is made for
            // that contract.
            homelanViewModel.cid = contractId
            homelanViewModel.getServiceStatus(true, "tv,internet")

            // Collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed; each call to bindYourTv starts another collector.
            viewLifecycleOwner.lifecycleScope.launch {
                // Empty and Loading leave the current block unchanged, a Failure is passed whole
                // so its code and cause can be inspected, and a Success is unwrapped to its data.
                homelanViewModel.servicesStatus.collect { result ->
                    when (result) {
                        is ApiResult2.Empty, is ApiResult2.Loading -> {}
                        is ApiResult2.Failure -> applyServicesStatus(result)
                        is ApiResult2.Success -> applyServicesStatus(result.data)
                    }
                }
            }
        } else {
            // Without a cfsId no status can be fetched, so the block and every card switch to the
            // help presentation.
            binding.blockStatus.setStatus(StatusComponent.Status.HELP)
            // If there is no assistance content, the status block is hidden entirely and no title
            // or description is shown.
            tvService?.assistanceTV?.let {
                val title = tvService?.assistanceTV?.title ?: ""
                val desc = tvService?.assistanceTV?.desc
                binding.blockStatus.binding.title.text = title
                binding.blockStatus.binding.description.apply {
                    // An absent description hides its view rather than leaving an empty gap; a
                    // present one is shown with its text.
                    visibility = desc?.let { View.VISIBLE } ?: View.GONE
                    text = desc
                }
            } ?: run {
                binding.blockStatus.visibility = View.GONE
            }
            binding.blockStatus.setOnClickListener(TvAssistanceClickListener(this))
            // Passing the grid itself works because applyStatusToCards recurses into LinearLayout
            // rows down to the cards.
            applyStatusToCards(binding.gridYourTv, StatusComponent.Status.HELP)
        }
    }

    /**
     * Update Devices status
     */
    fun applyServicesStatus(servicesStatusResult: Any?) {
        // Stays LOADING with a listener that does nothing when the argument is neither a
        // ServicesStatus nor a Failure, null included.
        var statusHP: StatusComponent.Status = StatusComponent.Status.LOADING
        var clickListener: View.OnClickListener = NoOpClickListener()
        // Shared fallback for every branch that cannot name a specific state: NO_INFO with a retry
        // listener.
        var defaultStatus = Pair(StatusComponent.Status.NO_INFO, TvRetryListener(this))

        when (servicesStatusResult) {
            is ServicesStatus -> {
                // The branches are tested in priority order, so eco mode overrides standby, and
                // both override the internet and TV checks. For example, ecoMode WEAK with
                // standbyMode DEEP gives ECO, not DEEP.
                when {
                    servicesStatusResult.ecoMode == ServicesStatus.ServiceStatusEnum.DEEP -> {
                        statusHP = StatusComponent.Status.ECO_DEEP
                        clickListener = TvStatusCallListener(this, statusHP)
                    }

                    servicesStatusResult.ecoMode == ServicesStatus.ServiceStatusEnum.WEAK -> {
                        statusHP = StatusComponent.Status.ECO
                        clickListener = TvStatusHelpListener(this, statusHP)
                    }

                    servicesStatusResult.standbyMode == ServicesStatus.ServiceStatusEnum.DEEP -> {
                        statusHP = StatusComponent.Status.DEEP
                        clickListener = StatusRefreshClickListener(this, statusHP)
                    }

                    servicesStatusResult.standbyMode == ServicesStatus.ServiceStatusEnum.WEAK -> {
                        statusHP = StatusComponent.Status.WEAK
                        clickListener = StatusRetryClickListener(this, statusHP)
                    }

                    (servicesStatusResult.internet == ServicesStatus.ServiceStatusEnum.AVAILABLE ||
                            servicesStatusResult.internet == ServicesStatus.ServiceStatusEnum.UNKNOWN) -> {
                        // TV state is read only when internet is AVAILABLE or UNKNOWN; any other
                        // internet value falls through to the NO_INFO default below.
                        when (servicesStatusResult.tv) {
                            ServicesStatus.ServiceStatusEnum.AVAILABLE -> {
                                statusHP = StatusComponent.Status.AVAILABLE
                                clickListener = TvServiceLinkListener(this, statusHP)
                            }

                            ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                                statusHP = StatusComponent.Status.IATU
                                clickListener = TvServiceLinkNoToastListener(this, statusHP)
                            }

                            else -> {
                                statusHP = defaultStatus.first
                                clickListener = defaultStatus.second
                            }
                        }
                    }

                    else -> {
                        statusHP = defaultStatus.first
                        clickListener = defaultStatus.second
                    }
                }
            }

            is ApiResult2.Failure -> {
                when {
                    // The 404 code is checked before the cause, so a 404 whose cause is a
                    // ServicesStatusError still gives R404.
                    servicesStatusResult.code == 404 -> {
                        statusHP = StatusComponent.Status.R404
                        clickListener = TvStatusNavigateListener(this, statusHP)
                    }

                    servicesStatusResult.cause is ServicesStatusError -> {
                        // This branch keeps the listener that does nothing, so the block shows
                        // OTHER_C180 without any click action.
                        statusHP = StatusComponent.Status.OTHER_C180
                    }

                    else -> {
                        statusHP = defaultStatus.first
                        clickListener = defaultStatus.second
                    }
                }
            }
        }

        // update the main device status card view
        binding.blockStatus.setStatus(statusHP)
        // The listener is replaced on each update, so only the latest status decides what a tap on
        // the block does.
        binding.blockStatus.setOnClickListener(clickListener)
        // update all device card views other than the main device card
        repeat(binding.gridYourTv.childCount) {
            // Each direct child of the grid is a row built by buildCardGrid; applyStatusToCards
            // descends into it to reach the cards.
            applyStatusToCards(binding.gridYourTv.getChildAt(it), statusHP)
        }
    }

    /**
     * Walks a view tree and sets the card status on every Ob1CardView it finds; nested
     * LinearLayouts are searched recursively, and any other view is left unchanged.
     */
    fun applyStatusToCards(view: View, status: StatusComponent.Status) {
        if (view is Ob1CardView) {
            // HELP shows an edit icon taken from the theme attribute instead of a status state.
            if (status == StatusComponent.Status.HELP) {
                view.setStatus(
                    customIcon = AppCompatResources.getDrawable(
                        requireContext(),
                        Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.icon_edit)
                    )
                )
            } else {
                // Maps the block status onto the four card states plus loading; any status not
                // listed, such as NO_INFO or OTHER_C180, becomes WARNING.
                when (status) {
                    StatusComponent.Status.AVAILABLE -> Ob1CardView.StatusState.SUCCESS
                    StatusComponent.Status.WEAK,
                    StatusComponent.Status.DEEP -> Ob1CardView.StatusState.INFO

                    StatusComponent.Status.ECO,
                    StatusComponent.Status.ECO_DEEP,
                    StatusComponent.Status.R404 -> Ob1CardView.StatusState.WARNING

                    StatusComponent.Status.NO_RESPONSE,
                    StatusComponent.Status.JUNE,
                    StatusComponent.Status.IATU -> Ob1CardView.StatusState.ERROR

                    StatusComponent.Status.LOADING -> Ob1CardView.StatusState.LOADING
                    else -> Ob1CardView.StatusState.WARNING
                }.let { state ->
                    view.setStatus(
                        status = state
                    )
                }
            }
        } else if (view is LinearLayout) {
            repeat(view.childCount) {
                applyStatusToCards(view.getChildAt(it), status)
            }
        }
    }

    /**
     * Replaces the container content with one information box per advice, in list order, and makes
     * the container visible even when the list is empty.
     */
    fun showAdvices(
        container: LinearLayout, advices: List<PushAdvice>, serviceType: String?
    ) {
        container.apply {
            visibility = View.VISIBLE
            removeAllViews()
        }
        advices.forEachIndexed { index, advice ->
            val infoBoxView = createInfoBox(
                serviceType,
                pushAdvice = advice,
                img = AppUtils.buildImageUrl(requireContext(), advice.imageUrl),
                backgroundColor = R.attr.ob1_color_functional_custom_warning_10)

            infoBoxView.apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    // Only the bottom margin changes: with three advices, the first two get the
                    // spacing dimension and the last keeps the default margin of a fresh
                    // LayoutParams.
                    it.setMargins(
                        it.leftMargin,
                        it.topMargin,
                        it.rightMargin,
                        if (index != advices.lastIndex) resources.getDimension(R.dimen.ob1_dimen_15).toInt() else it.bottomMargin
                    )
                }
            }
            container.addView(infoBoxView)
        }
    }

    /**
     * Either fills a supplied box or creates a new one; the caller gets the box back in both cases
     * and adds it to a layout if needed.
     */
    fun createInfoBox(
        serviceType: String?,
        infoBox: Ob1InformationBox? = null,
        pushAdvice: PushAdvice?,
        img: Any?,
        backgroundColor: Int? = null
    ): Ob1InformationBox {
        // A given box is reused; it stays hidden unless there is an advice to show
        val box = infoBox ?: Ob1InformationBox(requireContext())
        // A supplied box is hidden first, so it stays hidden when pushAdvice is null; a newly
        // created box is left as constructed.
        infoBox?.visibility = View.GONE
        pushAdvice?.let { advice ->
            box.apply {
                visibility = View.VISIBLE
                setInfo(title = advice.title, desc = advice.desc)
                // backgroundColor is a theme attribute id, resolved to a color against the current
                // context before it is applied.
                backgroundColor?.let { bkgColor ->
                    setCustomBackgroundColor(color = Ob1CoreUIUtils.getRessourceColor(requireContext(), bkgColor))
                }
                // A String and an Int go to different setIcon overloads; any other type, null
                // included, leaves the icon unset.
                when (img) {
                    is String -> {
                        setIcon(img)
                    }

                    is Int -> {
                        setIcon(img)
                    }

                    else -> {}
                }
                // The listener keeps the advice and the service type so that a tap can act on this
                // specific advice.
                setOnClickListener(ServiceTvClickListener(advice, this@TvDashboardFragment, serviceType))
            }
        }
        return box
    }

    /**
     * Turns the mixed list of actions and devices into rows of cards, gridColumns per row, and
     * replaces everything in the layout with those rows.
     */
    fun buildCardGrid(
        dynamicAdvices: ArrayList<out Any>, layout: LinearLayout, serviceType: String?
    ) {
        val gridColumns = resources.getInteger(R.integer.grid_nb_column)
        // One LayoutParams instance is shared by every card; the 0 width with weight 0.5 makes
        // each card take an equal share of its row.
        val handlerLayoutParams = LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f
        ).also {
            it.gravity = Gravity.FILL_VERTICAL
        }
        // Only TvAction and TvDevice produce cards; other items, and devices without an imageUrl,
        // are dropped, so the grid size can be smaller than the input list.
        val cardViews = dynamicAdvices.mapNotNull {
            when (it) {
                is TvAction -> {
                    Ob1SimpleCardView(requireContext()).apply {
                        setIconFromGlide(it.imageUrl ?: "")
                        // The card label is urlLabel when present, falling back to title
                        // otherwise.
                        setInfo(it.urlLabel ?: it.title)
                        layoutParams = handlerLayoutParams
                        setOnClickListener(
                            TvActionTitleListener(
                                it,
                                this@TvDashboardFragment,
                                serviceType
                            )
                        )
                    }
                }

                is TvDevice -> {
                    it.imageUrl?.let { imageUrl ->
                        Ob1CardView(requireContext()).apply {
                            setIconFromGlide(imageUrl)
                            setInfo(it.title, it.desc, it.urlLabel)
                            val usageCode = it.usageCode
                            if (usageCode != null) {
                                // A usage code starting with "21" makes the card updatable without
                                // a SUCCESS status; any other code, or no code at all, gives a
                                // SUCCESS card that is not updatable.
                                if (!usageCode.startsWith("21")) setStatus(status = Ob1CardView.StatusState.SUCCESS)
                                isUpdatable(usageCode.startsWith("21"))
                            }
                            else {
                                setStatus(status = Ob1CardView.StatusState.SUCCESS)
                                isUpdatable(false)
                            }
                            layoutParams = handlerLayoutParams
                            setOnClickListener(
                                TvDeviceLinkListener(
                                    it,
                                    this@TvDashboardFragment,
                                    serviceType
                                )
                            )
                        }
                    }
                }

                else -> null
            }
        }
        // Example: with 2 columns and 5 cards, gridLines = ceil(5 / 2) = 3 and invisibleCards =
        // 3 * 2 - 5 = 1. Both counts use cardViews.size, taken after the mapping above.
        val gridLines = ceil(cardViews.size.toDouble() / gridColumns).toInt()
        val invisibleCards = gridColumns * gridLines - cardViews.size
        // Fill the last line with invisible cards so every line has the same number of columns
        val invisibleCardViews = List(invisibleCards) {
            Ob1CardView(requireContext()).apply {
                visibility = View.INVISIBLE
                layoutParams = handlerLayoutParams
                setInfo("Invisible")
            }
        }
        val allCardViews = cardViews + invisibleCardViews

        var nbViewsInLine = 0
        var nbLines = 0
        var columnsWithViews: LinearLayout? = null

        // Existing rows are removed first, so calling this method again rebuilds the grid instead
        // of appending to it.
        layout.removeAllViews()

        for ((index, view) in allCardViews.withIndex()) {
            if (nbViewsInLine == 0) {
                // A new horizontal row starts whenever the column counter has been reset to zero,
                // that is, at the first card and after each full row.
                columnsWithViews = LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                }
            }

            // Inner edges get the gap dimension and outer edges none: with 2 columns, the first
            // card gets right padding only and the second card left padding only.
            view.setPadding(
                if (nbViewsInLine != 0) resources.getDimensionPixelSize(R.dimen.ob1_dimen_6) else 0,
                view.paddingTop,
                if (nbViewsInLine != gridColumns - 1) resources.getDimensionPixelSize(R.dimen.ob1_dimen_6) else 0,
                view.paddingBottom,
            )
            columnsWithViews?.addView(view)

            nbViewsInLine++

            if (nbViewsInLine == gridColumns || index == allCardViews.lastIndex) {
                layout.addView(columnsWithViews)
                nbLines++
                // Every line but the last gets a bottom margin
                if (nbLines != gridLines) {
                    // A row's LinearLayout.LayoutParams is a MarginLayoutParams, so the cast
                    // succeeds for the params set when the row was created.
                    val marginParams = columnsWithViews?.layoutParams as ViewGroup.MarginLayoutParams?
                    marginParams?.setMargins(
                        marginParams.leftMargin,
                        marginParams.topMargin,
                        marginParams.rightMargin,
                        resources.getDimensionPixelSize(R.dimen.ob1_dimen_15)
                    )
                    columnsWithViews?.layoutParams = marginParams
                }
                nbViewsInLine = 0
            }
        }
    }

    /**
     * Builds the fix link from a remote template in which "{cid}" is replaced by the contract id,
     * then appends the cfsid and a fixed symptom. For example, the template "base?c={cid}" with
     * contract 123 and no cfsId gives "base?c=123&cfsid=&symptome=ACCES_KO".
     */
    fun buildFixLink(): Link {
        val url =
            RemoteConfig.getString("convergence_depanner_tv_defaut")
                .replace("{cid}", contractId) + "&cfsid=" + (cfsId ?: "") + "&symptome=ACCES_KO"

        val webview = Webview(
            url = url, title = getString(R.string.test_fix), cid = contractId
        )
        return Link(webview = webview)
    }

    override fun onCarrouselClickItem(item: CarrouselItem) {
        // A matching code is expected here: first throws NoSuchElementException when no item
        // matches, and the ?. only covers a null service or a null list.
        tvService?.moreContent?.first { it.code == item.code }?.let { advice ->
            AnalyticsTracker.track(
                chapter1 = "click",
                chapter2 = trackingPrefix,
                chapter3 = advice.code,
                chapter4 = advice.imageUrl,
                contractId = advice.advTracker
            )
            // The item description is passed as both labels for the link, and the contract id is
            // forwarded so the opened link stays tied to this contract.
            LinkOpener(advice.link).open(
                requireContext(),
                "push_programme_tv",
                item.desc.orEmpty(),
                item.desc.orEmpty(),
                "services_tv",
                contractId = contractId)
        }
    }
}
