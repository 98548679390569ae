/*
 * Builds Android Intents for the app's screens, one method per destination, so deeplink routing
 * can turn a resolved route into something a caller launches. The class implements
 * LinkIntentFactory. Each method picks a target activity and creates the Intent in one of three
 * ways: directly, through that activity's own factory, or through shared helpers (ContractIds,
 * ContractIntents, IntentHelper, IntentUtils). It then attaches extras under string keys that the
 * target activity reads back, so a renamed key here silently drops the value on the other side.
 * Nothing is launched here. The only outside state read is AppSession in cartoLink and
 * RemoteConfig in search and updateApplication, and both are read at call time.
 */
package app

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.account.contact.IntentUtils
import app.config4.RemoteConfig
import app.navigation.links.AppConfig
import app.navigation.links.LinkIntentFactory
import app.util5.ContractIds
import appointment2.IntentHelper
import com.orange.care.account.ui.account.AccountActivity
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.account.ui.account.AccountSecureAuthentActivity
import com.orange.care.account.ui.confidentiality.AccountConfidentialityActivity
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.account.ui.profile.TrackProceduresActivity
import com.orange.care.antispam.ui.AntiSpamCallLogActivity
import com.orange.care.antispam.ui.AntiSpamHomeActivity
import com.orange.care.app.data.common.link.Webview
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.aster.ui.AsterActivity
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import com.orange.care.deeplink.compose.DeeplinkNotFoundActivity
import com.orange.care.deeplink.ui.CoreDeeplinkActivity
import com.orange.care.djingo.DjingoActivity
import com.orange.care.equipment.ui.deeplink.ZenlaniaDeeplinkActivity
import com.orange.care.equipment.ui.detail.EquipmentActivity
import com.orange.care.equipment.ui.install.SafranInstallActivity
import com.orange.care.equipment.ui.mobilenetwork.MobileNetworkHomeActivity
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalVeilleActivity
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalWifiActivity
import com.orange.care.equipment.ui.parentalcontrol.advise.ParentalControlAdviseActivity
import com.orange.care.equipment.ui.puk.PukActivity
import com.orange.care.equipment.ui.schedule.addedit.ZenlaniaSchedulingAddEditActivity
import com.orange.care.equipment.ui.schedule.days.ZenlaniaSchedulingDaysActivity
import com.orange.care.equipment.ui.securitykey.PridaLorKeyActivity
import com.orange.care.equipment.ui.securitykey.qrcode.WifiQrCodeActivity
import com.orange.care.equipment.ui.speedtest.SpeedTestRouterActivity
import com.orange.care.equipment.ui.evsaza.EvsaZaActivity
import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity
import com.orange.care.help.HelpActivity
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import com.orange.care.o2.ui.o2.detail.LanmeZoDetailActivity
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.care.o2.ui.o2.calmelin.O2AdvantagesActivity
import com.orange.care.o2.ui.o2.home.LanmeZoHomeActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.search.ui.SearchActivity
import com.orange.care.shop.ui.ShopActivity
import com.orange.mysosh.R
import java.io.Serializable
import java.util.Objects
import session.AppSession

import session.getContractsViewModel
/**
 * Holds no fields, so each call builds a fresh Intent and one instance can be shared. Kotlin
 * members are final unless marked open, and every override here is marked final, so a subclass can
 * add destinations but cannot replace any of these.
 */
open class DeeplinkIntentFactory : LinkIntentFactory {
    fun dashboardHome(context: Context): Intent = DashboardActivity.IntentFactory.createIntent(context)

    /**
     * The nested intent is added only when non-null. The authent flag is always written, even when
     * false, so the dashboard always finds that key.
     */
    fun dashboardWithNextIntent(context: Context, nextIntent: Intent?, authent: Boolean): Intent {
        return DashboardActivity.IntentFactory.createIntent(context).apply {
            nextIntent?.let { putExtra("next_intent_key", it) }
            putExtra("authent_key", authent)
        }
    }

    /**
     * The cid is added only when non-null, so the dashboard sees a missing key rather than a null
     * value.
     */
    fun dashboardWithCid(context: Context, cid: String?) : Intent {
        return DashboardActivity.IntentFactory.createIntent(context).apply {
            cid?.let { putExtra("cid_key", it) }
        }
    }

    fun dashboardWithAuthent(context: Context, authent: Boolean): Intent {
        return DashboardActivity.IntentFactory.createIntent(context).apply {
            putExtra("authent_key", authent)
        }
    }
    /**
     * Unlike dashboardWithCid, the list is written even when null, so the key is always present.
     * The FragmentActivity is used only as a Context.
     */
    fun dashboardWithLinks(context: FragmentActivity, links: ArrayList<Link>?): Intent {
        return DashboardActivity.IntentFactory.createIntent(context).apply {
            putExtra("links_key", links)
        }
    }

