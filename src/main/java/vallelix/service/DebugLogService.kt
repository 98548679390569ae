/*
 * Sets up SDK debug logging: at construction it makes a logs folder under the app files directory
 * and releases every logger already in the shared registry. If the configured level counts as
 * running, it then registers one new FileLogger at a mapped level. The same folder backs the
 * uploader, which setConfig triggers after closing the logger. It also backs the size query and
 * start, which empties it. stop wipes SDK databases, prefixed files, preferences, spooler and logs
 * between entering and leaving safe mode, then notifies the weakly held listener.
 */
package vallelix.service

import alerting.log.LogUtils
import alerting.log.LoggerRegistry
import android.content.Context
import android.os.Looper
import app.error.TestCodeException
import app.telephony.RemoteCallbackProxy
import app.upload.ProxyBinder
import event.model.EventType2
import java.io.File
import java.lang.ref.WeakReference
import logging.FileLogger
import alerting.log.LogLevels.LogLevel2
import app.kpi2.ApiClientSet
import app.kpi2.BaseManager
import app.kpi2.Callback2
import app.kpi2.CancellableExecutor
import app.kpi2.DebugManager
import app.kpi2.FileUtils
import app.kpi2.LogUploader
import app.kpi2.ManagerRegistry2
import app.kpi2.RetryPolicy
import app.kpi2.SafeMode

/**
 * registry supplies the spooler manager used by setListener. listenerRef is fired only at the end
 * of stop.
 */
