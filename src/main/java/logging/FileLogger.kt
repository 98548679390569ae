package logging

import alerting.log.LogLevels
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A [LogLevels] sink of the agent's debug service: each message of its level is appended, with its
 * time, to a file of the day in [logsDir]. [close] ends the current file (it is reopened on the next
 * message); [release] ends it for good.
 */
class FileLogger(level: LogLevels.LogLevel2, private val logsDir: File) : LogLevels(level) {
    private var writer: FileWriter? = null
    private var writerDay: String? = null
    private var released = false

    @Synchronized
    override fun write(level: LogLevel, message: String) {
        if (released) return
        try {
            val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            if (day != writerDay) close()
            val out = writer ?: FileWriter(File(logsDir, "sdk-" + day + ".log"), true).also { writer = it; writerDay = day }
            out.write(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date()) + " " + message + "\n")
            out.flush()
        } catch (e: Exception) {
            close()
        }
    }

    @Synchronized
    fun close() {
        try {
            writer?.close()
        } catch (e: Exception) {
        }
        writer = null
    }

    @Synchronized
    fun release() {
        released = true
        close()
    }
}
