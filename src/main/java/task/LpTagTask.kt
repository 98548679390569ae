/*
 * Fetches a brand's service-domain map, stores the non-blank entries in the monitoring params
 * cache, then starts the next task. On failure it either schedules a retry or reports a CSDS error
 * on the session-state handler. execute builds a fresh request and callback on every call, and
 * retries call execute again on this same object. Because of that, the retry counter is shared
 * across all attempts.
 */
package task

import android.content.Context
import app.audio.CacheFactory
import app.audio.ThreadPools
import app.broadcast2.AnalyticsConfig
import app.broadcast2.Callback2
import app.brand.EventListener
import app.common.Log2
import app.monitoring.MonitoringParamsCache
import analytics.SessionIds
import cache.CacheManager
import com.orange.mysosh.R
import monitoring2.sessionState
import request2.LpTagRequest
import app.errors.ErrorCode
import util.callback.ErrorCallback
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Task that fetches the LP Tag domain map
 *
 * @property brandId Organization id who's fetching data for
 * @property paramsCache Cache the fetched domains are stored in
 * @property callback Error callback for reporting process failures
 * @property nextTask Next listener that will be called if the data is successfully fetched
 */
internal class LpTagTask(private val brandId: String, private val paramsCache: MonitoringParamsCache, val callback: ErrorCallback<out SessionIds?, Exception>, private val nextTask: EventListener) : EventListener {
    /**
     * Only ever incremented here, so it counts retries over the whole lifetime of this task
     * object.
     */
    private val retryCount: AtomicInteger = AtomicInteger()

    override fun execute(args: Map<String, *>) {
        Log2.info(TAG, "executeNextTask: Starting LPTagTask")
        val context: Context = AnalyticsConfig.instance.context
        val cacheManager: CacheManager = CacheFactory.getCacheManager(context)
        val callback: LpTagCallback = object : LpTagCallback() {
            override fun onSuccess(data: LpTagRequest.ServiceMap?) {
                val domainMap: Map<String?, String?>? = data?.services

                // A null map and an empty map both take the failure branch.
                if (domainMap != null && !domainMap.isEmpty()) {
                    Log2.info(TAG, domainMap.toString())
                    // Keep only entries whose key and value are not blank
                    val domains: Map<String, String> = domainMap.mapNotNull { (key, value) ->
                        val domainKey = key?.takeIf { !it.isBlank() }
                        val domainValue = value?.takeIf { !it.isBlank() }
                        // Example: {"a":"x", "b":" ", null:"y"} keeps only "a" to "x". A map whose
                        // entries are all blank still passes the check above, stores an empty map
                        // and runs the next task.
                        if (domainKey != null && domainValue != null) domainKey to domainValue else null
                    }.toMap()
                    paramsCache.updateCsdsDomains(HashMap(domains))
                    //Activate the next task
                    Log2.debug(TAG, "Calling the next request...")
                    // The next task always receives empty arguments, not this task's args.
                    EventListener.Defaults.executeWithEmptyMap(nextTask)
                } else {
                    //Failed to obtain domain map
                    Log2.error(TAG, ErrorCode.ERR_0000000D, "execute: Received empty LP Tag domain map")
                    // The error is delivered through the session-state handler rather than
                    // directly on the callback's thread.
                    sessionState.runOnHandler(CsdsErrorNotifier(this@LpTagTask))
                }
            }
            override fun onError(error: Exception) {
                // The count is read before the limit check, and compareAndSet increments it only
                // if it still holds that value. Example: with maxRetries 3, failures at counts 0,
                // 1 and 2 each schedule a retry. The failure at count 3 reports an error, so there
                // are four attempts in all.
                val currentRetryCount: Int = retryCount.get()

                if (error is LpTagRequest.RetryException) {
                    if (currentRetryCount < error.maxRetries) {
                        retryCount.compareAndSet(currentRetryCount, currentRetryCount + 1)
                        val executor: ScheduledExecutorService = ThreadPools.scheduler

                        // After error.timeout milliseconds, the retry runnable calls execute on
                        // this task with an empty map.
                        executor.schedule(LpTagRetryRunnable(this@LpTagTask), error.timeout, TimeUnit.MILLISECONDS)
                    } else {
                        // Once retries run out, the caller receives this generic exception instead
                        // of the last RetryException.
                        val exception: Exception = Exception("Failed to perform lp tag request")
                        Log2.error(TAG, ErrorCode.ERR_0000000E, "onError: ", exception)
                        sessionState.runOnHandler(CsdsErrorRunnable(this@LpTagTask, exception))
                    }
                } else {
                    // Errors other than RetryException are reported at once, with no retry.
                    Log2.error(TAG, ErrorCode.ERR_0000000E, "onError: ", error)
                    sessionState.runOnHandler(CsdsErrorRunnable(this@LpTagTask, error))
                }
            }
        }
        // The domain to query comes from a string resource.
        val request: LpTagRequest = LpTagRequest(context.resources.getString(R.string.lptag_domain), brandId, null, cacheManager, callback)

        request.execute()
    }

    /**
     * Declared inner so the anonymous callback in execute can reach the enclosing task's fields.
     * It fixes Callback2's types to a nullable ServiceMap and Exception.
     */
    abstract inner class LpTagCallback() : Callback2<LpTagRequest.ServiceMap?, Exception>

    companion object {
        private const val TAG = "LPTagTask"
    }
}
