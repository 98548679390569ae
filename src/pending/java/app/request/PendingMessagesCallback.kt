package app.request

import app.broadcast2.Callback2
import app.chat.ui.StringLogHelper
import app.common.Log2
import app.errors.ErrorCode
import java.util.concurrent.TimeUnit
import alerting.log.LogUtils
import speedtest.HttpSocketTest
import speedtest.ProgressRunnable

/**
 * ctx is cast differently per method. The socket* methods need an HttpSocketTest, while onSuccess
 * and onError need a PendingMessagesRequest. Any other type throws ClassCastException.
 */
class PendingMessagesCallback(context: Any) : Callback2<String?, Exception?> {

    val ctx: Any = context

    fun socketConnected(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] connected")
        val task = ctx as HttpSocketTest
        LogUtils.logDebug(SSM_TAG, "alertSocketConnected(" + task.connectedCount.get() + ")")
        val connected = task.connectedCount.incrementAndGet()
        // Failed sockets count toward completion. With socketCount 4, one failure and three
        // connections resume the test.
        if (task.failedCount.get() + connected >= task.config.socketCount) {
            LogUtils.logInfo(SSM_TAG, "All sockets are connected, resume test")
            // Connect duration is measured from the time set in socketConnecting.
            task.kpi.setIpServiceAccessA(System.currentTimeMillis() - task.connectStartTime)
            // Wake up every socket worker waiting for the connection phase to end
            for (worker in task.workers) {
                // markReady comes before notify so a woken worker already sees itself ready.
                // notify requires holding the worker's monitor, or it throws
                // IllegalMonitorStateException.
                worker.markReady()
                synchronized(worker) {
                    (worker as java.lang.Object).notify()
                }
            }
        }
    }

    fun socketTransferred(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] transfered")
        val task = ctx as HttpSocketTest
        LogUtils.logDebug(SSM_TAG, "alertSocketTransferred(" + task.transferredCount.get() + "), identifier:" + identifier)
        // Done once transfers reach the number of sockets connected at this moment.
        if (task.transferredCount.incrementAndGet() >= task.connectedCount.get()) {
            LogUtils.logInfo(SSM_TAG, "All sockets are transferred, test is finished")
            val handler = task.progressHandler
            handler.post(ProgressRunnable(handler, 100, 350, null))
            task.finish()
        }
    }

    fun socketTransferring(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] transfering")
        val task = ctx as HttpSocketTest
        val config = task.config
        // The first transferring socket starts the measurement
        if (task.transferringCount.incrementAndGet() == 1) {
            task.startTimeout(config.timeout)
            task.transferStartTime = System.currentTimeMillis()
            val handler = task.progressHandler
            handler.post(ProgressRunnable(handler, 0, 200, null))
            val scheduler = task.rawDataScheduler
            LogUtils.logDebug(SSM_TAG, "Start rawdata collect")
            task.rawDataStartTime = System.currentTimeMillis()
            task.rawDataStartBytes = task.readTransferredBytes()
            if (!task.rawDataStarted) {
                task.rawDataStarted = true
                // A shut-down executor would reject the task, so the error is logged instead.
                if (!scheduler.isShutdown) {
                    if (config.socketCount > 1) {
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

    fun socketConnecting(identifier: Int) {
        LogUtils.logDebug(SSM_TAG, "Socket[$identifier] connecting")
        (ctx as HttpSocketTest).connectStartTime = System.currentTimeMillis()
    }

    override fun onSuccess(result: String?) {
        // The !! throws if the request was built with a null listener.
        val callback = (ctx as PendingMessagesRequest).listener
        StringLogHelper.logConcat("onSuccess ", result, TAG)
        // A null or empty body is reported as an error.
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
        // A null exception logs an empty message.
        Log2.w(TAG, ErrorCode.ERR_0000016H, exception?.message.orEmpty())
        val callback = (ctx as PendingMessagesRequest).listener
        callback!!.onError(exception)
    }

    private companion object {
        const val TAG = "GetPendingProactiveMessagesRequest"
        const val SSM_TAG = "V3D-EQ-HTTP-SSM"
    }
}