    /**
     * Builds the same Intent as dashboardHome, with no extras.
     */
    fun dashboard(context: Context): Intent {
        return DashboardActivity.IntentFactory.createIntent(context)
    }

    fun trackProcedures(context: Context): Intent = Intent(context, TrackProceduresActivity::class.java)

    fun account(context: Context): Intent = Intent(context, AccountActivity::class.java)

    /**
     * Passes the context both as the receiver and under the name "context" to
     * IntentUtils.createIntent. The same call shape is used by profile, shop and deeplinkNotFound.
     */
    fun accountCheck(context: Context) : Intent {
        return IntentUtils.createIntent(context, "context", context, AccountCheckActivity::class.java)
    }

    fun accountConfidentiality(context: Context): Intent = Intent(context, AccountConfidentialityActivity::class.java)

    /**
     * The cid goes to the helper under "KEY_CID" and may be null.
     */
    fun familyAssociateMemberContract(context: Context, cid: String?): Intent {
        return IntentHelper.createIntentWithExtra(context, FamilyAssociateMemberContractActivity::class.java, "KEY_CID", cid)
    }

    fun accountSecureAuthent(context: Context): Intent = Intent(context, AccountSecureAuthentActivity::class.java)

    /**
     * The cast picks the String overload of putExtra, so the "ProfileActivity" key is present but
     * carries a null value.
     */
    fun profile(context: Context): Intent {
        return IntentUtils.createIntent(context, "context", context, ProfileActivity::class.java).apply {
            putExtra("ProfileActivity", null as String?)
        }
    }

    fun antiSpamHome(context: Context): Intent = Intent(context, AntiSpamHomeActivity::class.java)

    fun antiSpamCallLog(context: Context): Intent = Intent(context, AntiSpamCallLogActivity::class.java)

    fun applicationSynthesis(context: Context): Intent = Intent(context, ApplicationSynthesisActivity::class.java)

    /**
     * contractId is non-null here, unlike the nullable id that the Zenlania helpers accept for the
     * same ContractIntents call.
     */
    fun soldeNixSynthesis(context: Context, contractId: String): Intent {
        return ContractIntents.createIntent(context, SoldeNixSynthesisActivity::class.java, contractId)
    }

    fun help(context: Context, contractId: String): Intent {
        return HelpActivity.getIntent(context, contractId = contractId)
    }

    /**
     * The title is resolved from resources when the Intent is built, in the caller's current
     * configuration. The category id is stored even when null.
     */
    fun aster(context: Context, contractId: String?, categoryId: String?): Intent {
        val title = context.resources.getString(R.string.aster_manage_conso_title)
        return Intent(context, AsterActivity::class.java).apply {
            putExtra("title_aster_key", title)
            ContractIds.putContractIdInIntent(contractId, this)
            putExtra("CATEGORY_ID_KEY", categoryId)
        }
    }

    fun cartoLink(context: Context?, contractId: String?): Intent {
        // The webview title comes from the contracts view model's context, not from the context
        // passed in.
        val mlbProvider = AppSession.getContractsViewModel()

        // Wraps the destination in a Link whose webview URL is AppConfig.baseUrl followed by the
        // external id found for this contract, so LinkOpener can treat it like any catalog link.
        val link = Link().apply {
            webview = Webview()
            webview!!.title = mlbProvider.context.getString(R.string.equipment_carto_title)
            webview!!.url = AppConfig.baseUrl + mlbProvider.findMlbExternalId(contractId)
            webview!!.cid = contractId
        }
        val links = ArrayList<Link>()
        links.add(link)
        // A null context throws here, after the Link has already been built, so callers must pass
        // a real context despite the nullable type.
        val checkedContext = context!!
        // The list always holds the one link added above, so the first branch is taken. The result
        // can still be null, because LinkOpener.createIntent returns a nullable Intent.
        val intent = if (links.isNotEmpty()) {
            LinkOpener.createIntent(links[0] as BasicLink, checkedContext, false, true)
        } else {
            null
        }
        // Falls back to the home route when the link could not be turned into an intent
        return intent ?: LinkCatalog.getInAppIntent(checkedContext, "/accueil")!!
    }

    fun consumption(context: Context, contractId: String?, usageCode: String?) : Intent {
        return ConsumptionActivity.ConsumptionLauncher.createIntent(context, contractId, usageCode)
    }

