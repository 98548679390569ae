package app.monitor

import alerting.log.LogUtils.logVerbose
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Communicating the result of some analysis or processing to a UI, notification or callback.
 */
abstract class MonitorBase<C : Callback2> {
    /**
     * The unique tag used to identify this class type in logs.
     */
    val TAG : String = javaClass.simpleName

    /**
     * Named after TAG and started only by the context-only constructor.
     */
    private val handlerThread = HandlerThread(TAG)

    /**
     * Context related to this object.
     */
    val context : Context

    /**
     * Thread to use to post to the manager's thread.
     */
    val handler : Handler

    /**
     * Executor to handle multi threaded operations.
     */
    val executor : ExecutorService

    /**
     * Insertion order is kept and duplicates are rejected, so adding the same callback twice
     * returns false.
     */
    private var _callbacks: HashSet<C> = LinkedHashSet()

    /**
     * List of callbacks that need to be called from this monitor.
     */
    val callbacks : Set<C> get() = _callbacks.toSet()

    /**
     * Called at the end of this monitor's life. You should stop any operations and clean up any resources.
     */
    fun release() {
        // quitSafely lets messages already due run first and does nothing if the thread was never
        // started, as with the injected-handler constructor.
        handlerThread.quitSafely()
        executor.shutdownNow()
    }

    /**
     * Returns a list of dangerous permissions required for this processor to operate.
     */
    open fun requiredPermissions(): List<String> {
        return listOf()
    }

    /**
     * Returns a list of dangerous permissions that are not all required, but at least one from this list is required.
     */
    open fun anyOfPermissions(): List<String> {
        return listOf()
    }

    /**
     * Enables verifications for required features.
     */
    open fun hasRequiredFeatures(): Boolean {
        return true
    }

    /**
     * Whether this monitor has the required dangerous permissions.
     */
    fun hasRequiredPermissions(): Boolean {
        // Every required permission must be granted. One missing one fails the whole check.
        for (permission in requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        val anyOf = anyOfPermissions()
        // An empty list adds no constraint. Otherwise at least one listed permission must be
        // granted.
        if (anyOf.isNotEmpty()) {
            for (permission in anyOf) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Default monitor execution automatically starts/stops by checking if the required permissions are set.
     * Override this method to force other launch criteria.
     */
    open fun canStart(): Boolean {
        // Starts only from the stopped state, so start and soft reboot never both apply in one
        // pass.
        return !running && hasRequiredPermissions() && callbacks.isNotEmpty()
    }

    /**
     * Normally true if the monitor is running but should be stopped.
     */
    fun canStop(): Boolean {
        // Stops once the last callback is gone or the required permissions are missing.
        return running && (callbacks.isEmpty() || !hasRequiredPermissions())
    }

    /**
     * Normally true if the monitor is running but needs a soft reboot.
     */
    open fun needSoftReboot(): Boolean {
        return false
    }

    /**
     * Compatible only with [onPermissionsChanged].
     */
    private fun canSoftReboot(): Boolean {
        return running && needSoftReboot()
    }

    /**
     * Add a callback
     */
    open fun addCallback(callback: C) : Boolean {
        // Same lock as the @Synchronized start/stop methods. The nested call re-enters it safely.
        synchronized(this) {
            logVerbose(TAG, "Adding callback $callback to $this")
            val result = _callbacks.add(callback)
            // Only a newly added callback can start monitoring. In practice that is the first one.
            if (result && canStart()) {
                startMonitoring()
            }
            return result
        }
    }

    /**
     * Remove a callback
     */
    open fun removeCallback(callback: C) : Boolean {
        synchronized(this) {
            logVerbose(TAG, "Removing callback $callback to $this")
            val result = _callbacks.remove(callback)
            // Removing the last callback stops a running monitor.
            if (result && canStop()) {
                stopMonitoring()
            }
            return result
        }
    }

    /**
     * Called after permissions have changed.
     *
     * If permissions are still NOT granted, this is the chance to disable the monitoring tasks.
     */
    open fun onPermissionsChanged() {
        // Checks run in order. Start applies only when stopped, soft reboot only when running, and
        // stop only when no callbacks remain or permissions are missing.
        synchronized(this) {
            if (canStart()) {
                startMonitoring()
            }
            else if (canSoftReboot()) {
                softReboot()
            }
            else if (canStop()) {
                stopMonitoring()
            }
        }
    }

    /**
     * May be true if this monitor is active. Controls whether a monitor should call [stop]/[softReboot].
     * If you manipulate this variable manually, the chance is high you will cause problems.
     */
    var running = false

    /**
     * Called from [onPermissionsChanged] when the running monitor needs a soft reboot.
     */
    open fun softReboot() {}

    /**
     * Called to start monitoring data.
     */
    abstract fun start()

    /**
     * After this call all connections that may exist must be stopped.
     * Reception/reporting of any result from this object must stop immediately.
     */
    abstract fun stop()

    /**
     * Start monitoring.
     */
    @Synchronized
    fun startMonitoring() {
        // Set before start() so any re-entrant canStart sees the monitor as running.
        running = true
        logVerbose(TAG, "Starting $this")
        start()
        logVerbose(TAG, "Started $this")
    }

    /**
     * Stop monitoring.
     */
    @Synchronized
    fun stopMonitoring() {
        logVerbose(TAG, "Stopping $this")
        stop()
        logVerbose(TAG, "Stopped $this")
        // Cleared only after stop() returns.
        running = false
    }

    /**
     * Create a new monitor using the given handler and executor.
     *
     * @param context Context
     *
     * @param handler Thread to use to post to the manager's thread.
     *
     * @param executor Executor to handle multi threaded operations.
     */
    constructor(context: Context, handler: Handler, executor: ExecutorService) {
        this.context = context
        this.handler = handler
        this.executor = executor
    }

    /**
     * Create a new monitor with a handler on its own thread and a single thread executor.
     *
     * @param context Context
     *
     */
    constructor(context: Context) {
        this.context = context
        // The thread must run before its looper exists. The handler then posts onto it.
        handlerThread.start()
        this.handler = Handler (handlerThread.looper)
        // Tasks run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor()
    }

    /**
     * Shortcut to posting [runnable] on the manager's thread.
     */
    fun post(runnable: Runnable, tag : String = "") {
        logVerbose(TAG, "[$tag] Will post on $handler")
        // Avoiding posting on a thread that's quitting safe
        if (handler.looper.thread.isAlive) {
            handler.post(runnable)
        }
    }
}
