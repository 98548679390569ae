/*
 * Chooses a file name for a Uri and creates an empty file with that name under the cache's
 * temp_images folder, ready for the Uri's content to be copied in. It throws IllegalStateException
 * when no name can be found.
 */
package app.util3

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import androidx.fragment.app.FragmentActivity

import java.io.File

internal fun FragmentActivity.getCacheFileFromUri(uri: Uri): File {
    val fileName = when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.takeIf { it.moveToFirst() }?.let {
                    // Only the last path part of the display name is kept, so a/b.jpg becomes
                    // b.jpg.
                    it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))?.let { name -> File(name).name }
                }
            }
        }

        else -> uri.path?.let { File(it).name }
    } ?: throw IllegalStateException("Can't get file name")

    val tempDir = File(cacheDir, "temp_images").apply {
        if (!exists()) mkdirs()
    }
    val file = File(tempDir, fileName)
    // The canonical path must stay inside temp_images. A name such as .. resolves to the cache
    // folder itself and is rejected.
    if (!file.canonicalPath.startsWith(tempDir.canonicalPath + File.separator)) {
        throw IllegalStateException("Can't get file name")
    }
    return file.apply {
        // An existing file with the same name is reused rather than created again.
        if (!exists()) createNewFile()
    }
}
