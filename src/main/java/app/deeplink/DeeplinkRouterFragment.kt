/*
 * Turns deeplink arguments into one navigation action: it starts the dashboard with a list of
 * links, opens a usage selector, or shows a not-found screen, and then finishes the host activity.
 * onCreate copies the arguments into public fields. When checkPlpPm is set, onViewCreated starts
 * the usage selector. Otherwise onResume picks a route from the first argument that is present.
 * The serial-number and line-number routes wait for contracts LiveData before calling
 * openDeeplinkTarget. openContract and openWithCfsid rewrite the cfsid, deeplinkValue and
 * serialNumber fields that openDeeplinkTarget then reads, so these fields are shared routing
 * state.
 */
package app.deeplink

import app.appointment.model.ApiResult2
import analytics4.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.deeplink.compose.DeeplinkNotFoundActivity
import com.orange.care.equipment.model.vm.CfsidVM
import com.orange.care.mlb.model.CfsidValue
import com.orange.mysosh.R
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.contract.ui.SelectorType
import app.DeeplinkIntentFactory
import app.portfolio.otp.PortfolioViewModel
import session.AppSession

import session.getContractsViewModel
/**
 * Argument keys read in onCreate. EXTRA_CFSID is also used as the query-parameter name that
 * openDeeplinkTarget appends to webview URLs.
 */
private const val EXTRA_SERIAL_NUMBER = "serialNumber"
private const val EXTRA_CFSID = "cfsid"
private const val EXTRA_CONTRACT_ID = "contractId"
private const val EXTRA_IS_CHECK_PLP_PM = "isCheckPLPPM"
private const val EXTRA_TYPE = "type"
private const val EXTRA_INITIAL_STEP = "InitialStep"
private const val EXTRA_CATEGORY_VALUE = "deeplinkValue"
private const val EXTRA_LINE_NUMBER = "lineNumber"
private const val EXTRA_RAW_URL_VALUE = "rawurlvalue"

class DeeplinkRouterFragment : IcsProgressFragment() {

    /**
     * These fields start as argument values, but openContract and openWithCfsid overwrite cfsid,
     * deeplinkValue and serialNumber during routing. openDeeplinkTarget can therefore see values
     * that differ from the arguments.
     */
    var serialNumber: String? = null
    var lineNumber: String? = null
    var contractId: String? = null
    var deeplinkValue: String? = null
    var cfsid: String? = null
    var rawUrlValue: String? = null
    var type: String? = null
    /**
     * getBoolean returns false when the key is absent, so the onResume routing runs unless the
     * argument is true.
     */
    var checkPlpPm: Boolean = false
    var initialStep: String? = null

    /**
     * Both view models are scoped to this fragment. The app-wide contract list comes from
     * AppSession.getContractsViewModel() instead.
     */
    private val contractsViewModel: PortfolioViewModel by viewModels()
    private val cfsidViewModel: CfsidVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireArguments throws IllegalStateException if the fragment has no arguments bundle.
        // Each missing string key gives null.
        serialNumber = requireArguments().getString(EXTRA_SERIAL_NUMBER)
        lineNumber = requireArguments().getString(EXTRA_LINE_NUMBER)
        contractId = requireArguments().getString(EXTRA_CONTRACT_ID)
        deeplinkValue = requireArguments().getString(EXTRA_CATEGORY_VALUE)
        cfsid = requireArguments().getString(EXTRA_CFSID)
        rawUrlValue = requireArguments().getString(EXTRA_RAW_URL_VALUE)
        type = requireArguments().getString(EXTRA_TYPE)
        checkPlpPm = requireArguments().getBoolean(EXTRA_IS_CHECK_PLP_PM)
        initialStep = requireArguments().getString(EXTRA_INITIAL_STEP)

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        setContentShown(false, true)
        super.onResume()

