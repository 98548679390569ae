package common

import android.content.Context
import spam.ConfigSource

/**
 * The application and the anti-spam configuration source, kept once the main process has started
 * (MainApplication.onCreate) for the code that runs without a context of its own.
 */
class AppHolder(@JvmField val context: Context, @JvmField val configSource: ConfigSource) {
    companion object {
        @JvmStatic
        lateinit var instance: AppHolder
    }
}
