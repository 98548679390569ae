/*
 * Resolves deeplink parameters against the contracts held by the session's contracts view model,
 * then builds and opens the matching link. filterContracts narrows the session contract list by
 * query keys. findContract picks one contract from that narrowed list, first by cid, then by line
 * number, then by being the only candidate left. openLink and openContractLink either keep a link
 * in-app or send it by scheme to another app, depending on the brand and UrlResolver.useSoshTheme,
 * and open it through LinkOpener. Results depend on which contracts are loaded when each call
 * runs, and openContractLink also changes the view model's selected contract.
 */
package app.contract.ui

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractVertical
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.net2.ApiUtils
import session.AppSession
import session.getContractsViewModel
import java.util.Base64

object ContractDeeplinks {
    /**
     * Each recognised query key narrows the list further, so all given filters must match; a key
     * that is absent, or whose parsed list comes out empty, skips its filter.
     */
    fun filterContracts(query: Map<String, String>): List<ContractItem> {
        var result: List<ContractItem>?
        val brand =
            query["marque"]?.let(PortfolioItemBrand.Companion::fromString)
        // Accepts one value or a comma-separated list; values that SelectorType.fromValue does not
        // recognise are dropped, so "universe=x" with an unknown x gives an empty list and no
        // universe filtering.
        val selectors = query["universe"]?.let { selector ->
            ArrayList<SelectorType>().apply {
                if (selector.contains(",")) {
                    selector.split(",").forEach { selectorType ->
                        SelectorType.fromValue(selectorType)?.let { add(it) }
                    }
                } else {
                    SelectorType.fromValue(selector)?.let { add(it) }
                }
            }
        }
        val status = query["status"]?.let {
            ContractItemStatus.fromString(it)
        }
        val verticale = query["verticale"]
        // Option names are kept as raw strings without validation, so "a,,b" also adds an empty
        // string.
        val options = query["options"]?.let { option ->
            ArrayList<String>().apply {
                if (option.contains(",")) {
                    val list = option.split(",")
                    for (item in list) add(item)
                } else {
                    add(option)
                }
            }
        }
        val marketTypes = query["marketType"]?.let { marketType ->
            ArrayList<TelcoMarketType>().apply {
                if (marketType.contains(",")) {
                    marketType.split(",").forEach { type ->
                        val t = TelcoMarketType.fromString(type)
                        if (t != null) {
                            add(t)
                        }
                    }
                } else {
                    val t = TelcoMarketType.fromString(marketType)
                    if (t != null) {
                        add(t)
                    }
                }
            }
        }
        // Only this exact value switches the source to the selector's displayable contracts; any
        // other value, or no value, uses every contract item.
        result = if (query["displayable_contracts_filter"] == "displayable_contracts_filter_yes") {
            AppSession.getContractsViewModel().contracts?.displayableContractsForSelector
        } else {
            AppSession.getContractsViewModel().contracts?.contractItems?.toList()
        }
        // This base filter applies on every call: contracts without a telco part are kept, and
        // telco contracts survive only in the HELD, LOGGED, VIM_ELIGIBLE or DELEGATED states.
        result = result?.filter {
            it.telco == null || it.telco?.state == PortfolioItemState.HELD ||
                it.telco?.state == PortfolioItemState.LOGGED || it.telco?.state == PortfolioItemState.VIM_ELIGIBLE || it.telco?.state == PortfolioItemState.DELEGATED
        }

        // Excludes by state name. For example, "HELD,LOGGED" leaves VIM_ELIGIBLE and DELEGATED
        // contracts. A contract without telco has a null name, which is never in the list, so it
        // is always kept.
        query["TELCO_STATE_FILTER"]?.let { state ->
            val states = ArrayList<String>().apply {
                if (state.contains(",")) {
                    val list = state.split(",")
                    for (item in list) add(item)
                } else {
                    add(state)
                }
            }
            if (states.isNotEmpty()) {
                result = result?.filter { it.telco?.state?.name !in states }
            }
        }

        // UNDEFINED behaves like a missing brand, so no brand filtering happens.
        if (brand != null && brand != PortfolioItemBrand.UNDEFINED) {
            result = result?.filter { it.brand == brand }
        }
        if (selectors?.isNotEmpty() == true) {
            // A contract is kept when its selector type equals any of the requested selectors, so
            // the selector list acts as an OR.
            result = result?.filter { contract ->
                var found = false
                selectors.forEach { selector ->
                    if (selector == contract.selectorType) {
                        found = true
                    }
                }
                return@filter found
            }
        }
        if (status != null) {
            result = result?.filter { it.status == status }
        }
        // Only "security" and "telco" are recognised; any other verticale value leaves the list
        // unchanged.
        if (verticale == "security") {
            result = result?.filter { it.vertical == ContractVertical.SECURITE }
        } else if (verticale == "telco") {
            result = result?.filter { it.vertical == ContractVertical.HOME || it.vertical == ContractVertical.MOBILE }
        }
        // Contracts without telco have a null market type, which never equals a parsed
        // TelcoMarketType, so they are dropped whenever this filter runs.
        if (marketTypes?.isNotEmpty() == true) {
            result = result?.filter { contract ->
                var found = false
                marketTypes.forEach { t ->
                    if (t == contract.telco?.marketType) {
                        found = true
                    }
                }
                return@filter found
            }
        }
        // A contract is kept if its options contain at least one requested option; contracts with
        // null options are dropped.
        if (options?.isNotEmpty() == true) {
            result = result?.filter { contract ->
                var hasOption = false
                options.forEach { option ->
                    contract.options?.apply {
                        if (contains(option)) {
                            hasOption = true
                        }
                    }
                }
                return@filter hasOption
            }
        }
        // A null source list, for example when contracts are not loaded yet, yields an empty list
        // rather than null.
        return result ?: emptyList()
    }