        // When checkPlpPm is true nothing below runs, because onViewCreated has already routed and
        // finished the activity.
        if (!checkPlpPm) {
            // Each also returns its non-null receiver, so the elvis chain runs only the first
            // present argument, in this order: serial number, cfsid, line number, contract id,
            // deeplink value. For example, with serialNumber "S1" and cfsid "C1" only the serial
            // lookup runs. If all five are null, nothing is started and the activity stays open.
            serialNumber?.also {
                // onResume can run more than once. Removing earlier observers stops each resume
                // from adding one more observer, which would route again on every emission.
                cfsidViewModel.cfsidValue.removeObservers(viewLifecycleOwner)
                cfsidViewModel.getCfsid(it)
                // Any result that is not ApiResult2.Success gives null. openWithCfsid treats null
                // as a missing cfsid and opens the dashboard home.
                cfsidViewModel.cfsidValue.observe(viewLifecycleOwner) { openWithCfsid((it as? ApiResult2.Success)?.data) }
            } ?: cfsid?.also {
                // A cfsid passed as an argument skips the serial-number lookup and is wrapped
                // directly.
                openWithCfsid(CfsidValue(it))
            } ?: lineNumber?.also {
                // This is the same re-observe guard as the serial branch, but here the fragment
                // itself is the lifecycle owner.
                contractsViewModel.contracts.removeObservers(this)
                contractsViewModel.getContracts()
                // The observer ignores the emitted value. openDeeplinkTarget reads contracts from
                // AppSession, not from this view model.
                contractsViewModel.contracts.observe(this) { openDeeplinkTarget() }
            } ?: contractId?.also {
                openContract(it)
            } ?: deeplinkValue?.also {
                // Only one leading slash is removed, for the bill lookup and the prefix checks.
                val value = if(it.startsWith("/")) {
                    // For example, "/elbedex/wifi" becomes "elbedex/wifi", and "//x" becomes "/x".
                    it.substring(1)
                } else {
                    it
                }

                when {
                    // The catalogue is checked against the slash-stripped value, so "/x" and "x"
                    // match the same bill entry.
                    LinkCatalog.billDeeplinks.contains(value) -> {
                        LinkOpener(LinkCatalog.createLink("facture"))
                            .open(requireActivity())
                    }
                    // The bill check above uses the slash-stripped value, but this check reads
                    // deeplinkValue as received, so both forms are listed here.
                    deeplinkValue == "facture-paiement/detail-facture" || deeplinkValue == "/facture-paiement/detail-facture" -> {
                        LinkOpener(LinkCatalog.createLink("facturedetail"))
                            .open(requireActivity())
                    }
                    value.startsWith("elbedex")||value.startsWith("elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-modifier-la-cle-de-securite-wifi_444936-974375")||value
                        .startsWith("elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-planifier-des-plages-de-desactivation-du-wifi_447659-977026")||value.startsWith("controle-parental")-> {
                            // Reached for any value starting with "elbedex", which includes both
                            // long elbedex-modem paths, or "controle-parental". Exactly one
                            // contract of internet selector type opens that contract directly.
                            // Otherwise the home link opens and the usage selector starts with
                            // "/:cid" appended to the deeplink.
                            AppSession.getContractsViewModel().contracts?.contractItems
                                ?.takeIf {
                                    // takeIf also gives null when contracts or contractItems is
                                    // null, so an unloaded contract list takes the
                                    // home-plus-selector path.
                                    it.size == 1
                                            && it.firstOrNull()?.selectorType == SelectorType.CONTRACT_INTERNET
                                }
                                ?.also {
                                    // The stripped value is written back so that openContract's
                                    // exact string matches see no leading slash. For example,
                                    // "/elbedex/wifi" becomes "elbedex/wifi" and hits that branch.
                                    deeplinkValue = value
                                    openContract(it.firstOrNull()?.cid)
                                }
                                ?: run {
                                    LinkOpener(
                                        LinkCatalog.createLink("accueil")
                                    ).open(requireContext())
                                    // This uses deeplinkValue as received, so a leading slash is
                                    // kept. For example, "/controle-parental" becomes
                                    // "/controle-parental/:cid".
                                    startActivity(
                                        UsageSelectorActivity.UsageIntentFactory.createIntent(
                                            requireContext(),
                                            deeplinkValue + "/:cid"
                                        )
                                    )
                                }
                        }
                    else -> {
                        // Any other value, including one that is empty after stripping, opens the
                        // not-found screen.
                        startActivity(Intent(requireContext(), DeeplinkNotFoundActivity::class.java))
                    }
                }
                // This runs after whichever branch was taken above, closing the router once its
                // target has been started.
                requireActivity().finish()
            }
        }
    }

    /**
     * Builds the link list for one contract. The dashboard link for cid comes first. When cid is
     * non-null, deeplinkValue is trimmed and matched exactly to add equipment and feature links.
     * The list is then started through dashboardWithLinks and the activity is finished. An
     * unmatched value with a known cfsid is handed to openDeeplinkTarget instead, which handles
     * more values.
     */
    fun openContract(cid: String?) {
        // The lookup result replaces any cfsid taken from the arguments. The else branch below and
        // openDeeplinkTarget both read this field.
        cfsid = AppSession.getContractsViewModel().findMlbExternalId(cid)
        ArrayList<Link>().apply {
            add(LinkCatalog.createLink("accueil", cid))
            // With a null cid only the dashboard link is added, and deeplinkValue is left
            // untrimmed.
            if (cid != null) {
                val equipmentLink = LinkCatalog.createLink("equipement/$cid/11001")
                LinkCatalog.createLink("equipement/$cid/54001")
                // The trailing "/<cid>" is removed and written back to the field. For example,
                // "elbedex/wifi/42" with cid "42" matches "elbedex/wifi" here, and
                // openDeeplinkTarget later sees the trimmed value.
                deeplinkValue = deeplinkValue?.removeSuffix("/$cid")
                when (deeplinkValue) {
                    "elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-planifier-des-plages-de-desactivation-du-wifi_447659-977026" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/wifi", cid))
                        add(LinkCatalog.createLink("mlb/schedule/$cid"))
                    }

                    "elbedex/equipement/internet" -> {
                        add(equipmentLink)
                    }

                    "elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-modifier-la-cle-de-securite-wifi_444936-974375" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/wifi", cid))
                        add(LinkCatalog.createLink("cle-wifi/$cid"))
                    }

                    "elbedex/wifi" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/wifi", cid))
                    }

                    "controle-parental" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/parental", cid))
                    }

                    "elbedex/veille" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/standby", cid))
                    }

                    "elbedex/carte-equipement" -> {
                        add(equipmentLink)
                        add(LinkCatalog.createLink("mlb/map", cid))
                    }

                    else -> {
                        // With a null cfsid, the else branch adds nothing, so the dashboard opens
                        // with only its home link. For example, an unknown "elbedex/autre" for a
                        // contract with no cfsid ends there.
                        if (cfsid != null) {
                            // A non-null serial number makes openDeeplinkTarget route by cfsid
                            serialNumber = ""
                            openDeeplinkTarget()
                            // apply is inline, so this return leaves openContract itself. It skips
                            // the start and finish below, because openDeeplinkTarget does both.
                            return
                        }
                    }
                }
            }
        }.apply {
            // apply returns its receiver, so this block receives the list built above.
            startActivity(
                (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithLinks(
                    requireActivity(),
                    this
                )
            )
        }
        requireActivity().finish()
    }

    /**
     * A null value or a null csfid sends the user to the dashboard home. Otherwise the cfsid field
     * is stored and routing goes through openDeeplinkTarget. If AppSession has no contracts yet,
     * they are fetched first with this fragment's view model.
     */
    fun openWithCfsid(it: CfsidValue?) {
        if (it?.csfid == null) {
            requireActivity().apply {
                // The dashboard home is started from the host activity, and then that same
                // activity is finished.
                startActivity((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardHome(requireContext()))
            }.finish()
            return
        }
        // From here on, cfsid is non-null, so the first block of openDeeplinkTarget will run.
        cfsid = it.csfid

        // When the app-wide contracts are already loaded, routing happens at once. Otherwise
        // routing waits for the local fetch to emit.
        AppSession.getContractsViewModel().contracts?.apply {
            openDeeplinkTarget()
        } ?: contractsViewModel.run {
            getContracts()
            contracts.observe(viewLifecycleOwner) { openDeeplinkTarget() }
        }
    }

    /**
     * Has two independent blocks: one keyed by serial number or cfsid, one keyed by line number.
     * They are not exclusive, so when both conditions hold both blocks start an activity and call
     * finish.
     */
    fun openDeeplinkTarget() {
        // openContract sets serialNumber to "" only to satisfy this check.
        if (serialNumber != null || cfsid != null) {
            // Picks the first contract whose "mlb" service has an instance with externalId equal
            // to cfsid. The externalId null check means a null cfsid never matches, so cid is then
            // null.
            val cid = AppSession.getContractsViewModel().contracts?.contractItems?.firstOrNull {
                it.services?.find { it.code == "mlb" }?.instances?.any {
                    it?.externalId != null && it.externalId == cfsid
                } == true
            }?.cid

            ArrayList<Link>().apply {
                val linkCore = Link()
                // These links are built even when cid is null, but only the dashboard link is
                // added in that case.
                val dashboardLink = LinkCatalog.createLink("accueil", cid)
                val controlElbedexLink = LinkCatalog.createLink("equipement/$cid/11001")
                val serviceInternetLink = LinkCatalog.createLink("equipement/$cid/54001")
                val atolLink = LinkCatalog.createLink("equipement/$cid/21001")

                add(dashboardLink)
                // A null cid, a null deeplinkValue, or a value not listed below leaves the list
                // with only the dashboard link, because the when has no else.
                if (cid != null) {
                    deeplinkValue?.also {
                        when (it) {
                            "elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-planifier-des-plages-de-desactivation-du-wifi_447659-977026" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("mlb/wifi", cid))
                                add(LinkCatalog.createLink("mlb/schedule/$cid"))
                            }
                            "elbedex/assistance-telephone-ko" -> {
                                // The remote URL has "{cid}" replaced, and then "&cfsid=<cfsid>"
                                // is appended with '&', not '?'. For example, "…?c={cid}" with cid
                                // "42" and cfsid "C9" gives "…?c=42&cfsid=C9". The webview link is
                                // added after the equipment link.
                                linkCore.webview = Webview(
                                    url = RemoteConfig.getUrl("convergence_telephone_ko")
                                        .replace("{cid}", cid)
                                        .plus("&$EXTRA_CFSID=$cfsid"),
                                    title = "Problème de téléphonie",
                                    cid = cid
                                )
                                add(serviceInternetLink)
                                add(linkCore)
                            }
                            "elbedex/equipement/internet" -> {
                                add(controlElbedexLink)
                            }
                            "elbedex/assistance-internet-pb-wifi" -> {
                                linkCore.webview = Webview(
                                    url = RemoteConfig.getUrl("convergence_internet_wifi_ko")
                                        .replace("{cid}", cid)
                                        .plus("&$EXTRA_CFSID=$cfsid"),
                                    title = "Tester et dépanner",
                                    cid = cid
                                )
                                add(controlElbedexLink)
                                add(linkCore)
                            }
                            "parametres-wifi" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("parametres-wifi/$cid"))
                            }
                            "elbedex-modem/toutes-les-elbedex-et-modems/installer-et-utiliser/connecter-et-associer-votre-materiel/la-connexion-wifi-a-votre-domicile/elbedex-modifier-la-cle-de-securite-wifi_444936-974375" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("mlb/wifi", cid))
                                add(LinkCatalog.createLink("cle-wifi/$cid"))
                            }
                            "elbedex/assistance-internet-ko" -> {
                                linkCore.webview = Webview(
                                    url = RemoteConfig.getUrl("convergence_internet_ko")
                                        .replace("{cid}", cid)
                                        .plus("&$EXTRA_CFSID=$cfsid"),
                                    title = "Tester et dépanner",
                                    cid = cid
                                )
                                add(controlElbedexLink)
                                add(linkCore)
                            }
                            "elbedex/assistance-internet-ok" -> {
                                linkCore.webview = Webview(
                                    url = RemoteConfig.getUrl("convergence_internet_ok")
                                        .replace("{cid}", cid)
                                        .plus("&$EXTRA_CFSID=$cfsid"),
                                    title = "Tester et dépanner",
                                    cid = cid
                                )
                                add(controlElbedexLink)
                                add(linkCore)
                            }
                            "elbedex/wifi" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("mlb/wifi", cid))
                            }
                            "elbedex/assistance-internet-lenteurs" -> {
                                linkCore.webview = Webview(
                                    url = RemoteConfig.getUrl("convergence_internet_lenteurs")
                                        .replace("{cid}", cid)
                                        .plus("&$EXTRA_CFSID=$cfsid"),
                                    title = "Tester et dépanner",
                                    cid = cid
                                )
                                add(controlElbedexLink)
                                add(linkCore)
                            }
                            "atol" -> {
                                // Query parameters come from the raw URL. A null rawUrlValue
                                // leaves params null, so every optional parameter is skipped.
                                val params = rawUrlValue?.let { LinkCatalog.parseQueryParams(it) }
                                val univers: String? = params?.get("univers")
                                val service: String? = params?.get("service")
                                val symptome: String? = params?.get("symptome")
                                val uad_diagnosticExitCode: String? = params?.get("diagnosticExitCode")
                                val uad_fti: String? = params?.get("fti")
                                val uad_dateTime: String? = params?.get("timestamp")
                                val uad_wanStatus: String? = params?.get("wanStatus")
                                val uad_accessStatus: String? = params?.get("accessStatus")
                                val uad_codeErrTV: String? = params?.get("codeErrTV")

                                // Each parameter that is present is appended as "&name=value" in
                                // this fixed order, as read and without encoding here. Several are
                                // renamed with a uad_ prefix, and "timestamp" becomes
                                // uad_dateTime. For example, univers=tv and fti=7 give
                                // "…&CUSTOMERLOCATION=HOME&univers=tv&uad_fti=7".
                                var linkWeb = RemoteConfig.getUrl("atol_webview_url")
                                    .replace("{cid}", cid)
                                    .plus("&$EXTRA_CFSID=$cfsid")
                                    .plus("&CUSTOMERLOCATION=HOME")
                                if (univers != null) {
                                    linkWeb = "$linkWeb&univers=$univers"
                                }
                                if (service != null) {
                                    linkWeb = "$linkWeb&service=$service"
                                }
                                if (symptome != null) {
                                    linkWeb = "$linkWeb&symptome=$symptome"
                                }
                                if (uad_diagnosticExitCode != null) {
                                    linkWeb = "$linkWeb&uad_diagnosticExitCode=$uad_diagnosticExitCode"
                                }
                                if (uad_fti != null) {
                                    linkWeb = "$linkWeb&uad_fti=$uad_fti"
                                }
                                if (uad_dateTime != null) {
                                    linkWeb = "$linkWeb&uad_dateTime=$uad_dateTime"
                                }
                                if (uad_wanStatus != null) {
                                    linkWeb = "$linkWeb&uad_wanStatus=$uad_wanStatus"
                                }
                                if (uad_accessStatus != null) {
                                    linkWeb = "$linkWeb&uad_accessStatus=$uad_accessStatus"
                                }
                                if (uad_codeErrTV != null) {
                                    linkWeb = "$linkWeb&uad_codeErrTV=$uad_codeErrTV"
                                }

                                linkCore.webview = Webview(
                                    url = linkWeb,
                                    title = "Tester et dépanner",
                                    cid = cid
                                )

                                // Unlike the other branches, this one adds the 21001 equipment
                                // link in front of the webview.
                                add(atolLink)
                                add(linkCore)
                            }
                            "controle-parental" -> {
                                val linkParental = LinkCatalog.createLink("mlb/parental", cid)

                                add(controlElbedexLink)
                                add(linkParental)
                            }
                            "cle-wifi" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("cle-wifi/$cid"))
                            }
                            "elbedex/veille" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("mlb/standby", cid))
                            }
                            "elbedex/carte-equipement" -> {
                                add(controlElbedexLink)
                                add(LinkCatalog.createLink("mlb/map", cid))
                            }
                        }
                    }
                }
            }.apply {
                // The finished list is started through dashboardWithLinks, and then the router
                // activity is finished.
                startActivity((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithLinks(requireActivity(), this))
            }
            requireActivity().finish()
        }

        // Finds the first contract whose telco line list contains this line number.
        lineNumber?.also { line ->
            val item = AppSession.getContractsViewModel().contracts?.contractItems?.firstOrNull { contract ->
                contract.telco?.lineList?.any { it.lineNumber == line } == true
            }

            ArrayList<Link>().apply {
                // When no contract matches, item is null, and only the dashboard link with a null
                // cid is started.
                add(LinkCatalog.createLink("accueil", item?.cid))
                item?.cid?.also { cid ->
                    add(LinkCatalog.createLink(deeplinkValue ?: "", cid))
                }
            }.apply {
                startActivity((ProviderRegistry.navigationProvider as DeeplinkIntentFactory).dashboardWithLinks(requireActivity(), this))
            }
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This branch builds the welcome link with query parameters and opens a usage selector for
        // it. The selector is given the single usage code "11001" and a custom title. The branch
        // then finishes the activity, and onResume skips its routing because checkPlpPm is true.
        if (checkPlpPm) {
            val params = HashMap<String, Any>()
            val welcomeLink = LinkCatalog.createLink("control/elbedex/welcome/:cid")
            params["universe"] = "internet,open"
            params["usageCode"] = "11001"
            // String templates turn null into the text "null". For example, a missing serial
            // number is sent as serialNumber=null.
            params["serialNumber"] = "$serialNumber"
            params["type"] = "$type"
            params["InitialStep"] = "$initialStep"
            welcomeLink.addQueryParams(params)
            // When fullLink is null, the selector gets "/equipement" as its first link argument
            // and "" in the later position.
            val fullLink = welcomeLink.fullLink
            startActivity(
                (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).usageSelector(
                    requireContext(),
                    fullLink ?: "/equipement",
                    null,
                    null,
                    null,
                    null,
                    fullLink ?: "",
                    null,
                    arrayListOf("11001"),
                    true
                ).apply {
                    // The title string resource is put on the intent as the ACTIVITY_TITLE extra.
                    putExtra(
                        "ACTIVITY_TITLE",
                        getString(R.string.zenlania_install_plp_pm_usage_selector_title)
                    )
                    // The event is tracked while the intent is being built, before startActivity.
                    // The brand id depends on UrlResolver's theme flag.
                    AnalyticsTracker.trackEvent(
                        376,
                        "formulaire",
                        "installation_elbedex_choix_equipement",
                        "installation_elbedex",
                        null,
                        null,
                        if(UrlResolver.useSoshTheme)"TC_BRAND_ID_ALT" else "TC_BRAND_ID_DEFAULT",
                        null
                    )
                }
            )
            // The router activity closes right after starting the selector.
            requireActivity().finish()
        }
    }
}
