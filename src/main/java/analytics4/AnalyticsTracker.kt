package analytics4

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.URLEncoder

/**
 * Sends what the user sees and does to Firebase Analytics, while tracking is enabled (the
 * consent). A page is a screen_view named from its chapters; a click, action or event is an event
 * named by its label, carrying the chapters, the contract and the tracking id of the app.
 * The screens call it in one form: (tag id, four chapter labels, contract id, tracking id, extra
 * parameters), or the same without the tag id. The instance form reports technical events
 * (category, contract, status, parameters).
 */
class AnalyticsTracker {

    enum class EventCategory { GENERIC, ACCESS, EXIT, SUIVI_CONSO, SUIVI_CONSO_CACHE }

    enum class EventStatus { OK, KO, KOSI }

    enum class EventAction { START, FINISH }

    enum class ConversationState { ACTIVE_CONVERSATION, INIT_TRUE_CONVERSATION, INIT_FALSE_CONVERSATION }

    /** A technical event about one contract (e.g. the consumption follow-up). */
    fun track(category: EventCategory, contractId: String?, status: EventStatus, params: Any?, extra: Any?) {
        send(category.name.lowercase(), Bundle().apply {
            putOpt("contract_id", contractId)
            putString("status", status.name)
            when (params) {
                is Map<*, *> -> params.forEach { (k, v) -> putOpt(k.toString(), v) }
                is Iterable<*> -> params.forEachIndexed { i, p -> putOpt("param_${i + 1}", p) }
                else -> putOpt("detail", params)
            }
            putOpt("extra", extra)
        })
    }

    fun sendEvent(category: EventCategory, contractId: String?, status: EventStatus, params: Any?, extra: Any?) =
        track(category, contractId, status, params, extra)

