/*
 * Lazily creates one shared wrapper around the private "GlobalSettings" SharedPreferences file and
 * hands it out through a synchronized getInstance.
 */
package app.settings3

import android.content.Context
import android.content.SharedPreferences

class SettingsStore(context: Context?) {

    val prefs: SharedPreferences =
        context!!.getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE)

    companion object {
        var instance: SettingsStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SettingsStore {
            // Only the first caller's context is used and later contexts are ignored; a null
            // context on that first call throws at the !! in the constructor.
            if (instance == null) {
                instance = SettingsStore(context)
            }
            return instance!!
        }
    }
}
