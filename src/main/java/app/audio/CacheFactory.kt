package app.audio

import android.content.Context
import cache.CacheManager
import java.io.File

/**
 * The process-wide [CacheManager] (CacheManager.instance), made on first use in a folder of the
 * app's cache directory.
 */
object CacheFactory {
    @JvmStatic
    fun getCacheManager(context: Context): CacheManager =
        CacheManager.instance ?: synchronized(this) {
            CacheManager.instance ?: CacheManager(File(context.cacheDir, "request_cache").path).also { CacheManager.instance = it }
        }
}
