/*
 * Builds a framed, multi-line text report of the device, operating system and host app around a
 * caller-supplied message. The companion function reads platform build fields, a version-name
 * lookup and the host app version, and joins them into one string. The instance fields title,
 * description and data are separate state that this function never reads or sets.
 */
package app.accounts

import android.content.Context
import android.os.Build
import app.audio.AndroidVersion
import app.audio.DeviceOsUtils
import app.common.Log2
import org.json.JSONObject

internal class DeviceInfo() {
    companion object {
        /**
         * The result is a separator line, then the message, then a dash line, then fixed label
         * lines, then a closing separator. A null message is concatenated as the text "null".
         */
        fun getDeviceInfo(context: Context, message: String?, appId: String?): String {
            val osName: String = try {
                // The lookup falls back to the UNSUPPORTED entry's name when the SDK level has no
                // mapping. Any exception leaves the name empty so the rest of the report is still
                // built.
                AndroidVersion.verCodeMap.get(Build.VERSION.SDK_INT, AndroidVersion.UNSUPPORTED).versionName
            } catch (e: Exception) {
                Log2.warn("DeviceUtils", "getOsName: Failed to obtain device OS name: ", e)
                ""
            }
            return ("\n========================================\n"
                    .toString() + message
                    + "\n----------------------------------------\n"
                    + "Device Family:      MOBILE\n"
                    + "OS:                 ANDROID\n"
                    + "OS Name:            " + osName + "\n"
                    + "OS Version:         " + Build.VERSION.RELEASE + "\n"
                    + "OS Codename:        " + Build.VERSION.CODENAME + "\n"
                    + "API Version:        " + Build.VERSION.SDK_INT + "\n"
                    + "Device Model:       " + Build.MODEL + "\n"
                    + "Device Maker:       " + Build.MANUFACTURER + "\n" +
                    (if (appId != null) "Host App ID:        $appId\n" else "")
                    + "Host App Version:   " + DeviceOsUtils.getHostAppVersion(context) + "\n"
                    + "LP Client:          MOBILE_SDK\n"
                    + "LP Client Version:  5.26.0\n"
                    + "========================================")
        }
    }

    var title: String? = null
    var description: String? = null
    var data: JSONObject? = null
}
