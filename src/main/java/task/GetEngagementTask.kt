/*
 * Event-listener step that turns stored context, credentials, monitoring params and callback, plus
 * a push token from the event arguments, into an engagement request and sends it. Results reach
 * the caller only through callback.
 */
package task

import android.content.Context
import app.brand.EventListener
import app.common.Log2
import app.engagement.EngagementRequest
import consumer.auth.ConsumerCredentials
import monitoring.MonitoringParams
import util.callback.RequestCallback

internal class GetEngagementTask(private val context: Context, private val consumers: List<ConsumerCredentials>?, private val monitoringParams: MonitoringParams?, private val callback: RequestCallback, private val enabledFeatures: Boolean) : EventListener {
    override fun execute(args: Map<String, *>) {
        Log2.info(TAG, "executeNextTask: Starting GetEngagementTask")
        // An empty or missing token is passed on as null
        val pushToken: String? = (args["token"] as? String)?.takeIf { it.isNotEmpty() }
        // A token that is not a String is also turned into null by the safe cast above.
        val request: EngagementRequest = EngagementRequest(context, consumers, monitoringParams, pushToken, callback, enabledFeatures)
        request.sendRequest()
    }

    companion object {
        private const val TAG: String = "GetEngagementTask"
    }
}