    fun findContract(cid: String?, params: Map<String, String>?): ContractItem? {
        var contract: ContractItem? = null
        // The literal ":cid" is an unfilled route placeholder, so it is treated the same as having
        // no cid.
        val cid2 = if (cid == ":cid") null else cid
        val contracts = AppSession.getContractsViewModel().contracts?.contractItems?.toList()
        var lineNumber: String? = null

        // Without query parameters every contract is a candidate
        val contractsForSelector =
            if (params != null) filterContracts(params) else contracts
        if (params?.containsKey("lineNumber") == true) {
            lineNumber = params["lineNumber"]
        }

        if (contractsForSelector?.isNotEmpty() == true) {

            // A cid match takes priority; the line number is consulted only if the cid is blank or
            // matched nothing.
            if(!TextUtils.isEmpty(cid2)) {
                contract = contractsForSelector.firstOrNull { it.cid == cid2 }
            }

            if (!TextUtils.isEmpty(lineNumber) && (contract == null)) {
                // A contract matches when any line in its telco line list carries the requested
                // number; contracts without telco or with an empty line list never match.
                contract = contractsForSelector.firstOrNull { item ->
                    item.telco?.let {
                        it.lineList?.takeIf { lines ->
                            lines.isNotEmpty()
                        }?.firstOrNull { line ->
                            line.lineNumber == lineNumber
                        }
                    } != null
                }
            }
        }
        // Falls back to the sole candidate only when neither a cid nor a line number was given. A
        // cid that matches nothing returns null even if exactly one contract remains.
        if(contract == null && contractsForSelector?.size == 1 && TextUtils.isEmpty(cid2) && TextUtils.isEmpty(lineNumber)) {
            contract = contractsForSelector.first()
        }
        return contract
    }

