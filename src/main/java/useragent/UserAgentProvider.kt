/*
 * Builds a user agent joining app name, OS name, device id, manufacturer, model and OS release
 * with underscores, each part sanitized first.
 */
package useragent

import android.content.Context
import android.os.Build
import app.navigation.links.AppConfig
import useragent2.ClientInfo

/**
 * Default implementation of the [ClientInfo]
 * to provide information about the user device.
 */
class UserAgentProvider(val ctx: Context) : ClientInfo {

    /**
     * Throws if AppConfig.deviceId is null, and getUserAgent depends on it.
     */
    override fun getDeviceId(): String = AppConfig.deviceId!!

    val appName: String
        get() = AppConfig.appName!!

    override fun getUserAgent(): String {
        val appIdSane: String = sanitize(appName)
        val osNameSane: String = sanitize("Android")
        val deviceIdSane: String = sanitize(getDeviceId())
        val brandSane: String = sanitize(Build.MANUFACTURER)
        val modelSane: String = sanitize(Build.MODEL)
        val versionReleaseSane: String = sanitize(Build.VERSION.RELEASE)

        // Underscores are stripped from every part, so separators stay unambiguous, e.g. model
        // "Pixel 7_a" becomes "Pixel7a".
        return appIdSane + '_'.toString() +
                osNameSane + '_' +
                deviceIdSane + '_' +
                brandSane + '_' +
                modelSane + '_' +
                versionReleaseSane
    }

    companion object {
        // todo simple sanitize method, can be improved
        private fun sanitize(string: String?): String {

            // Null or empty input yields "ND".
            if (string.isNullOrEmpty()) {
                return "ND"
            }

            // Spaces and both apostrophe forms are removed, and each backtick becomes x.
            return string!!.replace("_", "")
                .replace(" ", "")
                .replace("'", "")
                .replace("\u2019", "")
                .replace("`", "x")
        }
    }

}
