/*
 * Runs one of two jobs picked by dispatchId: reporting whether a Room database is open, or
 * carrying out the whole startup of a Kernel2. Startup checks permissions and the internal files
 * folder, then branches on the safe-mode state. In DISABLED or SAFE_MODE it runs version-upgrade
 * migrations, records the current version, and builds the component graph in dependency order:
 * plugins, licence settings, configuration manager, API clients, worker, task manager, manager
 * registry, KPI writer and telemetry context. Each piece is stored on the kernel before later
 * steps read it back, and the permission and folder failures report status 0 with onProgress(4).
 */
package app.kernel

import alerting.log.LogUtils
import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import androidx.room.RoomDatabase
import app.agent.info.ClusterIdResolver
import app.config2.ConfigLoader
import app.error.TestCodeException
import app.kpi2.ApiClientSet
import app.kpi2.AppDatabases
import app.kpi2.ConfigurationManager2
import app.kpi2.Counter
import app.kpi2.CrashlyticsWrapper
import app.kpi2.DatabaseMigrator
import app.kpi2.FirebaseInitializer
import app.kpi2.Kernel2
import app.kpi2.KernelWorker
import app.kpi2.KpiRecorder
import app.kpi2.KpiSpoolFolders
import app.kpi2.LicenceSettings
import app.kpi2.LicenseStore
import app.kpi2.LockPool
import app.kpi2.ManagerRegistry2
import app.kpi2.ObservableSingleton
import app.kpi2.KpiFileFilter
import app.kpi2.PendingKpiContext
import app.kpi2.PluginList
import app.kpi2.SessionRegistry
import app.kpi2.ShutdownTask
import app.kpi2.TaskManager
import app.kpi2.PersistedTaskRunner
import app.kpi2.TelemetryContext
import app.kpi2.Registry
import com.getkeepsafe.relinker.ReLinker
import mode.OperatingMode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin
import com.v3d.zalveren.internal.plugin.Plugin
import privacy.anonymous.AnonymousFilter2
import java.io.IOException

private const val LOG_TAG = "Kernel"

/**
 * Invoked with no arguments. When dispatchId is 0, target is cast to RoomDatabase and a Boolean is
 * returned. Any other value casts target to Kernel2, runs initialization and returns null.
 */
