/*
 * Event-listener step that builds an SDE send request from its stored context, credential list,
 * monitoring params and error callback, then fires it. The event arguments are ignored, and
 * outcomes are reported only through the callback.
 */
package task

import android.content.Context
import app.brand.EventListener
import app.common.Log2
import app.engagement.SendSdeRequest
import consumer.auth.ConsumerCredentials
import com.orange.care.messaging.ui.ResponseCallback.MonitoringErrorCallback
import monitoring.MonitoringParams

/**
 * Task that sends SDE events by creating a SendSdeRequest and calling its sendRequest method.
 */
class SendSdeTask(private val context: Context, private val items: ArrayList<ConsumerCredentials>?, private val monitoringParams: MonitoringParams?, private val callback: MonitoringErrorCallback) : EventListener {
    /**
     * args is never read, so each call sends a new request built from the same constructor values.
     */
    override fun execute(args: Map<String, *>) {
        Log2.info(TAG, "executeNextTask: Starting SendSDETask")

        val sendSDERequest = SendSdeRequest(context, items, monitoringParams, callback)
        sendSDERequest.sendRequest()
    }

    companion object {
        private val TAG: String = "SendSDETask"
    }
}
