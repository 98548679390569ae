/*
 * Holds one process-wide preferences store, backed by PrefsWrapper under a fixed name, which init
 * creates and instance then exposes; instance stays null until init runs.
 */
package device.cache

import android.content.Context
import app.prefs2.PrefsWrapper

class DeviceCompatibilityCache(context: Context, prefsName: String) :
    PrefsWrapper(context, prefsName) {

    companion object {

        @field:Volatile
        var instance: DeviceCompatibilityCache? = null

        @Synchronized
        @JvmStatic
        fun init(context: Context) {
            // Later calls do nothing once the instance exists.
            if (instance == null) {
                // Keeping the application context stops the singleton from holding a short-lived
                // context such as an Activity.
                val ctx = context.applicationContext
                instance = DeviceCompatibilityCache(
                    context = ctx,
                    prefsName = "com.v3d.vallelix.device_compatibility_cache"
                )
            }
        }

    }

}