    companion object TrackerCompanion {
        @JvmField val Companion: TrackerCompanion = this
        @JvmField val INSTANCE: TrackerCompanion = this
        @JvmField val companion: TrackerCompanion = this

        const val PAGE_RELATIONAL = "care-digital_accueil-app_relationnel"
        const val PAGE_ALERT = "care-digital_accueil-app_alerte"
        const val PAGE_INFO = "care-digital_accueil-app_info"
        const val PAGE_COMMERCIAL_HOME = "care-digital_accueil-app_marchand_maison"
        const val PAGE_COMMERCIAL = "care-digital_accueil-app_marchand"
        const val PAGE_MEGAPUSH = "care-digital_accueil-app_megapush"
        const val PAGE_CHANGE_MOBILE = "care-digital_accueil-app_changer_mobile"
        const val PAGE_CHANGE_OFFER_HOME = "care-digital_accueil-app_changer_offre_maison"
        const val PAGE_CHANGE_OFFER = "care-digital_accueil-app_changer_offre"

        @JvmField var context: Context? = null
        @JvmField var firebaseAnalytics: FirebaseAnalytics? = null

        /** The consent: nothing is sent while false. */
        @JvmField var enabled: Boolean = false

        /** The preference that keeps the consent. */
        @JvmField var trackingKey: String = "tracking_enabled"

        /** Firebase's session id, once known. */
        @JvmField var sessionId: String? = null

        @JvmStatic val isTrackingEnabled: Boolean get() = enabled

        @JvmStatic
        var consent: Boolean
            get() = enabled
            set(value) {
                enabled = value
                firebaseAnalytics?.setAnalyticsCollectionEnabled(value)
            }

        /** The consent as the level reported to partners: 1 given, 0 refused. */
        @JvmStatic val consentLevel: Int get() = if (enabled) 1 else 0

        @JvmStatic fun consentKey(): String = trackingKey
        @JvmStatic fun setEnabled(value: Boolean) { consent = value }

        // Label builders
        @JvmField val combiner: (String?, String?) -> String = { a, b -> listOfNotNull(a, b).joinToString("_") }
        @JvmField val keyBuilder = combiner
        @JvmField val analyticsGetFunnelField = combiner
        @JvmField val labelFormatter = combiner
        @JvmField val mapToGoogleAnalyticsScreen: (String) -> String = { IdentityKeyMapper().invoke(it) as String }
        @JvmField val pageResolver = mapToGoogleAnalyticsScreen
        @JvmField val mapToGoogleAnalyticsEntry: (String) -> String = { EntryViewKeyMapper().invoke(it) as String }
        @JvmField val keyMapper = mapToGoogleAnalyticsEntry
        @JvmField val labelMapper = LabelButtonKeyMapper()
        @JvmStatic fun toCategory(label: String?): String = SolutionClickKeyMapper().invoke(label) as String

        private fun Bundle.putOpt(key: String, value: Any?) {
            if (value != null) putString(key, value.toString())
        }

        private fun send(name: String, params: Bundle) {
            if (!enabled) return
            firebaseAnalytics?.logEvent(normalize(name), params)
        }

        /** Event names keep letters, digits and '_', at most 40 characters, as Firebase accepts. */
        @JvmStatic
        fun normalize(value: String?): String =
            (value ?: "").replace(Regex("[^A-Za-z0-9_]"), "_").take(40)

        /** The id of an equipment as it appears in a tracking label. */
        @JvmStatic fun idSegment(id: String?): String = normalize(id).lowercase()
        @JvmStatic fun formatName(name: String?): String = idSegment(name)
        @JvmStatic fun productLabel(productClass: String): String = idSegment(productClass)
        @JvmStatic fun analyticsConfidentialityInfo(key: String?): String? = key?.let { idSegment(it) }
        @JvmStatic fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

        /** Splits a comma separated list of values. */
        @JvmStatic
        fun splitValue(value: String?): List<String> =
            value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        @JvmStatic fun setProperty(name: String, value: String?) { firebaseAnalytics?.setUserProperty(name, value) }

        @JvmStatic fun logEvent(params: Bundle, name: String) = send(name, params)
        @JvmStatic fun track(params: Bundle, name: String) = send(name, params)

        private fun params(
            tagId: Int, chapter1: String?, chapter2: String?, chapter3: String?, chapter4: String?,
            contractId: String?, trackingId: String?, extras: Map<*, *>?,
        ) = Bundle().apply {
            putInt("tag_id", tagId)
            putOpt("chapter1", chapter1)
            putOpt("chapter2", chapter2)
            putOpt("chapter3", chapter3)
            putOpt("chapter4", chapter4)
            putOpt("contract_id", contractId)
            putOpt("tracking_id", trackingId)
            extras?.forEach { (key, value) -> putOpt(key.toString(), value) }
        }

        /** A screen seen: screen_view named by the last non-empty chapter. */
        @JvmStatic @JvmOverloads
        fun trackPage(
            tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null,
            chapter4: String? = null, contractId: String? = null, trackingId: String? = null,
            extras: Map<*, *>? = null,
        ) {
            val bundle = params(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
            val screen = listOf(chapter1, chapter2, chapter3, chapter4).lastOrNull { !it.isNullOrEmpty() } ?: ""
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            send(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        /** A click or action: an event named by its label (the second chapter, else the first). */
        @JvmStatic @JvmOverloads
        fun trackEvent(
            tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null,
            chapter4: String? = null, contractId: String? = null, trackingId: String? = null,
            extras: Map<*, *>? = null,
        ) {
            val name = listOf(chapter2, chapter1, chapter3).firstOrNull { !it.isNullOrEmpty() } ?: "event"
            send(name, params(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras))
        }

        /** The same without a tag id (tag 0). */
        @JvmStatic @JvmOverloads
        fun trackPage(
            chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null,
            contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null,
        ) = trackPage(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)

        @JvmStatic @JvmOverloads
        fun trackEvent(
            chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null,
            contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null,
        ) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)

        // the other names under which the screens send pages ...
        @JvmStatic @JvmOverloads fun trackScreen(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackScreen(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackPageView(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun tagPage(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendPageEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendPageView(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackDisplay(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun pageRefresh(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackView(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackRubrique(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackStep(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun screen(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendTrackingPage(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackPage(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic fun trackState(chapter1: String?, chapter2: String?, chapter3: String?, chapter4: String?) = trackPage(0, chapter1, chapter2, chapter3, chapter4)
        @JvmStatic fun trackView(pageCode: String?, themeID: String?) = trackPage(0, pageCode, trackingId = themeID)
        @JvmStatic fun sendScreenViewTagging(currentScreen: String?, pageName: String?, chapter: String?, application: String?) = trackPage(0, currentScreen, pageName, chapter, trackingId = application)
        @JvmStatic fun trackScreenName(eventData: String?, eventName: String?, eventContext: String?, trackingId: String?) = trackPage(0, eventData, eventName, eventContext, trackingId = trackingId)

        // ... and events
        @JvmStatic @JvmOverloads fun track(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun track(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackClick(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackClick(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackAction(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackAction(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendEvent(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackError(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendTrackingClick(chapter1: String?, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(0, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun event(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun h(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackOffer(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackOfferOption(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendClickEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendTag(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun logEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun sendContractEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackGoal(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackStoreEvent(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackActionWithParams(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackEventWithIds(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun trackNavAction(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, chapter4: String? = null, contractId: String? = null, trackingId: String? = null, extras: Map<*, *>? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
        @JvmStatic @JvmOverloads fun customClic(tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null, contractId: String? = null, marketingPageId: String? = null) = trackEvent(tagId, chapter1, chapter2, chapter3, null, contractId, marketingPageId)
        @JvmStatic fun hit(actionId: String?, actionName: String?, categoryId: String?, categoryValue: String?) = trackEvent(0, actionId, actionName, categoryId, categoryValue)
        @JvmStatic fun sendClick(screenId: String?, refClic: String?, refScreen: String?, title: String?) = trackEvent(0, screenId, refClic, refScreen, title)

        /** An advertising banner or notification shown or clicked: the event is the action ("display", "click"). */
        @JvmStatic
        fun trackAdvEvent(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) {
            send(action ?: "adv", Bundle().apply {
                putOpt("zone", zone); putOpt("code", code); putOpt("image", image); putOpt("adv_tracker", advTracker)
            })
        }

        @JvmStatic fun trackAdvertising(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackAdEvent(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackNotif(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackTap(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackCappingEvent(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)

        /** A content selected: select_content with its type and id. */
        @JvmStatic
        fun trackSelectContent(contentType: String?, itemId: String?, screen: String?, label: String?) {
            send(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
                putOpt(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                putOpt(FirebaseAnalytics.Param.ITEM_ID, itemId)
                putOpt("screen", screen)
                putOpt("label", label)
            })
        }

        /** The parameters of a view_item / select_content event. */
        @JvmStatic
        fun buildItemBundle(
            contentType: String?, contentId: String?, contentName: String?, category: String?,
            extras: Map<String, String>?, selected: Boolean, brand: String?, action: String?, scr: String?,
        ) = Bundle().apply {
            putOpt(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putOpt(FirebaseAnalytics.Param.ITEM_ID, contentId)
            putOpt(FirebaseAnalytics.Param.ITEM_NAME, contentName)
            putOpt(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            if (!selected) putOpt(FirebaseAnalytics.Param.ITEM_BRAND, brand)
            putOpt("action", action)
            putOpt("scr", scr)
            extras?.forEach { (key, value) -> putOpt(key.toString(), value) }
        }

        /** A page of a web view that failed or was left: the URLs seen and the HTTP status. */
        @JvmStatic @JvmOverloads
        fun trackWebView(sourceUrl: String?, currentUrl: String?, resourceUrl: String? = null, statusCode: Int? = null) {
            send("monitoringWebview", Bundle().apply {
                putOpt("sourceUrl", sourceUrl); putOpt("currentUrl", currentUrl)
                putOpt("resourceUrl", resourceUrl); putOpt("status", statusCode)
            })
        }
    }
}