    /**
     * The arguments are reordered for the activity factory: updatedRoute is passed before rawUrl,
     * two nulls follow rawUrl, and a final null follows dashboardBehavior. Keep these positions if
     * either signature changes.
     */
    final override fun contractSelector(context: Context, deeplink: String, extraParams: String?, title: String?, description: String?, cidsOrigin: String?, rawUrl: String, updatedRoute: String?, triggerFetch: Boolean, fastContractSelectorCall: Boolean?, dashboardBehavior: Boolean?): Intent {
        return ContractSelectorActivity.IntentFactory.createIntent(context, deeplink, extraParams, title, description, cidsOrigin, updatedRoute, rawUrl, null, null, triggerFetch, fastContractSelectorCall, dashboardBehavior, null)
    }

    /**
     * A null fills the argument between associatedRoute and closeAfterChoice. Every
     * caller-supplied value is passed through unchanged.
     */
    fun usageSelector(
        context: Context,
        path: String,
        marque: String?,
        status: String?,
        verticale: String?,
        universe: String?,
        associatedRoute: String,
        marketType: String?,
        customerType: ArrayList<String>?,
        closeAfterChoice: Boolean?
    ): Intent {
        // UsageSelectorActivity.createIntent takes marketType before the route and
        // closeAfterChoice before the usages (customerType), unlike this signature. Keep the order
        // when adding arguments.
        return UsageSelectorActivity.UsageIntentFactory.createIntent(
            context,
            path,
            marque,
            status,
            verticale,
            universe,
            marketType,
            associatedRoute,
            null,
            closeAfterChoice,
            customerType
        )
    }

    fun webViewTunnel(
        context: Context?,
        title: String?,
        url: String?,
        cid: String?,
        postData: String?
    ): Intent {
        // Only title, url, cid and postData come from the caller. Between cid and postData sit
        // seven fixed arguments: false, null, then five false.
        return WebViewTunnelActivity.createIntent(
            context,
            title,
            url,
            cid,
            false,
            null,
            false,
            false,
            false,
            false,
            false,
            postData
        )
    }

    /**
     * The contract id goes through ContractIds. The usage code and action are stored even when
     * null, under "extraUsageCode" and "key_action".
     */
    fun equipment(context: Context, contractId: String, usageCode: String?, action: String?) : Intent {
        return Intent(context, EquipmentActivity::class.java).apply {
            ContractIds.putContractIdInIntent(contractId, this)
            putExtra("extraUsageCode", usageCode)
            putExtra("key_action", action)
        }
    }

    fun mobileNetworkHome(context: Context, contractId: String?) : Intent {
        return Intent(context, MobileNetworkHomeActivity::class.java).apply {
            ContractIds.putContractIdInIntent(contractId, this)
        }
    }

    /**
     * The onboard flag is always false on this route.
     */
    fun zenlaniaNominalStandbyChange(context: Context?, contractId: String?): Intent {
        return Intent(context, ZenlaniaNominalStandbyChangeActivity::class.java).apply {
            ContractIds.putContractIdInIntent(contractId, this)
            putExtra("onboard", false)
        }
    }

    fun zenlaniaNominalVeille(context: Context?, contractId: String?): Intent {
        return ContractIntents.createIntent(context, ZenlaniaNominalVeilleActivity::class.java, contractId)
    }

    /**
     * Writes the id itself under "ContractIdKey", and only when non-null, rather than through
     * ContractIds like its neighbours.
     */
    fun zenlaniaNominalWifi(context: Context?, contractId: String?) : Intent {
        return Intent(context, ZenlaniaNominalWifiActivity::class.java).apply {
            contractId?.let { putExtra("ContractIdKey", it) }
        }
    }

    fun speedTestRouter(context: Context, contractId: String): Intent {
        return Intent(context, SpeedTestRouterActivity::class.java).apply {
            ContractIds.putContractIdInIntent(contractId, this)
        }
    }

    /**
     * The slot id is stored even when null. The day is added only when non-null, so the activity
     * sees no key rather than a null Int. The restriction flag is always written.
     */
    fun zenlaniaSchedulingAddEdit(context: Context?, contractId: String?, slotId: String?, selectedDayOfWeek: Int?, isInternetRestriction: Boolean): Intent {
        return Intent(context, ZenlaniaSchedulingAddEditActivity::class.java).apply {
            ContractIds.putContractIdInIntent(contractId, this)
            putExtra("key_slot_id", slotId)
            selectedDayOfWeek?.let { putExtra("key_selected_day", it) }
            putExtra("key_is_internet_restriction", isInternetRestriction)
        }
    }