class DebugLogService(context: Context, config: RetryPolicy, executor: CancellableExecutor,
    apiClients: ApiClientSet,
    val registry: ManagerRegistry2, listenerRef: WeakReference<Callback2>, looper: Looper) :
    BaseManager(context, config), DebugManager {
    /**
     * Null when the level did not count as running at construction or no logs folder was
     * available. setConfig then skips the close.
     */
    val fileLogger: FileLogger?
    val listenerRef: WeakReference<Callback2>

    /**
     * Null only when building the path or the folder threw. A mkdirs call that returns false still
     * leaves it set.
     */
    val logsDir: File?
    val uploader: LogUploader

    init {
        var tmpDir: File? = null
        try {
            tmpDir = File(context.filesDir.toString() + "/logs")
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            }
        } catch (e: Exception) {
            LogUtils.logWarning("SDK-LOG", e.getLocalizedMessage())
        }
        logsDir = tmpDir

        // Empties the shared registry before a logger is added, releasing each FileLogger found.
        // The inner block locks the same monitor, which the JVM lets the holding thread re-enter.
        synchronized(LoggerRegistry) {
            while (LoggerRegistry.loggers.isNotEmpty()) {
                val fileLogger2 = LoggerRegistry.loggers.first()
                synchronized(LoggerRegistry) {
                    LoggerRegistry.loggers.remove(fileLogger2)
                }
                (fileLogger2 as? FileLogger)?.release()
            }
        }
        var tmpLogger: FileLogger? = null
        // A file logger is created only while isRunning holds, that is, while level is
        // below 5.
        if (isRunning()) {
            val state = config.level

            // Finds the level entry whose value matches the configured one (0 when none does)
            var match = 0
            for (candidate in 1..6) {
                // Candidates 1 to 6 carry the values -1, 1, 2, 3, 4 and 5, so a level of 3 matches
                // candidate 4.
                val value = when (candidate) {
                    1 -> -1
                    2 -> 1
                    3 -> 2
                    4 -> 3
                    5 -> 4
                    6 -> 5
                    else -> throw NullPointerException()
                }
                if (value == state) {
                    match = candidate
                    break
                }
            }

            // The match is shifted down by one before the choice. Level 1 gives candidate 2, index
            // 1, VERBOSE; 2 gives INFO, 3 WARNING and 4 ERROR. Level -1 (index 0) and any
            // unmatched level, such as 0, give OFF.
            val level = if (match != 0) {
                when (match - 1) {
                    1 -> LogLevel2.VERBOSE
                    2 -> LogLevel2.INFO
                    3 -> LogLevel2.WARNING
                    4 -> LogLevel2.ERROR
                    else -> LogLevel2.OFF
                }
            } else LogLevel2.OFF
            // Without a logs folder no logger is created, so fileLogger stays null even while
            // running.
            if (logsDir != null) {
                tmpLogger = FileLogger(level, logsDir)
                synchronized(LoggerRegistry) {
                    LoggerRegistry.loggers.add(tmpLogger)
                }
            }
        }
        fileLogger = tmpLogger
        val uploadRequest = apiClients.traceService
        // The uploader gets logsDir as it stands, null included.
        uploader = LogUploader(executor, uploadRequest, logsDir, looper)
        this.listenerRef = listenerRef
    }

    /**
     * The binder goes to the spooler manager's sendAllKpis2 with the flag true. Nothing on this
     * service is read or changed.
     */
    override fun setListener(listener: ProxyBinder) {
        registry.spoolerManager.sendAllKpis2(listener, true)
    }

    override fun getName(): String {
        return "DEBUG"
    }

    override fun isRunning(): Boolean {
        // level doubles as the state. Values below 5 count as running, and getState returns
        // the same number.
        return (config as RetryPolicy).level < 5
    }

    /**
     * The logger is closed before the upload starts, and a null logger is skipped.
     */
    override fun setConfig(callback: RemoteCallbackProxy) {
        fileLogger?.close()
        uploader.upload(callback)
    }

    /**
     * Clears the SDK databases, preference files, spooler and logs
     */
    override fun stop() {

        // The clearing runs between deactivateSafeMode2 and exitSafeMode. Nothing catches
        // exceptions here, so if any step throws, exitSafeMode and the listener call are skipped.
        val safeMode = SafeMode.getInstance()
        safeMode.deactivateSafeMode2()
        LogUtils.logVerbose("SDK-SAFE-MODE", "clearData()")
        val killProtection = safeMode.killProtection
        killProtection.clearPendingFiles()
        killProtection.deleteDatabaseFile("kpis.db")
        killProtection.deleteDatabaseFile("technicals.db")
        killProtection.deleteDatabaseFile("messages.db")

        killProtection.deleteDatabaseFile("duplicate_isho.db")
        killProtection.deleteDatabaseFile("SDKCubeDatabase.db")
        killProtection.deleteDatabaseFile("CubeDatabase.db")

        killProtection.deleteDatabaseFile("task_manager.db")
        // Deletes plain top-level files with the SDK prefix. A file that fails to delete is marked
        // to be deleted when the JVM exits.
        killProtection.filesDir?.let {
            if (it.exists() && it.isDirectory) {
                for (file in it.listFiles()) {
                    if (!file.isDirectory && file.name.startsWith("com.v3d.vallelix") && !file.delete()) {
                        file.deleteOnExit()
                    }
                }
            }
        }

        // Works on the shared_prefs folder beside filesDir. Prefixed files are deleted unless
        // their name contains the license, kill-protection, results, user or settings-service
        // markers.
        killProtection.filesDir.let { filesDir ->
            (if (filesDir.parentFile != null) File(filesDir.parentFile.absolutePath + "/shared_prefs") else null)?.let {
                if (it.exists() && it.isDirectory) {
                    for (file2 in it.listFiles()) {
                        if (!file2.isDirectory && file2.name.startsWith("com.v3d.vallelix") && !file2.name.contains(

                                "LICENSE"
                            ) && !file2.name.contains("com.v3d.vallelix.KILL_PROTECTION_SHARED_PREF") && !file2.name.contains(
                                "com.v3d.vallelix.PREF_SDK_RESULTS"
                            ) && !file2.name.contains(
                                "com.v3d.vallelix.user_prefs"
                            ) && !file2.name.contains("com.v3d.vallelix.PREF_SETTINGS_SERVICE") && !file2.delete()
                        ) {
                            file2.deleteOnExit()
                        }
                    }
                }
            }
            //Delete spooler files
            FileUtils.deleteRecursively(File(filesDir.toString() + "/spooler"))
            //Delete logs files
            FileUtils.deleteRecursively(File(filesDir.toString() + "/logs"))
        }

        safeMode.exitSafeMode()
        // The listener is held weakly, so nothing is notified once it has been collected.
        listenerRef.get()?.fire()
    }

    /**
     * Calls start, which empties the logs folder, only when isRunning is false, that is, when
     * level is 5 or more.
     */
    override fun doStart() {
        if (!isRunning()) {
            start()
        }
    }

    override fun doConfigure(eventType: EventType2) {
    }

    override fun getState(): Int {
        return (config as RetryPolicy).level
    }

    /**
     * Get size of all log files
     * @return size of all log files
     */
    @Throws(TestCodeException::class)
    override fun getElapsedTime(): Long {
        LogUtils.logVerbose("SDK-LOG", "get the logs size")
        val tmpLogsDir = logsDir
        // A null folder raises error code 10002 instead of reporting zero bytes.
        return if (tmpLogsDir == null) {
            throw TestCodeException(10002, "Failed to get Logs Files Dir")
        } else {
            FileUtils.folderSize(tmpLogsDir)
        }
    }

    /**
     * Cleans the log folder
     */
    override fun start() {
        LogUtils.logVerbose("SDK-LOG", "clean logs folder")
        // With no logs folder only the message is logged.
        logsDir?.let {
            FileUtils.deleteRecursively(it)
        }
    }
}
