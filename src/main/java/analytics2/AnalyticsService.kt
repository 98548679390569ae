/*
 * Collects user events for a brand in memory: while enabled, each logged event is copied with an
 * event time and account ID placed before its own properties and added to an unbounded queue. The
 * brand ID changes through setBrandId, which ignores null or empty input, and the app ID falls
 * back to a stored preference keyed by brand. The context must be assigned before the host app
 * name is read.
 */
package analytics2

import android.content.Context
import app.common.Log2
import storage.PreferenceStore
import java.util.concurrent.LinkedBlockingQueue

class AnalyticsService {

    lateinit var brandId: String
        private set
    var appId = ""

    fun getBrandAppId(): String {
        // Precondition: brandId must already be set by setBrandId or logUserEvent, since reading
        // an uninitialized lateinit throws; the preference lookup runs only while appId is still
        // empty.
        if (appId.length == 0 && brandId.length > 0) {
            Log2.debug(TAG, "getBrandAppId: Missing appId, trying to get it from shared preference.")
            val appIdPreferenceKey = "APP_ID_PREFERENCE_KEY"
            appId = PreferenceStore.getInstance().getStringValue(appIdPreferenceKey, brandId, "")
        }
        return this.appId
    }

    var context: Context?=null

    var userProperties = HashMap<String, Any?>()
    private var eventQueue = LinkedBlockingQueue<UserEvent>()
    var enabled = false

    var sessionId = ""

    fun logUserEvent(userEvent: UserEvent?) {
        try {
            if (!enabled) {
                Log2.debug(TAG, "logUserEvent: Analytics is disabled. Do not log event.")
                return
            }

            // A null event throws here; the catch below only logs it, so nothing is queued.
            val eventName = userEvent!!.eventName

            // Sets brandId to empty so the account property can be built; a later setBrandId with
            // a non-empty ID replaces it.
            if (!::brandId.isInitialized) {
                Log2.debug(TAG, "logUserEvent: We don't have brandId yet. Use empty")
                this.brandId = ""
            }

            val eventTimeProperty = EventProperty("event_time", System.currentTimeMillis())
            val accountIdProperty = EventProperty("accountID", this.brandId)

            // Add shared properties
            val eventPropertiesWithSharedProperties = arrayOf<EventProperty>(
                eventTimeProperty, accountIdProperty
            ) + userEvent.eventProperty

            Log2.debug(TAG, "logUserEvent: Adding user event $eventName into the list.")
            // Example: an event with two properties is queued with four, event_time and accountID
            // first, the spread passing the combined array as varargs.
            eventQueue.add(UserEvent(eventName, *eventPropertiesWithSharedProperties))

            Log2.debug(TAG, "logUserEvent: Total events cached: " + eventQueue.size)
        } catch (e: Exception) {
            Log2.warnWithError(TAG, "logUserEvent: Failed to log user event: ", e)
        }
    }

    /** The host app's label, as its package manager gives it. */
    fun getHostAppName(): String {
        // Throws if context has not been assigned.
        val appContext = context!!
        return appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
    }

    /**
     * Null or empty IDs are ignored, keeping any earlier brand ID.
     */
    fun setBrandId(brandId: String?) {
        if (brandId != null && brandId.length > 0) {
            this.brandId = brandId
        }
    }

    companion object {
        private const val TAG = "AnalyticsService"
    }
}