    fun zenlaniaSchedulingDays(context: Context?, contractId: String?) : Intent {
        return ContractIntents.createIntent(context, ZenlaniaSchedulingDaysActivity::class.java, contractId)
    }

    fun parentalControlAdvise(context: Context?, contractId: String?): Intent {
        return ContractIntents.createIntent(context, ParentalControlAdviseActivity::class.java, contractId)
    }

    fun puk(context: Context, contractId: String, usageCode: String?): Intent {
        return ContractIntents.createIntent(context, PukActivity::class.java, contractId).apply {
            // A null usage code falls back to the fixed value "31001". For example, puk(ctx, "c1",
            // null) carries "31001", while puk(ctx, "c1", "42") carries "42".
            putExtra("extraUsageCode", usageCode ?: "31001")
        }
    }

    // The activity expects the order id before the serial number
    final override fun zenlaniaInstall(context: Context?, serialNumber: String?, orderId: String?, cfsid: String?) : Intent {
        return SafranInstallActivity.createIntent(context, orderId, serialNumber, cfsid)
    }

    /**
     * Each nullable value is added only when non-null. Two keys differ from their parameter names:
     * rawUrl is stored as "rawurlvalue" and initialStep as "InitialStep". For example, with only
     * serialNumber set and isCheckPLPPM false, the Intent carries exactly two extras.
     */
    final override fun zenlaniaDeeplink(context: Context?, serialNumber: String?, lineNumber: String?, contractId: String?, deeplinkValue: String?, cfsid: String?, type: String?, isCheckPLPPM: Boolean, initialStep: String?, rawUrl: String?): Intent {
        val intent = Intent(context, ZenlaniaDeeplinkActivity::class.java)
        if (serialNumber != null) {
            intent.putExtra("serialNumber", serialNumber)
        }
        if (lineNumber != null) {
            intent.putExtra("lineNumber", lineNumber)
        }
        if (contractId != null) {
            intent.putExtra("contractId", contractId)
        }
        if (deeplinkValue != null) {
            intent.putExtra("deeplinkValue", deeplinkValue)
        }
        if (cfsid != null) {
            intent.putExtra("cfsid", cfsid)
        }
        if (type != null) {
            intent.putExtra("type", type)
        }
        // isCheckPLPPM is non-null, so it is always written, even as false.
        intent.putExtra("isCheckPLPPM", isCheckPLPPM)
        if (rawUrl != null) {
            intent.putExtra("rawurlvalue", rawUrl)
        }
        if (initialStep != null) {
            intent.putExtra("InitialStep", initialStep)
        }
        return intent
    }

    final override fun evsaZa(context: Context?, contractId: String?, screenId: String?, diagExitCode: String, isLb3CapabilitiesError: Boolean?): Intent {
        // The screen id is stored even when null. The diagnostic exit code is always present
        // because its parameter is non-null. The LB3 flag is added only when non-null.
        return Intent(context, EvsaZaActivity::class.java).apply {
            putExtra("key_screen_id", screenId)
            putExtra("key_diag_exit_code", diagExitCode)
            isLb3CapabilitiesError?.let { putExtra("key_is_lb3_capabilities_error", it) }
            ContractIds.putContractIdInIntent(contractId, this)
        }
    }

    fun pridaLorKey(context: Context?, contractId: String?) : Intent {
        return ContractIntents.createIntent(context, PridaLorKeyActivity::class.java, contractId)
    }

    fun wifiQrCode(context: Context?, ssid: String?, securityKey: String?, securityMode: String?, frequency: String?, tabIndex: Int?, cid: String?) : Intent {
        // The ssid is attached by the helper. The remaining values are written even when null,
        // under keys that match their parameter names.
        return IntentHelper.createIntentWithExtra(context, WifiQrCodeActivity::class.java, "ssid", ssid).apply {
            putExtra("securityKey", securityKey)
            putExtra("securityMode", securityMode)
            putExtra("frequency", frequency)
            putExtra("tabIndex", tabIndex)
            putExtra("cid", cid)
        }
    }

    fun shop(context: Context): Intent {
        // Both flags are fixed to false for this route.
        return IntentUtils.createIntent(context, "context", context, ShopActivity::class.java).apply {
            putExtra("openShopPhygital", false)
            putExtra("IsProspect", false)
        }
    }

    /**
     * The remote flag is read on every call. When it is disabled, the search route opens the
     * not-found screen instead.
     */
    fun search(context: Context): Intent = if(RemoteConfig.isEnabled("search_engine_enabled")) Intent(context, SearchActivity::class.java) else Intent(context, DeeplinkNotFoundActivity::class.java)