class AnalyticsScope(val target: Any?, val dispatchId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (dispatchId) {
            0 -> {
                // Refresh is allowed only while the database is open (Room keeps its driver-mode
                // exception internal; the app's databases use the open-helper mode)
                val database = target as RoomDatabase
                return database.isOpenInternal
            }
            else -> {
                val kernel = target as Kernel2
                // helper is the Context used for the internal files folder and its baseContext for
                // external storage, while kernel.applicationContext is used for everything built
                // after the safe-mode check.
                val context = kernel.helper

                // Startup aborts here before touching storage: the kernel gets status 0 and
                // onProgress(4) is sent if a configuration listener exists, the same pair used
                // when the files folder can't be created.
                if (!kernel.deviceInfo.hasPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK)) {
                    LogUtils.logInfo(
                        LOG_TAG, "Missing INTERNET and WAKE_LOCK permission to run, SDK stop now"
                    )

                    kernel.setStatus(0)

                    kernel.configuration?.onProgress(4)
                    return null
                }

                val folder = context.filesDir
                LogUtils.logDebug(LOG_TAG, "Init folders ($folder)")
                // mkdirs is tried only when the folder is missing, and a failed create is fatal
                // for startup, unlike the external folder below.
                if (!folder.exists()) {
                    if (!folder.mkdirs()) {
                        LogUtils.logInfo(LOG_TAG, "Can't create folder $folder, SDK stop now")

                        kernel.setStatus(0)

                        kernel.configuration?.onProgress(4)
                        return null
                    }
                }

                try {
                    // Any exception from getExternalFilesDir is turned into a TestCodeException so
                    // the outer catch logs it as a warning and startup carries on; a null result
                    // or a failed mkdirs also only logs, so external storage is optional.
                    val external = try {
                        context.baseContext.getExternalFilesDir("vallelix")
                    } catch (e: Exception) {
                        throw TestCodeException(10002, "Failed to get External Files Dir")
                    }
                    LogUtils.logDebug(LOG_TAG, "Init folders ($external)")
                    if (external != null) {
                        if (!external.exists()) {
                            if (!external.mkdirs()) {
                                LogUtils.logWarning(LOG_TAG, "Can't create folder $external")
                            }
                        }
                    } else {
                        LogUtils.logWarning(LOG_TAG, "No External Storage Found")
                    }
                } catch (e: TestCodeException) {
                    LogUtils.logWarning(LOG_TAG, e.localizedMessage)
                }

                // Only DISABLED and SAFE_MODE build the full component graph; LIMITED_MODE
                // releases the kernel, and any other state returns null without changing status or
                // calling the configuration listener.
                when (kernel.safeMode.getState()) {
                    OperatingMode.DISABLED, OperatingMode.SAFE_MODE -> {
                        LogUtils.logInfo(
                            LOG_TAG, "initializeInternal(" + kernel.safeMode.getState() + ")"
                        )
                        val applicationContext: Context = kernel.applicationContext

                        // Compare the stored SDK version with the current one
                        val lastVersion = kernel.killProtectionPrefs.getInt("com.v3d.vallelix.SDK_VERSION_SHARED_PREF", -1)
                        LogUtils.logDebug(LOG_TAG, "checkSdkVersion old = $lastVersion, new = 909030019")
                        // isUpgrade is true both on a first run, where the preference is missing
                        // and reads -1, and whenever the stored version differs from 909030019,
                        // the value written back after the migrations.
                        val isUpgrade = lastVersion != 909030019

                        if (isUpgrade) {
                            val sharedPreferences = kernel.baseContext
                                .getSharedPreferences("com.v3d.vallelix.user_prefs", 0)
                            val baseContext: Context? = kernel.baseContext
                            kernel.safeMode.deactivateSafeMode2()

                            // The thresholds below are checked independently, so an old install
                            // runs every step that applies to it: lastVersion 901000000 skips the
                            // first two blocks, migrates CubeDatabase.db and deletes the KPI
                            // files, while -1 only seeds data_collect_enabled because each
                            // file-touching step also requires lastVersion != -1.
                            if (lastVersion < 800010006) {
                                if (lastVersion != -1) {
                                    // Throwing here leaves the stored version unchanged, since the
                                    // write below is never reached, so the migration is attempted
                                    // again on the next start.
                                    if (baseContext == null) {
                                        throw IllegalArgumentException("Given context is null")
                                    }
                                    // The sqlcipher native library is loaded through ReLinker
                                    // before the five databases are migrated by file name.
                                    ReLinker.loadLibrary(baseContext, "sqlcipher")
                                    DatabaseMigrator.migrateToSqlCipher(baseContext, "SDKCubeDatabase.db")
                                    DatabaseMigrator.migrateToSqlCipher(baseContext, "messages.db")
                                    DatabaseMigrator.migrateToSqlCipher(baseContext, "kpis.db")
                                    DatabaseMigrator.migrateToSqlCipher(baseContext, "technicals.db")
                                    DatabaseMigrator.migrateToSqlCipher(baseContext, "task_manager.db")
                                }
                                // The collection flag is written only when absent, defaulting to
                                // kernelConfig.dataCollect, so a value the user already stored
                                // survives the upgrade; commit writes it synchronously.
                                if (sharedPreferences != null &&
                                    !sharedPreferences.contains("data_collect_enabled")
                                ) {
                                    sharedPreferences.edit()
                                        .putBoolean("data_collect_enabled", kernel.kernelConfig.dataCollect)
                                        .commit()
                                }
                            }

                            // Installs below this threshold drop the stored configuration file; on
                            // every upgrade it is deleted again further down before
                            // copyConfigurationFile is called.
                            if (lastVersion != -1 && lastVersion < 900000000) {
                                ConfigLoader.getConfigFile(baseContext).delete()
                            }

                            if (lastVersion != -1 && lastVersion < 901070014) {
                                if (baseContext == null) {
                                    throw IllegalArgumentException("Given context is null")
                                }
                                ReLinker.loadLibrary(baseContext, "sqlcipher")
                                DatabaseMigrator.migrateToSqlCipher(baseContext, "CubeDatabase.db")
                            }

                            // KPI files matched by KpiFileFilter in the internal files folder are
                            // removed, and a file that can't be deleted now is scheduled for
                            // deletion when the JVM exits.
                            if (lastVersion != -1 && lastVersion < 905000027) {
                                val files = kernel.applicationContext.filesDir.listFiles(KpiFileFilter())
                                if (files != null) {
                                    for (file in files) {
                                        if (!file.delete()) {
                                            file.deleteOnExit()
                                        }
                                    }
                                }
                            }
                        }

                        // The current version is recorded only after all upgrade steps return, and
                        // apply writes it asynchronously; any exception above leaves the old value
                        // so the same steps run on the next start.
                        kernel.killProtectionPrefs.edit().putInt("com.v3d.vallelix.SDK_VERSION_SHARED_PREF", 909030019).apply()

                        val databasesContext = applicationContext.applicationContext
                        // The process-wide AppDatabases instance is created at most once under its
                        // lock; getInstance reads it later to reach the task database.
                        synchronized(AppDatabases.lock) {
                            if (AppDatabases.instance == null) {
                                Thread.currentThread().name
                                AppDatabases.instance = AppDatabases(databasesContext)
                            }
                        }

                        // Instantiate each configured plugin class through its (Context) constructor
                        val plugins = ArrayList<Any>()
                        // Each configured name is cast to String and loaded by reflection; a class
                        // that fails to load or construct is logged and skipped, and one that
                        // builds but is not a Plugin becomes null through as? and is dropped
                        // without a log.
                        for (item in kernel.kernelConfig.plugins) {
                            val className = item as String
                            val plugin = try {
                                Class.forName(className).getConstructor(Context::class.java)
                                    .newInstance(applicationContext) as? Plugin
                            } catch (e: ReflectiveOperationException) {
                                LogUtils.logError(
                                    "PluginLoader",
                                    "Failed to add plugin with class name '$className' with error: " +
                                            "${e.localizedMessage} / ${e.stackTraceToString()}"
                                )
                                null
                            }
                            if (plugin != null) {
                                plugins.add(plugin)
                            }
                        }
                        LogUtils.logVerbose("PluginLoader", "Loaded ${plugins.size} plugin(s)")
                        val pluginsList = PluginList(plugins)

                        val settings = LicenceSettings(
                            applicationContext, kernel.kernelConfig
                        )

                        val store = LicenseStore(applicationContext, settings)

                        if (Registry.instance == null) {
                            val registry = Registry()
                            HashMap<Any, Any>()
                            Registry.instance = registry
                        }

                        val identifierResolver = ClusterIdResolver(
                            applicationContext, kernel.kernelConfig.multiAppMode, kernel.deviceInfo, settings, store, kernel
                        )

                        val portal = ObservableSingleton.getInstance()
                        val looper = kernel.handler.looper

                        // The same Counter, starting at 15, is handed to both
                        // ConfigurationManager2 and ManagerRegistry2.
                        val counter = Counter()
                        counter.value = 15

                        // First plugin of type `ConfigurationPlugin`, if any
                        val configurationPlugins = pluginsList.filterElements(ConfigurationPlugin::class.java)
                        // Only the first ConfigurationPlugin in load order is passed on; later
                        // ones are ignored, and null is passed when there are none.
                        val configurationPlugin = if (!configurationPlugins.isEmpty())
                            configurationPlugins[0] as ConfigurationPlugin else null

                        val settingsProvider = ConfigurationManager2(
                            applicationContext,
                            looper,
                            settings,
                            store,
                            kernel.kernelConfig,
                            kernel.dispatcher,
                            kernel.consumerType,
                            Kernel2.sdkInitialized,
                            kernel.notification,
                            counter,
                            configurationPlugin,
                            portal
                        )

                        // The manager must be stored on the kernel before the upgrade step and the
                        // config read below, since both fetch it back through
                        // kernel.settingsProvider.
                        kernel.settingsProvider = settingsProvider

                        portal.addObserver(settingsProvider)

                        // On upgrade the configuration file is deleted and recopied; an
                        // IOException from the copy is swallowed, so startup continues with
                        // whatever currentState then holds.
                        if (isUpgrade) {
                            val provider = kernel.settingsProvider
                            ConfigLoader.getConfigFile(provider.context).delete()
                            try {
                                provider.copyConfigurationFile(null)
                            } catch (e: IOException) {
                            }
                        }

                        // Get config information
                        val config = kernel.settingsProvider.currentState
                        val server = config.config

                        // The API client set built from the current server config becomes
                        // kernel.scheduler, and its customerService is the server handed to
                        // KernelWorker.
                        val apiClientSet = ApiClientSet(server, kernel.kernelConfig, settings)

                        kernel.scheduler = apiClientSet
                        val kernelServer = apiClientSet.customerService
                        val kernelThreadLooper = kernel.kernelThread.looper

                        val worker = KernelWorker(
                            applicationContext,
                            settings,
                            store,
                            kernel,
                            kernelThreadLooper,
                            kernelServer
                        )

                        // The worker is stored as kernel.dqaInfo, which the Crashlytics step and
                        // ManagerRegistry2 read back.
                        kernel.dqaInfo = worker

                        val provider = kernel.settingsProvider

                        // === KPI REQUESTS ===
                        synchronized(KpiRecorder.LOCK) {
                            // The recorder is created once per process under its lock, subscribed
                            // to the configuration manager and seeded with the current state;
                            // later startups keep that first recorder and its first subscription.
                            if (KpiRecorder.instance == null) {
                                val recorder = KpiRecorder()
                                provider.addObserver(recorder)
                                recorder.currentCampaignInfo = config
                                KpiRecorder.instance = recorder
                            }
                        }

                        // This relies on the AppDatabases block above having run, since
                        // getInstance supplies the task database.
                        val manager = AppDatabases.getInstance().settings.taskDb

                        val taskManager = TaskManager(
                            manager,
                            applicationContext,
                            kernel.settingsProvider,
                            kernel.deviceInfo,
                            kernel.consumerType,
                            kernel.handler
                        )

                        kernel.pluginManager = taskManager

                        // If the SDK version changed, clear all tasks
                        if (isUpgrade) {
                            taskManager.clearAllTasks()
                        }

                        // Crashlytics is used only when Firebase returns an app with a Crashlytics
                        // component; the user id is set only for a non-null saved dqaId, and the
                        // server config root is stored under PORTAL_URL.
                        val firebaseApp = FirebaseInitializer(applicationContext).initializeFirebase()
                        val crashlytics = firebaseApp?.get(FirebaseCrashlytics::class.java)?.let {
                            CrashlyticsWrapper(it)
                        }

                        if (crashlytics != null) {
                            val userId = kernel.dqaInfo.settings.loadSettings().dqaId
                            if (userId != null) {
                                crashlytics.crashlytics.setUserId(userId)
                            }
                            val portalId = config.config.root.toString()
                            portalId?.also { crashlytics.crashlytics.setCustomKey("PORTAL_URL", it) }
                        }

                        // One LockPool is shared by ManagerRegistry2 and TelemetryContext; the
                        // kernel thread's looper drives KPI work, while the handler's looper goes
                        // to the configuration manager and TelemetryContext.
                        val kpiLock = LockPool()
                        val kpiSpool = KpiSpoolFolders.spoolerDir(applicationContext)
                        val persistence = PendingKpiContext(kpiSpool, applicationContext)
                        val kpiLooper = kernel.kernelThread.looper
                        val sessionRegistry = SessionRegistry(applicationContext)
                        val dqaInfo = kernel.dqaInfo
                        val scheduler = kernel.scheduler
                        val configFile = settingsProvider.loader
                        // The registry takes nearly every earlier piece, so it is built only once
                        // the worker, task manager and scheduler exist; settingsProvider fills two
                        // argument slots and the kernel three.
                        val providerManager = ManagerRegistry2(
                            applicationContext, kernel.kernelConfig, kpiLooper,
                            kpiLock, sessionRegistry, dqaInfo, settingsProvider,
                            identifierResolver, taskManager, scheduler,
                            configFile, kernel, kernel,
                            kernel, kernel.dispatcher, counter,
                            settingsProvider, persistence, kernel.helper,
                            pluginsList
                        )

                        kernel.registry = providerManager
                        // The state monitor, when present, receives the registry only now because
                        // the registry did not yet exist when the configuration manager was built.
                        settingsProvider.stateMonitor?.managerRegistry = providerManager

                        // The anonymity filter is built from kernelConfig and handed only to the
                        // KPI writer.
                        val anonymousFilter = AnonymousFilter2(
                            kernel.kernelConfig.nonAnonymizedFields, kernel.kernelConfig.anonymous
                        )

                        val writer = KpiSpoolFolders(
                            applicationContext,
                            identifierResolver,
                            worker,
                            persistence,
                            anonymousFilter
                        )

                        // The registry, its provider manager, the shared lock, scheduler, writer,
                        // plugins, loopers and the HTTP encryption and KPI compression flags are
                        // gathered into one context for the task runner.
                        val kernelContext = TelemetryContext(
                            applicationContext,
                            kernel.kernelConfig,
                            providerManager,
                            providerManager.getProviderManager(),
                            kpiLock,
                            scheduler,
                            writer,
                            provider,
                            pluginsList,
                            looper,
                            kernel.dispatcher,
                            kernel.kernelConfig.httpEncryption,
                            kernel.kernelConfig.kpiCompression
                        )

                        // The runner is attached last because it needs the TelemetryContext, which
                        // itself depends on the task manager through the registry.
                        taskManager.taskRunner = PersistedTaskRunner(
                            taskManager.taskStore,
                            taskManager.taskDispatcher,
                            taskManager.statistics,
                            kernelContext,
                            taskManager.taskQueue,
                            taskManager.database,
                            taskManager.configSettings
                        )

                        // Prints the pending jobs list from the TaskManager
                        val jobScheduler = taskManager.context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
                        jobScheduler?.allPendingJobs?.forEach { job ->
                            LogUtils.logVerbose(
                                "ACME-TASK-MANAGER",
                                "Initialize TaskManager , Found Pending Job : ${job.id}" +
                                        " latency min = ${job.minLatencyMillis}" +
                                        " latency max = ${job.maxExecutionDelayMillis}" +
                                        " isPersisted? : ${job.isPersisted}"
                            )
                        }

                        // Status 20 and onCompleted are reached only when every step above
                        // finished without throwing.
                        kernel.setStatus(20)
                        kernel.configuration?.onCompleted()
                        return null
                    }

                    // Limited mode sets status 0, calls prepare, runs ShutdownTask timed under the
                    // label Kernel::release, then reports onProgress(3).
                    OperatingMode.LIMITED_MODE -> {
                        LogUtils.logInfo(LOG_TAG, "initInternalLimitedMode()")

                        kernel.setStatus(0)

                        kernel.prepare()

                        // Holding the kernel's monitor keeps the release from overlapping other
                        // code synchronized on the same kernel.
                        synchronized(kernel) {
                            LogUtils.timed("Kernel::release", ShutdownTask(kernel))
                        }

                        kernel.configuration?.onProgress(3)
                        return null
                    }

                    else -> return null
                }
            }
        }
    }
}
