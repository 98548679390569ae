/*
 * Turns a random key kept in app preferences into a fixed-length numeric device id, served through
 * one lazily created shared instance.
 */
package app.device

import android.content.Context
import preferences.Preferences
import kotlin.math.abs

class DeviceIdProvider(private val context: Context?) {

    // Builds an 11-digit id from the hash of the stored secure random key,
    // left-padded with zeros or truncated as needed.
    val deviceId: String
        get() {
            // A missing key does not fail; it falls back to the constant id returned below.
            val uid = Preferences.getInstance(context).prefs.getString(
                    "secure_random_key", null)

            return when {
                uid != null -> {
                    val sb = StringBuilder()
                    sb.append(abs(
                            Preferences.getInstance(context).prefs.getString(
                                    "secure_random_key", null).hashCode()).toString())
                    when {
                        // Example: a key whose hash has absolute value 12345 gives five digits,
                        // which are padded on the left to 00000012345.
                        sb.length == 11 -> sb.toString()
                        sb.length < 11 -> {
                            while (sb.length != 11) {
                                sb.insert(0, '0')
                            }
                            sb.toString()
                        }
                        else -> sb.substring(0, 11)
                    }
                }
                else -> "01234567890"
            }
        }


    companion object {
        /**
         * Created on the first getInstance call; the context passed then is kept, and contexts
         * passed later are ignored.
         */
        private var instance: DeviceIdProvider? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): DeviceIdProvider {
            if (instance == null) {
                instance = DeviceIdProvider(context)
            }
            return instance!!
        }
    }
}
