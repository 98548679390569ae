package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LruCache
import common.AppHolder
import androidx.appcompat.content.res.AppCompatResources
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DrawableCache() {


    val executor: ExecutorService = Executors.newFixedThreadPool(4)
    val drawableCache: LruCache<Int, Drawable>

    companion object {
        @JvmField
        var instance: DrawableCache? = null
    }

    init {
        val activityManager = AppHolder.instance.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Cache up to 100 drawables, half as many on low-RAM devices
        val cacheSizeMultiplier = if (activityManager.isLowRamDevice) {
            0.5f // Low-RAM device: half the entries
        } else {

            1.0f // Normal device: all the entries
        }

        // 100 entries normally, 50 on low-RAM devices. LruCache counts entries because sizeOf is
        // not overridden.
        val cacheSize = (100 * cacheSizeMultiplier).toInt()

        drawableCache = LruCache(cacheSize)


    }

    // Method to load drawables
    fun getDrawable(context: Context, resId: Int): Drawable {
        // On a miss, loads through AppCompatResources and caches by resource id. The context is used only on a
        // miss.
        val drawable = drawableCache[resId]
        if (drawable == null) {
            val d = AppCompatResources.getDrawable(context, resId)!!
            drawableCache.put(resId, d)
            return d;
        }

        return drawable

    }

}
