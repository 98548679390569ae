/*
 * Handles two kinds of calls. onSuccess and onError forward a PendingMessagesRequest's HTTP reply
 * to its listener. The alert methods track socket progress for an HttpLatencyTask through its
 * atomic counters. The connection phase ends once connected plus failed sockets reach
 * config.socket, and then every worker is woken. The first socket to start transferring starts the
 * timeout, the progress updates and the raw-data sampling. The test finishes when transferred
 * sockets reach the connected count.
 */
package app.request

import app.broadcast2.Callback2
import app.chat.ui.StringLogHelper
import app.common.Log2
import app.errors.ErrorCode
import java.util.concurrent.TimeUnit
import alerting.log.LogUtils
import app.kpi2.HttpLatencyTask
import app.kpi2.ThroughputTask

/**
 * owner is cast differently per method. The socket methods (HttpTransferTask's alerts) need the
 * HttpLatencyTask that runs the sockets, while onSuccess and onError need a PendingMessagesRequest. Any other type throws ClassCastException.
 */
class PendingMessagesCallback(context: Any) : Callback2<String?, Exception?> {

    @JvmField
    val owner: Any = context

    fun alertSocketConnected2(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] connected")
        val task = owner as HttpLatencyTask
        // Logged before the increment, so the message shows the count before this socket.
        LogUtils.logDebug(SSM_TAG, "alertSocketConnected(" + task.connectedCount.get() + ")")
        val connected = task.connectedCount.incrementAndGet()
        // Failed sockets count toward completion. With 4 sockets, one failure and three
        // connections resume the test.
        if (task.failedCount.get() + connected >= task.config.socket) {
            LogUtils.logInfo(SSM_TAG, "All sockets are connected, resume test")
            task.kpi.setServiceAccessB(System.currentTimeMillis() - task.connectStartTime)
            // Wake up every socket worker waiting for the connection phase to end
            for (worker in task.sockets) {
                // resumeSocket comes before notify so a woken worker already sees itself ready.
                // notify requires holding the worker's monitor, or it throws
                // IllegalMonitorStateException.
                worker.resumeSocket()
                synchronized(worker) {
                    (worker as java.lang.Object).notify()
                }
            }
        }
    }

    fun alertSocketTransferred2(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] transfered")
        val task = owner as HttpLatencyTask
        LogUtils.logDebug(SSM_TAG, "alertSocketTransferred(" + task.transferredCount.get() + "), identifier:" + identifier)
        // Compares against connected sockets only, so failed ones are not waited for. For example,
        // with three connected, the third transfer finishes the test.
        if (task.transferredCount.incrementAndGet() >= task.connectedCount.get()) {
            LogUtils.logInfo(SSM_TAG, "All sockets are transferred, test is finished")
            val handler = task.progressHandler
            handler.post(ThroughputTask(handler, 100, 350, null))
            task.finish()
        }
    }

    fun onTransferStarted(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] transfering")
        val task = owner as HttpLatencyTask
        val config = task.config
        // The first transferring socket starts the measurement
        if (task.transferringCount.incrementAndGet() == 1) {
            task.startTimeout(config.timeout)
            task.transferStartTime = System.currentTimeMillis()
            val handler = task.progressHandler
            handler.post(ThroughputTask(handler, 0, 200, null))
            val scheduler = task.rawDataScheduler
            LogUtils.logDebug(SSM_TAG, "Start rawdata collect")
            task.rawDataStartTime = System.currentTimeMillis()
            task.rawDataStartBytes = task.readTransferredBytes()
            // rawDataStarted is set before scheduling, so RawDataTask is scheduled at most once
            // while the flag stays true.
            if (!task.rawDataStarted) {
                task.rawDataStarted = true
                // If the scheduler is shut down, only an error is logged, and rawDataStarted stays
                // true.
                if (!scheduler.isShutdown) {
                    if (config.socket > 1) {
                        scheduler.schedule(task.RawDataTask(System.currentTimeMillis()), 200L, TimeUnit.MILLISECONDS)
                    } else {
                        scheduler.schedule(task.RawDataTask(System.currentTimeMillis()), 200L, TimeUnit.MILLISECONDS)
                    }
                } else {
                    LogUtils.logError(
                        SSM_TAG,
                        "rawDataScheduler was shutedDown when trying to reschedule rawData task"
                    )
                }
            }
            if (task.progressUpdatesEnabled) {
                task.scheduleProgress(200L)
            }
        }
        LogUtils.logDebug(SSM_TAG, "alertSocketTransfering(" + task.transferringCount.get() + "), identifier:" + identifier)
    }

    fun alertSocketConnecting(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] connecting")
        (owner as HttpLatencyTask).connectStartTime = System.currentTimeMillis()
    }

    /**
     * A null or empty result goes to the listener as an error. A null listener throws
     * NullPointerException at the !! call.
     */
    override fun onSuccess(result: String?) {
        val callback = (owner as PendingMessagesRequest).listener
        StringLogHelper.logConcat("onSuccess ", result, TAG)
        if (!result.isNullOrEmpty()) {
            callback!!.onSuccess(result)
        } else {
            callback!!.onError(Exception("Get empty result"))
        }
    }

    /**
     * if failed to get pending messages
     */
    override fun onError(exception: Exception?) {
        // A null exception or message is logged as an empty string. The exception itself is still
        // passed on unchanged.
        Log2.w(TAG, ErrorCode.ERR_0000016H, exception?.message.orEmpty())
        val callback = (owner as PendingMessagesRequest).listener
        callback!!.onError(exception)
    }

    private companion object {
        const val TAG = "GetPendingProactiveMessagesRequest"
        const val SSM_TAG = "V3D-EQ-HTTP-SSM"
    }
}
