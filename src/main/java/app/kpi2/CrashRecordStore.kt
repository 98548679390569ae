package app.kpi2

import mode.OperatingMode
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import storage.FileStore

/**
 * Stores crash records as empty files named "<timestamp>.<mode label>" in folder.
 */
class CrashRecordStore(folder: File) : FileStore(
    folder
) {

    data class CrashRecord(val timestamp: Long, val state: OperatingMode) {
        override fun toString(): String {
            return "Crash(timestamp=$timestamp, state=$state)"
        }
    }

    /**
     * Keeps disabled-mode crashes newer than now minus 7 days, which is 604800000 ms.
     */
    fun getRecentDisabledCrashes(): ArrayList<CrashRecord> {
        return getCrashesByState(OperatingMode.DISABLED).filter { crash ->
            crash.timestamp > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(DISABLED_RETENTION_DAYS)
        }.toCollection(ArrayList<CrashRecord>())
    }

    /**
     * Covers both safe and limited mode, keeping crashes newer than now minus 2 days, which is
     * 172800000 ms.
     */
    fun getRecentSafeModeCrashes(): ArrayList<CrashRecord> {
        return getCrashesByState(OperatingMode.SAFE_MODE, OperatingMode.LIMITED_MODE).filter { crash ->
            crash.timestamp > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(SAFE_MODE_RETENTION_DAYS)
        }.toCollection(ArrayList<CrashRecord>())
    }

    /**
     * Skips files whose base name is not a Long or whose extension matches no mode label. A null
     * listing yields an empty list.
     */
    fun getCrashesByState(vararg modes: OperatingMode): ArrayList<CrashRecord> {
        return (directory.listFiles() ?: emptyArray<File>())
            .map { file ->
                CrashRecord(
                    file.nameWithoutExtension.toLongOrNull() ?: return@map null,
                    OperatingMode.entries.find { it.toLabel() == file.extension } ?: return@map null
                )
            }
            .filterNotNull()
            .filter { modes.contains(it.state) }
            .toCollection(ArrayList<CrashRecord>())
    }

    public override fun getFile(crashRecord: Any?): File? {
        crashRecord as CrashRecord
        return File(this.directory, "${crashRecord.timestamp}.${crashRecord.state.toLabel()}")
    }

    public override fun getBytes(element: Any?): ByteArray {
        element as CrashRecord
        // The record lives entirely in the file name, so the file content is empty.
        return ByteArray(0)
    }

    /** The file extension that names the mode of a record. */
    private fun OperatingMode.toLabel(): String = name.lowercase(Locale.ROOT)

    companion object {
        // Keep only recent disabled mode crashes since this mode can be remotely activated/deactivated
        private const val DISABLED_RETENTION_DAYS = 7L

        // Keep only recent crashes in safe or limited modes. After too many days, we can
        // consider the safe or limited modes got fixed (maybe a configuration was applied)
        // and we can retry monitoring
        private const val SAFE_MODE_RETENTION_DAYS = 2L
    }
}
