/*
 * Wraps an already-open buffered source behind a lock and a closed flag. Every method reads or
 * sets the flag under the lock, and after close both getFile and source fail with
 * IllegalStateException.
 */
package app.image

import app.io.BufferedSource
import app.io.Buffers
import app.io.FileSystem
import app.io.Path

internal class FileImageSource(
    source: BufferedSource,
    override val fileSystem: FileSystem,
    override val metadata: ImageSource.Metadata?
) : ImageSource {

    private val lock = Any()
    private var cachedSource: BufferedSource? = source
    private var closed = false

    override fun getFile(): Path? {
        synchronized(lock) {
            check(!closed) { "closed" }

            // No file path is kept, so this returns null whenever the source is still open.
            return null
        }
    }

    override fun source(): BufferedSource {
        synchronized(lock) {
            check(!closed) { "closed" }

            var source = cachedSource
            if (source == null) {
                // There is no file to reopen, so this fails with a NullPointerException.
                source = Buffers.buffer(fileSystem.source(null!!))
                cachedSource = source
            }
            return source
        }
    }

    override fun close() {
        synchronized(lock) {
            closed = true
            cachedSource?.let {
                // A RuntimeException from closing propagates to the caller, and a checked
                // exception is swallowed; the flag is already set either way.
                try {
                    it.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    // Failures while closing are ignored.
                }
            }
        }
    }
}
