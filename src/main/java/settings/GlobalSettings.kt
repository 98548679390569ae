/*
 * Keeps one lazily built GlobalSettings behind a synchronized getInstance, exposing the private
 * "GlobalSettings" preferences, the same file name that Preferences opens.
 */
package settings

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
class GlobalSettings(context: Context?) {

    companion object {
        private var instance: GlobalSettings? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): GlobalSettings {
            // Only the first caller's context is used; later calls get the existing instance
            // whatever they pass.
            if (instance == null)
                instance =
                    GlobalSettings(context)
            return instance!!
        }
    }

    val prefs: SharedPreferences = context!!.getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE)
}
