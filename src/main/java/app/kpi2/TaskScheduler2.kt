/*
 * Builds an ordered list of sixteen ServiceBinder tasks during construction, all sharing one
 * RetryPolicy and one UtilityHolder, then loads the sqlcipher native library and prepares the
 * app's databases. startTasks binds every task whose connection state is still 0 to
 * EQualOneService, naming the task in the intent action and making this scheduler its connection
 * group. Failed binds and finish reports come back through onTaskFinished, which updates
 * runningTasks and hands control to the CallbackRegistry once that set is empty.
 */
package app.kpi2

import alerting.log.LogUtils
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.getkeepsafe.relinker.ReLinker
import com.v3d.zalveren.inpc.server.EQualOneService
import managers.AuxiliaryManagerService
import privacy.anonymous.AnonymousFilter2
import database.DatabaseHelper

class TaskScheduler2(context: Context, debug: Boolean, manager: CallbackRegistry) {

    /**
     * The order is fixed by the explicit indices below. add(k) needs k no greater than the current
     * size, and a smaller k shifts later tasks, so a new task goes at the next free index; index 0
     * must stay CoreApiService for getPrimaryTask.
     */
    val tasks = ArrayList<ServiceBinder>()
    /**
     * Keyed by task class name and guarded by synchronizing on the set itself.
     */
    val runningTasks = HashSet<String>()
    val engine = manager
    val baseWrapper: BaseWrapper
    val referenceHolder: ReferenceHolder

    init {
        val monitoring = UtilityHolder()
        // These two instances are passed to every task constructed below, so all tasks share them.
        val retryPolicy = RetryPolicy()

        /***** ADD MANAGERS BELOW *****/
        var task: ServiceBinder
        tasks.add(0, CoreApiService(context, retryPolicy, monitoring, debug))

        task = AgentInformationManager(context, retryPolicy, monitoring).apply {
            listener = AgentInformationManager.EMPTY_LISTENER
            holder = AgentInformationManager.EMPTY_HOLDER
        }
        tasks.add(1, task)
        tasks.add(2, AgentSettingsService(context, retryPolicy, monitoring))
        task = DebugManagerService(context, retryPolicy, monitoring).apply {
            activeHandler = DebugManagerService.defaultState
            pendingHandler = DebugManagerService.fallbackState
        }
        tasks.add(3, task)
        val prefsHolder = PrefsHolder().apply {
            prefs = context.getSharedPreferences(
                "com.v3d.vallelix.user_prefs",
                Context.MODE_PRIVATE
            )
        }
        task = UserPreferencesManager(context, retryPolicy, monitoring).apply {
            handle = prefsHolder
        }
        tasks.add(4, task)
        task = MessageManagerService(context, retryPolicy, monitoring).apply {
            placeholder = MessageManagerService.EMPTY
        }

        tasks.add(5, task)
        tasks.add(6, ResultManagerService(context, retryPolicy, monitoring))
        tasks.add(7, SurveyManager(context, retryPolicy, monitoring))
        tasks.add(8, TicketManagerService(context, retryPolicy, monitoring))

        task = OnClickService(context, retryPolicy, monitoring)
        Handler(Looper.getMainLooper())
        tasks.add(9, task)

        tasks.add(10, PermissionManagerService(context, retryPolicy, monitoring))

        task = UserInterfaceDataService(context, retryPolicy, monitoring)
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        UserInterfaceDataHub()
        tasks.add(11, task)

        tasks.add(12, AlertingManagerClient(context, retryPolicy, monitoring))
        tasks.add(13, DeviceInfoManagerService(context, retryPolicy, monitoring))
        tasks.add(14, AuxiliaryManagerService(context, retryPolicy, monitoring))
        tasks.add(15, InformationService(context, retryPolicy, monitoring))

        // The library is loaded before the database helpers below are created, and those helpers
        // are given the agent config's SQLCipher compatibility version.
        ReLinker.loadLibrary(context, "sqlcipher")

        // prepare databases
        KpiDatabaseHelper(context)
        // The raw resource id is looked up by name at run time; Android's getIdentifier returns 0
        // when no resource of that name exists.
        SurveyDatabaseHelper(
            context, "technicals.db", 2,
            context.resources.getIdentifier("ormlite_config_technicals_kpis", "raw", context.packageName),
            DatabaseConfig.get(), SdkConfig(context).cipherCompatibilityVersion
        )

        TaskDatabaseHelper(
            context, "task_manager.db", 3,
            context.resources.getIdentifier("ormlite_config_kpis", "raw", context.packageName),
            DatabaseConfig.get(), SdkConfig(context).cipherCompatibilityVersion
        )
        MessageDatabaseHelper(context, "messages.db", 8).writableDatabase

        // Both vals are assigned only here, after every database helper has been created, as
        // Kotlin requires for vals declared without an initializer.
        baseWrapper = BaseWrapper(context)
        referenceHolder = ReferenceHolder(context)

        SubscriptionResolver(
            context,
            AnonymousFilter2(emptyList(), false)
        )
    }

    fun startTasks() {
        for (task in tasks) {
            // Each task's backend must be a Context; anything else makes this cast throw
            // ClassCastException outside the try, which stops the loop for the remaining tasks.
            val ctx = task.backend as Context
            // Only a task in state 0 is bound, and it moves to 1 atomically first, so overlapping
            // startTasks calls do not bind the same task twice.
            if (task.connectionState.compareAndSet(0, 1)) {
                // Set before binding so that the failure paths below and later finish reports
                // reach this scheduler's onTaskFinished.
                task.connectionGroup = this
                val intent = Intent(ctx, EQualOneService::class.java)
                intent.action = task.getName2()
                try {
                    // When bindService returns false, the task is reported finished at once. An
                    // exception thrown here is logged and the task is reported finished as well.
                    if (!ctx.bindService(intent, task, Context.BIND_AUTO_CREATE)) {
                        task.connectionGroup.onTaskFinished(task)
                    }
                } catch (e: Exception) {
                    // catch errors
                    LogUtils.logError(
                        task.javaClass.simpleName,
                        "Failed to bind. Error: ${e.localizedMessage}"
                    )
                    task.connectionGroup.onTaskFinished(task)
                }
            }
        }
    }

    /**
     * Entries are keyed by class name, so two tasks of the same class share one entry. The
     * callbacks fire every time the set is found empty, including when the name was already
     * absent. Once every binder has gone, all tasks are bound again.
     */
    fun onTaskFinished(connector: ServiceBinder) {
        // The removal, the emptiness check and the restart all run under the set's lock, so a
        // concurrent finish waits until startTasks has returned.
        synchronized(runningTasks) {
            runningTasks.remove(connector.javaClass.name)
            if (runningTasks.size == 0) {
                engine.alertCallbacks2(1)
                engine.serviceContainer.startTasks()
            }
        }
    }

    /**
     * Relies on CoreApiService having been added at index 0; otherwise the cast throws
     * ClassCastException.
     */
    fun getPrimaryTask():CoreApiService = tasks[0] as CoreApiService

}
