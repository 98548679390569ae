package app.converter

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Base of the response converters that save a downloaded body as a file: the subclass sets [file],
 * then [saveToFile] copies the body into it.
 */
abstract class BaseConverter {
    lateinit var file: File

    fun saveToFile(input: InputStream) {
        input.use { body -> FileOutputStream(file).use { body.copyTo(it) } }
    }
}