    fun openLink(
        context: Context,
        link: Link?,
        brand: PortfolioItemBrand?,
        cid: String?
    ) {
        var link2: Link? = link
        // With a null brand the link is opened exactly as passed in.
        brand?.apply {
            var suffix: String? = null
            if (link2 != null) {
                // The link travels as JSON in the query; from API 26 it is Base64-encoded, and if
                // encoding throws, the plain JSON is used.
                var json = ApiUtils.json.encodeToString(Link.serializer(), link2!!)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    json = runCatching {
                        Base64.getEncoder().encodeToString(json.toByteArray(Charsets.UTF_8))
                    }.getOrDefault(json)
                }
                suffix = "://appLink?link=$json"
            }
            // For SOSH the link stays as it is under the Sosh theme; otherwise it becomes a
            // store/scheme link ending in "://appLink?link=<encoded link>". Other brands mirror
            // this: their link is kept unless the Sosh theme is active.
            link2 = if (brand == PortfolioItemBrand.SOSH) {
                if (UrlResolver.useSoshTheme) link2
                else
                    Link(
                        app =
                            App().apply {
                                urlStore = context.getString(R.string.mso_scheme)
                                urlScheme = context.getString(R.string.sosh_link_scheme) + suffix
                            }
                    )

            } else {
                if (!UrlResolver.useSoshTheme) link2 else
                    Link(
                        app =
                            App().apply {
                                urlStore = context.getString(R.string.oem_scheme)
                                urlScheme = context.getString(R.string.orange_link_scheme) + suffix
                            }
                    )
            }
        }
        link2.toString()
        // The contract id is passed along so the opener can associate the opened link with that
        // contract.
        LinkOpener(link2).open(context, contractId = cid)
    }

    @JvmStatic
    fun openContractLink(fragment: Fragment, portfolioItemBrand: PortfolioItemBrand, cid: String, usageCode: String, deeplink: String, shouldUseStartActivityForResult: Boolean) {
        portfolioItemBrand.toString()
        // This one equipment route is rewritten to the equipements route before placeholder
        // substitution.
        val deeplink = if (deeplink == "conso/:cid/equipement/equipement-principal/:usageCode") {
            "equipements/:cid/:usageCode"
        } else deeplink

        // Placeholders are replaced textually; for example "conso/:cid/x" with cid "12" becomes
        // "conso/12/x". ":noroutableCid" also receives the cid.
        var linkExtension: String = deeplink.replace(":cid", cid).replace(":usageCode", usageCode).replace(
            ":noroutableCid", cid)
        // case when deeplink doesn't contain data for hardware
        if (linkExtension == deeplink && linkExtension.endsWith("elbedex"))
            // Applies only when no placeholder was replaced; for example "a/elbedex" with cid "12"
            // becomes "a/elbedex/12".
            linkExtension = "$linkExtension/$cid"
        // Appointment-creation routes stay in-app for the SOSH brand even when the Sosh theme is
        // off.
        val linkNeedsCalent = deeplink.contains("rdv/creation")
        val link: Link =
            if (portfolioItemBrand == PortfolioItemBrand.SOSH) {
                // SOSH brand: in-app when the Sosh theme is on or for appointment routes;
                // otherwise a Sosh-scheme app link of the form "<scheme>://<path>".
                if (UrlResolver.useSoshTheme || linkNeedsCalent)
                                Link(
                                    inApp = linkExtension.replace(":cid", cid)
                                        .replace(":usageCode", usageCode),
                                )
                    else Link(
                        app =
                            App().apply {
                                urlStore = fragment.getString(R.string.mso_scheme)
                                urlScheme =
                                    fragment.getString(R.string.sosh_link_scheme) + "://" + linkExtension.replace(":cid", cid)
                                        .replace(":usageCode", usageCode)
                            }
                    )

            } else {
                // Other brands: in-app unless the Sosh theme is on, in which case an app link with
                // the Orange scheme is built.
                if (!UrlResolver.useSoshTheme) Link(
                                inApp = linkExtension.replace(":cid", cid)
                                    .replace(":usageCode", usageCode),
                            ) else Link(
                        app =
                            App().apply {
                                urlStore = fragment.getString(R.string.oem_scheme)
                                urlScheme =
                                    fragment.getString(R.string.orange_link_scheme) + "://" + linkExtension.replace(":cid", cid)
                                        .replace(":usageCode", usageCode)
                            }
                    )
            }

        // This string is used only as the tracking fallback when the link has no in-app part.
        val url = link.app?.urlScheme ?: link.inApp ?: ""
        // Tracking happens only for usage selections, that is, a non-empty usageCode. The item
        // category comes from the in-app link, or else from the app URL with its first cid
        // replaced.
        if (usageCode.isNotEmpty())
            AnalyticsTracker.trackEvent(
                432,
                "selecteur_usage",
                "selectionner_usage",
                "selecteur_usage",
                if (link.inApp != null) {
                    link.inApp?.let(LinkUtils::getItemCategoryInAppLink)
                } else {
                    LinkUtils.replaceFirstCidFromString(url)
                },
                cid,
                null,
                null
            )
        // The carousel selection and selectedCid change before the link opens; an unknown cid
        // leaves the current selection as it is.
        AppSession.getContractsViewModel().findContractItem(cid)?.let {
            AppSession.getContractsViewModel().selectCarrouselItem(it)
            AppSession.getContractsViewModel().selectedCid = cid
        }

        // Open in-app link and ask for a result
        if (shouldUseStartActivityForResult && link.app == null) {
            // App links always fall through to the else branch, so only in-app links are started
            // for a result.
            val links = ArrayList<BasicLink>().apply { add(link) }
            val context = fragment.requireContext()
            // Tracks the link, then builds its intent.
            val intent: Intent? = LinkOpener(links).intentForFirst(context, false, false, true)
            // If no intent can be built for the link, nothing is opened.
            if (intent != null) {
                fragment.startActivityForResult(intent, 133)
            }
        } else {
            LinkOpener(link).open(fragment.requireContext(), contractId = cid)
        }
    }

    /**
     * Matches a route segment by segment: ":cid" and ":usageCode" accept only digit-only segments,
     * and every other segment must be equal. For example, pattern [conso, :cid] matches [conso,
     * 42] but not [conso, ab].
     */
    fun matchesPattern(pattern: Array<String>, path: Array<String>): Boolean {
        // Paths of different length never match, and this check also keeps path[index] within
        // bounds in the loop below.
        if (pattern.size != path.size) return false
        var match = true
        var index = 0
        for (str in pattern) {
            val nextIndex = index + 1
            // Once match turns false it stays false, but the loop still visits every remaining
            // segment.
            match = match && ((str == ":cid" && TextUtils.isDigitsOnly(path[index])) ||
                    (str == ":usageCode" && TextUtils.isDigitsOnly(path[index])) || str == path[index])
            index = nextIndex
        }
        return match
    }

    @JvmStatic
    fun splitPath(s: String): List<String> {
        // Empty segments are kept, so "/conso/1" splits into "", "conso" and "1", and a pattern
        // must contain the same empty segments for matchesPattern to succeed.
        return s.split('/').toList()
    }
}
