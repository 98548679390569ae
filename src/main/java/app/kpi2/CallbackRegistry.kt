/*
 * Keeps a map from numeric callback ids to callback objects, and a TaskScheduler2 that is given
 * this registry as a back-reference. createCallback holds the map's lock while it reads a task
 * from a fixed slot of serviceContainer.tasks. For some ids it wraps that task in a proxy; for the
 * rest it stores a stub that is never handed the task. alertCallbacks2 records the newest alert
 * state and posts a CallbackNotifier to the main thread. isServiceConnected judges the connection
 * from the primary task's binder and status.
 */
package app.kpi2

import alerting.log.LogUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.services.proxy.*
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import managers.AuxiliaryManagerService
import zalveren.ConnectionListener

class CallbackRegistry(context: Context, isTankTop: Boolean) {
    /**
     * Bound to the main looper, so every CallbackNotifier posted by alertCallbacks2 runs on the UI
     * thread, whichever thread made the call.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val lastAlertState: AtomicInteger = AtomicInteger(-1)
    @JvmField
    val serviceContainer: TaskScheduler2
    @JvmField
    val callbacks: HashMap<Int?, Any> = HashMap(10)

    /**
     * Connection listeners waiting for the service; CallbackNotifier tells each one once, then
     * empties the map.
     */
    @JvmField
    val listeners: ConcurrentHashMap<ConnectionListener, Any> = ConcurrentHashMap<ConnectionListener, Any>()

    /**
     * Runs after the property initializers above it, so mainHandler, callbacks and listeners
     * already exist when TaskScheduler2 receives this.
     */
    init {
        serviceContainer = TaskScheduler2(context, isTankTop, this)
    }

    /**
     * An id outside the listed cases leaves the map unchanged. The nullable casts let an empty
     * slot through, giving a proxy with a null reference, while a slot holding another type throws
     * ClassCastException.
     */
    fun createCallback(callbackId: Int) {
        // Warning, this code is synchronized
        synchronized(callbacks) {
            // Ids do not map to task slots by one formula: 100 reads slot 1, 200 reads slot 3, 400
            // reads slot 2, 1250 reads slot 14 and 1300 reads slot 13.
            when (callbackId) {
                100 -> {
                    val aimService = serviceContainer.tasks.get(1) as AgentInformationManager?
                    val proxy = AgentInfoProxy()
                    proxy.client = aimService
                    callbacks.put(callbackId, proxy)
                }

                200 -> {
                    val debugService = serviceContainer.tasks.get(3) as DebugManagerService?
                    callbacks.put(callbackId, ServiceEnabledStubB())
                }

                300 -> {
                    val upService = serviceContainer.tasks.get(4) as UserPreferencesManager?
                    val userPrefs = UserPrefsProxy()
                    userPrefs.userPrefs = upService
                    callbacks.put(callbackId, userPrefs)
                }

                400 -> {
                    val asService = serviceContainer.tasks.get(2) as AgentSettingsService?
                    callbacks.put(callbackId, ServiceEnabledStubD())
                }

                500 -> {
                    val imService = serviceContainer.tasks.get(5) as MessageManagerService?
                    callbacks.put(callbackId, ServiceEnabledStubE())
                }

                600 -> {
                    val kmService = serviceContainer.tasks.get(6) as ResultManagerService?
                    callbacks.put(callbackId, ServiceEnabledStubF())
                }

                700 -> {
                    val rmService = serviceContainer.tasks.get(7) as SurveyManager?
                    callbacks.put(callbackId, ServiceEnabledStubH())
                }

                800 -> {
                    val tmService = serviceContainer.tasks.get(8) as TicketManagerService?
                    val proxy = TicketManagerProxy()
                    proxy.ticketManager = tmService
                    callbacks.put(callbackId, proxy)
                }

                900 -> {
                    val ocService = serviceContainer.tasks.get(9) as OnClickService?
                    val onClickCallback = ServiceEnabledStubI()
                    LinkedHashMap<Any?, Any?>(4)
                    val mainLooper = Looper.getMainLooper()
                    Handler(mainLooper)
                    WeakReference<Any?>(null)
                    WeakReference<Any?>(null)
                    callbacks.put(callbackId, onClickCallback)
                }

                1000 -> {
                    val pmService = serviceContainer.tasks.get(10) as PermissionManagerService?
                    val permissionsProxy = PermissionManagerProxy()
                    permissionsProxy.permissionManager = pmService
                    callbacks.put(callbackId, permissionsProxy)
                }

                1100 -> {
                    val uiDataCallback = ServiceEnabledStubJ()
                    val dsService = serviceContainer.tasks.get(11) as UserInterfaceDataService?
                    callbacks.put(callbackId, uiDataCallback)
                }

                1200 -> {
                    val alertingCallback = ServiceEnabledStubL()
                    val parManager = serviceContainer.tasks.get(12) as AlertingManagerClient?
                    callbacks.put(callbackId, alertingCallback)
                }

                1250 -> {
                    val source = DelegatingSource()
                    source.source = serviceContainer.tasks.get(14) as AuxiliaryManagerService?
                    callbacks.put(callbackId, source)
                }

                1300 -> {
                    val signalStrengthListener = ServiceEnabledStubM()
                    val signalService = serviceContainer.tasks.get(13) as DeviceInfoManagerService?
                    callbacks.put(callbackId, signalStrengthListener)
                }

                1400 -> {
                    // Unlike the other branches, this cast is to a non-null type, so an empty slot
                    // throws here instead of storing a provider with a null reference.
                    val informationService = serviceContainer.tasks.get(15) as InformationService
                    val provider = InformationApiCallback()
                    provider.informationManager = informationService
                    callbacks.put(callbackId, provider)
                }
            }
        }
    }

    /**
     * The state is stored before the notifier is posted, so anything that reads lastAlertState
     * sees the new value before the notifier runs. Each call posts its own notifier.
     */
    fun alertCallbacks2(alertState: Int) {
        LogUtils.logVerbose("OREO", "alertCallbacks()")
        // Store alert state
        lastAlertState.set(alertState)

        val callbackNotifier = CallbackNotifier(this, alertState)
        mainHandler.post(callbackNotifier)
    }

    /**
     * Indicates if the service is connected or not
     *
     * @return *true* if connected, *false* otherwise
     */
    fun isServiceConnected(): Boolean {
        // Returns true only when the binder exists, is alive, and the status is 2, 3 or 4.
        // getStatus is called again for each comparison, so the status is read up to three times.
        val coreApi = serviceContainer.getPrimaryTask()
        val binder = coreApi.binder
        return binder != null && binder.isBinderAlive
                && (coreApi.getStatus() == 3 || coreApi.getStatus() == 2
                || coreApi.getStatus() == 4)
    }

    companion object {
        /**
         * Starts null and is not assigned anywhere in this class.
         */
        @JvmField
        var instance: CallbackRegistry? = null

        /**
         * A shared monitor object; this class never synchronizes on it itself.
         */
        @JvmField
        val lock: Any = Any()
    }
}
