/*
 * Keeps one process-wide holder for the private "GlobalSettings" preferences; the first
 * getInstance call's context opens the file, and later contexts are ignored.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

class Preferences private constructor(context: Context?) {

    companion object {
        private var instance: Preferences? = null

        @Synchronized
        fun getInstance(context: Context?): Preferences {
            if (instance == null) {

                instance = Preferences(context)
            }
            return instance!!
        }
    }

    /**
     * Throws if that first context is null.
     */
    val prefs: SharedPreferences = context!!.getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE)

}
