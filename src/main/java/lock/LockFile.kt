package lock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/** An exclusive lock on the file named after the given file name with a ".lck" suffix. */
class LockFile(filename: String) {
    val lockPath = filename + ".lck"
    var channel: FileChannel? = null

    /** Grab a lock for [lockPath]. */
    fun lock() {
        val lockFilename = lockPath
        // A call while the channel is held does nothing, so repeated lock() calls are not counted.
        if (channel == null) {
            try {
                val file = File(lockFilename)
                file.parentFile?.mkdirs()
                val stream = FileOutputStream(file)
                channel = stream.channel
                channel?.lock()
            } catch (ex: Throwable) {
                // On any failure the channel is closed and reset so a later call can retry, and
                // the cause is wrapped.
                channel?.close()
                channel = null
                throw IllegalStateException("Unable to lock file: '" + lockFilename + "'.", ex)
            }
        }
    }
}