    fun o2Advantages(context: Context, contractId: String): Intent = ContractIntents.createIntent(context, O2AdvantagesActivity::class.java, contractId)

    /**
     * All flags are passed through in the same order as the activity factory expects.
     */
    final override fun lanmeZoHomeFlags(context: Context, contractId: String?, forceRefresh: Boolean, withdiscount : Boolean, withloyalty : Boolean, withEMT : Boolean): Intent = LanmeZoHomeActivity.IntentFactory.createIntent(context, contractId, forceRefresh, withdiscount, withloyalty, withEMT)

    fun o2CancellationOption(context: Context, contractId: String, optionCode: String): Intent {
        // The option code travels under "INSTALLED_OPTION_KEY". The confirm redirect is always
        // true.
        return IntentHelper.createIntentWithExtra(context, O2CancellationOptionActivity::class.java, "INSTALLED_OPTION_KEY", optionCode).apply {
            putExtra("REDIRECT_CONFIRM", true)
            ContractIds.putContractIdInIntent(contractId, this)
        }
    }

    fun updateApplication(context: Context): Intent {
        return Intent(context, UpdateApplicationActivity::class.java).apply {
            // Assigning flags replaces any already set. A deprecated status uses only CLEAR_TOP.
            // Otherwise NEW_TASK with CLEAR_TASK clears the existing task, so the update screen
            // becomes its only activity.
            flags = if (RemoteConfig.appStatus().status == ApplicationStatus.AppStatus.DEPRECATED)
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            else
                (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * This passes withAuthent in the slot that lanmeZoHomeFlags fills with forceRefresh. Discount,
     * loyalty and EMT are always false here.
     */
    final override fun buildOffer(context: Context, contractId: String, withAuthent: Boolean): Intent = LanmeZoHomeActivity.IntentFactory.createIntent(context, contractId, withAuthent, false, false, false)

    /**
     * The arguments are passed straight through to DjingoActivity in the same order.
     */
    final override fun buildLink(context: Context, contractId: String, userInput: String?, initialBotId: String?): Intent = DjingoActivity.getIntent(context, contractId, userInput, initialBotId)

    /**
     * The extras follow the same rule as zenlaniaDeeplink: each optional value is added only when
     * non-null. The utm keys use underscores, unlike the parameter names.
     */
    fun coreDeeplink(
        context: Context,
        dynamicLinkId: String?,
        contractId: String?,
        usageCode: String?,
        utmSource: String?,
        utmCampaign: String?,
        utmMedium: String?,
        utmSupport: String?,
        fallbackLink: Link?,
        otherParams: Map<String, String>?
    ) : Intent {
        Objects.toString(fallbackLink)
        val intent = Intent(context, CoreDeeplinkActivity::class.java)
        if (dynamicLinkId != null) {
            intent.putExtra("dynamicLinkId", dynamicLinkId)
        }
        if (contractId != null) {
            intent.putExtra("contractId", contractId)
        }
        if (usageCode != null) {
            intent.putExtra("usageCode", usageCode)
        }
        if (utmSource != null) {
            intent.putExtra("utm_source", utmSource)
        }
        if (utmCampaign != null) {
            intent.putExtra("utm_campaign", utmCampaign)
        }
        if (utmMedium != null) {
            intent.putExtra("utm_medium", utmMedium)
        }
        if (utmSupport != null) {
            intent.putExtra("utm_support", utmSupport)
        }
        // The cast requires the runtime map to implement Serializable, as HashMap and
        // LinkedHashMap do. Otherwise it throws ClassCastException here.
        if (otherParams != null) {
            intent.putExtra("other_params", otherParams as Serializable)
        }
        // The fallback link is stored under "link", a key name unrelated to the parameter name.
        if (fallbackLink != null) {
            intent.putExtra("link", fallbackLink)
        }
        return intent
    }

    fun lanmeZoDetail(context: Context, contractId: String, offerCode: String?): Intent {
        // The offer code may be null and is forwarded as is.
        return LanmeZoDetailActivity.IntentFactory.createIntent(context, contractId, offerCode)
    }

    fun o2DiscountRemove(context: Context, contractId: String): Intent {
        // Delegates to ContractIntents with a non-null contract id.
        return ContractIntents.createIntent(context, O2DiscountRemoveActivity::class.java, contractId)
    }

    fun deeplinkNotFound(context: Context): Intent {
        // Uses the same IntentUtils call shape as accountCheck, so the not-found screen is opened
        // the same way as the account screens.
        return IntentUtils.createIntent(context, "context", context, DeeplinkNotFoundActivity::class.java)
    }

}
