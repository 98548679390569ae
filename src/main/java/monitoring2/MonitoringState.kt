/*
 * Holds the monitoring session state that getEngagement and sendSde read through the top-level
 * sessionState. Both refuse to work until initialized is true, and both take brand data from
 * monitoringEngine's handler. All setters are internal, so only this module changes the state.
 */
package monitoring2

import android.content.Context
import android.os.Handler
import app.brand.EventHolder
import app.monitoring.MonitoringParamsCache
import com.evdedex.infra.model.LPWelcomeMessage

class MonitoringState {
    var handler: Handler? = null
        internal set

    internal var identity: MonitoringParamsCache? = null
        internal set

    var initialized = false
        internal set

    /**
     * lateinit: reading it through getWelcomeMessageMap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var welcomeMessageMap: LinkedHashMap<String, LPWelcomeMessage?>
        internal set

    var sessionId: String? = null
        internal set
    var appContext: Context? = null
        internal set
    var monitoringEngine: EventHolder? = null
        internal set



    fun getWelcomeMessageMap(): Map<String, LPWelcomeMessage?> {
        return welcomeMessageMap
    }

    /**
     * If no handler has been set, the runnable is dropped without running.
     */
    fun runOnHandler(runnable: Runnable) {
        if (handler != null) {
            handler!!.post(runnable)
        }
    }
}
