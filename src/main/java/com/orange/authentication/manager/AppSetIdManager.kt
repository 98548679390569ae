/*
 * Obtains the Play services app set ID and keeps two kinds of cached state: the AppSetIdInfo
 * fetched from the AppSet client, and a trust ID string held in memory and persisted in
 * SsoDatabase. loadAppSetIdInfo fetches synchronously and requestAppSetId asynchronously. Both
 * store the info in the same field and pass its ID to updateDeviceId on success. Once that field
 * is set, neither of them fetches again. The trust ID is read lazily through cachedAppSetId and
 * written through storeAppSetId, which touches the database only when the value changes.
 */
package com.orange.authentication.manager

import android.app.Application
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

class AppSetIdManager(
    private val application: Application,
    private val ssoDatabase: SsoDatabase,
    private val ssoDatabaseHelper: DeviceIdUpdater
) {

    companion object{
        /**
         * Continuation for requestAppSetId, given the manager as that. On success it caches the
         * result, forwards the ID to the device ID updater and then passes the ID to onSuccess. On
         * failure it passes the task's exception to onError, or a new ManagerException when the
         * task carries none. A null callback is skipped.
         */
        private fun onAppSetIdLoaded(that:AppSetIdManager,onSuccess: ((String)-> Unit)?, onError: ((Throwable)-> Unit)?,task: Task<AppSetIdInfo>) {
            if (task.isSuccessful) {
                AuthenticationTracer.traceDebug(that, "appSetInfo info loaded ${task.result.id} / ${task.result.scope}")
            }

            AuthenticationTracer.traceLog(that, "appSetId loading success")

            if (task.isSuccessful) {
                that.appSetIdInfo = task.result
                val appSetId = task.result.id
                that.ssoDatabaseHelper.updateDeviceId(appSetId)

                onSuccess?.let {
                    it(that.appSetIdInfo!!.id)
                }
            } else {
                AuthenticationTracer.traceUnexpectedError(that,"unable to load appSetInfo",task.exception)
                onError?.let {
                    it(task.exception ?: ManagerException("unable to load appSetInfo").fillInStackTrace())
                }
            }
        }
    }

    /**
     * The first read with nothing in memory calls retrieveTrustId and keeps the result. If the
     * database returns null, every later read queries it again until a non-null value is set.
     */
    val cachedAppSetId: String?
        get() {
            var cachedAppSetId = cachedAppSetIdValue
            if (cachedAppSetId == null) {
                cachedAppSetId = ssoDatabase.retrieveTrustId()
                this.cachedAppSetIdValue = cachedAppSetId
            }

            return cachedAppSetId
        }

    /**
     * Set only by a successful fetch; once non-null it short-circuits both loading paths.
     */
    private var appSetIdInfo: AppSetIdInfo? = null

    // Loads the info synchronously, at most once a minute while none is cached
    @Synchronized
    fun loadAppSetIdInfo(): AppSetIdInfo? {
        // Example: an attempt at t=0 ms fails. A call at t=30000 returns null without fetching,
        // and a call at t=60001 retries.
        if (appSetIdInfo == null && (lastFetchTime==0L || System.currentTimeMillis() - lastFetchTime > TimeUnit.MINUTES.toMillis(1))) {
            // The timestamp is set before the attempt, so a failed fetch also starts the
            // one-minute wait.
            lastFetchTime = System.currentTimeMillis()

            var result: AppSetIdInfo? = null
            try {
                val appSetIdClient = AppSet.getClient(application)

                // Tasks.await blocks the calling thread until the task ends. Called on the main
                // thread it throws, and the catch below turns that into a null result.
                result = Tasks.await(appSetIdClient.appSetIdInfo)
                // Only blocks if the task has not yet completed.
                this.appSetIdInfo = result

                val appSetId = appSetIdInfo!!.id
                ssoDatabaseHelper.updateDeviceId(appSetId)
            } catch (e: Exception) {
                // Any failure is traced and swallowed; the method then returns null and
                // appSetIdInfo stays null.
                AuthenticationTracer.traceUnexpectedError(this,"unable to load appSetInfo",e)
            }

            return result
        }
        return appSetIdInfo
    }

    fun requestAppSetId(onSuccess: ((String)-> Unit)?, onError: ((Throwable)-> Unit)?) {
        // No throttle here: every call made while nothing is cached starts a new request, and
        // calls are not synchronized.
        if (appSetIdInfo == null) {
            try {
                AuthenticationTracer.traceLog(this, "appSetId loading")

                val appSetIdClient = AppSet.getClient(application)
                // continueWith without an executor runs the continuation on the main thread, so
                // both callbacks run there.
                appSetIdClient.appSetIdInfo.continueWith {
                    onAppSetIdLoaded(this, onSuccess, onError, it)
                }
            }
            catch (e:Exception) {
                // Only exceptions thrown while starting the request arrive here; a failed task is
                // reported through onAppSetIdLoaded instead.
                AuthenticationTracer.traceUnexpectedError(this,"unable to load appSetInfo",e)
                onError?.let{
                    it(e)
                }
            }
        } else {
            // When the info is already cached, the ID is delivered synchronously on the caller's
            // thread.
            onSuccess?.let {
                it(appSetIdInfo!!.id)
            }
        }
    }

    fun getAppSetIdInfo() : AppSetIdInfo?{
        return appSetIdInfo
    }

    private var cachedAppSetIdValue: String? = null

    /**
     * Changes only the in-memory value; unlike storeAppSetId, it does not write to the database.
     */
    fun setCachedAppSetId(value: String?) {
        cachedAppSetIdValue = value
    }

    /**
     * Epoch milliseconds of the last synchronous fetch attempt; 0 means none has been made.
     */
    private var lastFetchTime = 0L

    fun reset() {
    }

    fun storeAppSetId(appSetId: String?) {
        // Equal values, including two nulls, skip the database write.
        if (cachedAppSetIdValue != appSetId) {
            cachedAppSetIdValue = appSetId
            ssoDatabase.updateTrustId(appSetId)
        }
    }
}
