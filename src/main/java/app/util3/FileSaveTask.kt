/*
 * Copies the content behind a Uri into a file in the app cache, then hands a file Uri for that
 * copy to the callback.
 */
package app.util3

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import java.io.File
import java.io.FileOutputStream

class FileSaveTask(private val activity: FragmentActivity, private val uri: Uri, private val block: (Uri) -> Unit) : Runnable {
    override fun run() {
        var tempCacheFile: File? = null
        try {
            tempCacheFile = activity.getCacheFileFromUri(uri)
            activity.contentResolver.openInputStream(uri)!!.use { inputStream ->
                FileOutputStream(tempCacheFile).use {
                    inputStream.copyTo(it)
                }
            }
            block.invoke(Uri.fromFile(tempCacheFile))
        } catch (e: Exception) {
            // On any failure the callback is not called, and a copy that was partly written is
            // deleted.
            if (tempCacheFile?.exists() == true) tempCacheFile.delete()
        }
    }
}
