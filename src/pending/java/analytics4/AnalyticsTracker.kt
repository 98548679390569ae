package analytics4

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends what the user sees and does to Firebase Analytics, while tracking is enabled (the
 * consent). A page is a screen_view named from its chapters; a click, action or event is an event
 * named by its label, carrying the chapters, the contract and the tracking id of the app.
 * The screens call it in one form: (tag id, four chapter labels, contract id, tracking id, extra
 * parameters).
 */
class AnalyticsTracker {

    enum class EventCategory { SUIVI_CONSO, SUIVI_CONSO_CACHE }

    enum class EventStatus { OK, KO }

    /** A technical event about one contract (e.g. the consumption follow-up). */
    fun track(category: EventCategory, contractId: String?, status: EventStatus, detail: String?, extra: String?) {
        send(category.name.lowercase(), Bundle().apply {
            putString("contract_id", contractId)
            putString("status", status.name)
            putOpt("detail", detail)
            putOpt("extra", extra)
        })
    }

    companion object TrackerCompanion {
        @JvmField
        val Companion: TrackerCompanion = this

        @JvmField
        var context: Context? = null

        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null

        /** The consent: nothing is sent while false. */
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var trackingKey: String = "tracking_enabled"

        @JvmStatic
        val isTrackingEnabled: Boolean
            get() = enabled

        @JvmStatic
        var consent: Boolean
            get() = enabled
            set(value) {
                enabled = value
                firebaseAnalytics?.setAnalyticsCollectionEnabled(value)
            }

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

        private fun params(
            tagId: Int, chapter1: String?, chapter2: String?, chapter3: String?, chapter4: String?,
            contractId: String?, trackingId: String?, extras: Map<String, Any?>?,
        ) = Bundle().apply {
            putInt("tag_id", tagId)
            putOpt("chapter1", chapter1)
            putOpt("chapter2", chapter2)
            putOpt("chapter3", chapter3)
            putOpt("chapter4", chapter4)
            putOpt("contract_id", contractId)
            putOpt("tracking_id", trackingId)
            extras?.forEach { (key, value) -> putOpt(key, value) }
        }

        @JvmStatic
        fun logEvent(params: Bundle, name: String) = send(name, params)

        /** A screen seen: screen_view named by the last non-empty chapter. */
        @JvmStatic
        @JvmOverloads
        fun trackPage(
            tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null,
            chapter4: String? = null, contractId: String? = null, trackingId: String? = null,
            extras: Map<String, Any?>? = null,
        ) {
            val bundle = params(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras)
            val screen = listOf(chapter1, chapter2, chapter3, chapter4).lastOrNull { !it.isNullOrEmpty() } ?: ""
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
            send(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        /** A click or action: an event named by its label (the second chapter, else the first). */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            tagId: Int, chapter1: String? = null, chapter2: String? = null, chapter3: String? = null,
            chapter4: String? = null, contractId: String? = null, trackingId: String? = null,
            extras: Map<String, Any?>? = null,
        ) {
            val name = chapter2 ?: chapter1 ?: chapter3 ?: "event"
            send(name, params(tagId, chapter1, chapter2, chapter3, chapter4, contractId, trackingId, extras))
        }

        // the other names under which the screens send pages and events
        @JvmStatic fun trackScreen(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackPage(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackPageView(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackPage(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun tagPage(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackPage(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun sendPageEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackPage(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackDisplay(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackPage(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun track(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackClick(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackAction(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun sendEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun logEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackError(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackOffer(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun sendClickEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun sendTag(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun sendContractEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackGoal(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackOfferOption(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackStoreEvent(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun trackActionWithParams(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)
        @JvmStatic fun event(tagId: Int, c1: String?, c2: String?, c3: String?, c4: String?, contractId: String?, trackingId: String?, extras: Map<String, Any?>?) = trackEvent(tagId, c1, c2, c3, c4, contractId, trackingId, extras)

        /** An advertising banner shown or clicked: the event is the action ("display", "click"). */
        @JvmStatic
        fun trackAdvEvent(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) {
            send(action ?: "adv", Bundle().apply {
                putOpt("zone", zone); putOpt("code", code); putOpt("image", image); putOpt("adv_tracker", advTracker)
            })
        }

        @JvmStatic fun trackAdvertising(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackAdEvent(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
        @JvmStatic fun trackNotif(action: String?, zone: String?, code: String?, image: String?, advTracker: String?) = trackAdvEvent(action, zone, code, image, advTracker)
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

        /** The id of an equipment as it appears in a tracking label. */
        @JvmStatic
        fun idSegment(id: String?): String = normalize(id).lowercase()

        /** Splits a comma separated list of values. */
        @JvmStatic
        fun splitValue(value: String?): List<String> =
            value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        @JvmStatic
        fun setProperty(name: String, value: String?) {
            firebaseAnalytics?.setUserProperty(name, value)
        }
    }
}
