package monitoring2

import android.content.Context
import app.brand.EventListener
import app.broadcast2.InternetConnectionMonitor
import app.common.Log2
import util.callback.EngagementErrorType
import util.callback.RequestCallback
import consumer.auth.ConsumerCredentials
import monitoring.MonitoringParams
import task.GetEngagementTask
import task.LpTagTask
import task.SendSdeTask
import com.orange.care.messaging.ui.ResponseCallback.MonitoringErrorCallback

private const val TAG = "Monitoring"

/**
 * One state object is shared by every engagement request in the process.
 */
val sessionState = MonitoringState()

/**
 * Requests an engagement asynchronously. The result or the error is delivered to [requestCallback].
 *
 * @param context                  - caller's context
 * @param consumerCredentialsList  - consumer credentials; the first entry is logged as the monitoring identity
 * @param monitoringSdeParams      - SDE parameters sent with the request
 * @param requestCallback receives the result or the error
 * @param defaultToEngagement passed on to the engagement task
 */
fun getEngagement(
    context: Context,
    consumerCredentialsList: List<ConsumerCredentials>?,
    monitoringSdeParams: MonitoringParams?,
    requestCallback: RequestCallback,
    defaultToEngagement: Boolean
) {
    var sentIdentity: ConsumerCredentials? = null
    val identities: List<ConsumerCredentials>?

    identities = consumerCredentialsList
    if (identities != null && identities.isNotEmpty()) {
        // Only the first credential is logged; the whole list still goes to the task.
        sentIdentity = identities[0]
    }
    Log2.debug(
        TAG, "GetEngagement. " +
                "LPMonitoringIdentity: " + Log2.describe(sentIdentity) + ", SDE: " +
                Log2.describe(
                    monitoringSdeParams
                )
    )

    // Initialization is checked before the network. Each failure reports exactly one error to the
    // callback, then returns.
    if (!sessionState.initialized) {
        Log2.warn(TAG, "Not initialized")
        requestCallback.onError(EngagementErrorType.NOT_INITIALIZED, null)
        return
    }

    if (!InternetConnectionMonitor.isNetworkAvailable()) {
        Log2.debug(TAG, "No network. calling callback.onError")
        requestCallback.onError(EngagementErrorType.NO_NETWORK, null)
        return
    }

    // With no monitoring engine or handler, this returns without invoking the callback at all.
    val brandParams = sessionState.monitoringEngine?.handler ?: return
    val task: GetEngagementTask = GetEngagementTask(
        brandParams.context,
        consumerCredentialsList,
        monitoringSdeParams,
        requestCallback,
        defaultToEngagement
    )
    // The engagement task runs wrapped in an LpTagTask built from the brand id, params cache and
    // the same callback.
    EventListener.Defaults.executeWithEmptyMap(
        LpTagTask(
            brandParams.brandId,
            brandParams.paramsCache,
            requestCallback, task
        )
    )
}

/**
 * Sends the SDE parameters for the given identities asynchronously; failures go to [callback].
 * Checked like [getEngagement]: not initialised or no network report one error and return.
 */
fun sendSde(
    context: Context,
    consumerCredentialsList: ArrayList<ConsumerCredentials>?,
    monitoringSdeParams: MonitoringParams?,
    callback: MonitoringErrorCallback
) {
    Log2.debug(TAG, "SendSde. SDE: " + Log2.describe(monitoringSdeParams))
    if (!sessionState.initialized) {
        Log2.warn(TAG, "Not initialized")
        callback.onError(EngagementErrorType.NOT_INITIALIZED, null)
        return
    }
    if (!InternetConnectionMonitor.isNetworkAvailable()) {
        callback.onError(EngagementErrorType.NO_NETWORK, null)
        return
    }
    val brandParams = sessionState.monitoringEngine?.handler ?: return
    val task = SendSdeTask(brandParams.context, consumerCredentialsList, monitoringSdeParams, callback)
    EventListener.Defaults.executeWithEmptyMap(LpTagTask(brandParams.brandId, brandParams.paramsCache, callback, task))
}
