/*
 * Builds the speed-test user agent from app id, platform, version and device build fields. Each
 * field is sanitized, then joined with the separator.
 */
package app.dialog3

import android.content.Context
import android.os.Build
import app.navigation.links.AppConfig
import speedtest.SpeedTestConfig

class UserAgentBuilder(val context: Context) : SpeedTestConfig() {
    val separator = "_"
    val platform = "Android"
    val configUrl = "https://config.example/homelan/sta/speedtest/configAndroid.json"
    val deviceId = ""

    override fun buildUserAgent(): String {
        // Throws if AppConfig.appId is null; an empty value becomes "ND".
        val appId = sanitize(AppConfig.appId!!)
        val platform = sanitize(this.platform)
        val version = sanitize(this.version)
        val manufacturer = sanitize(Build.MANUFACTURER)
        val device = sanitize(Build.MODEL)
        val os = sanitize(Build.VERSION.RELEASE)

        // For example, app "my app", version "1.2", maker "Acme", model "X 1" and OS "14" give
        // "myapp_Android_1.2_Acme_X1_14".
        return StringBuilder(appId).append(separator).append(platform).append(separator).append(version).append(separator).append(manufacturer).append(separator).append(device).append(separator).append(os).toString()
    }

    val version: String
        get() = AppConfig.appVersion!!

    companion object {
        fun sanitize(value: String?): String {
            // Underscores are removed so a value never contains the separator.
            return if (value == null || value.length == 0) "ND" else value.replace("_", "").replace(" ", "").replace("'", "").replace("’", "").replace("`", "x")
        }
    }
}
