package storage

import java.io.File
import java.io.IOException

/**
 * Keeps each saved element as one file in directory: the subclass names the file (null: not kept)
 * and gives its bytes. save and the subclasses' listings lock on the store.
 */
abstract class FileStore(@JvmField val directory: File) {

    abstract fun getFile(element: Any?): File?

    abstract fun getBytes(element: Any?): ByteArray

    @Synchronized
    @Throws(IOException::class)
    fun save(element: Any?) {
        val file = getFile(element) ?: return
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        file.writeBytes(getBytes(element))
    }
}
