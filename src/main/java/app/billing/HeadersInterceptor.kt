/*
 * Adds a fixed set of app and device headers to every outgoing request. The first intercepted
 * request assembles the User-Agent value and stores it in DeviceIds.deviceKey. Later requests,
 * from this or any other instance, reuse that value instead of rebuilding it. The other headers,
 * including a new random request id, are set on each call before the request proceeds down the
 * chain.
 */
package app.billing

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.navigation.links.AppConfig
import app.net2.ApiUtils
import app.util5.DeviceIds
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(val context: Context?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // the user agent is composed of (token,version,os,model,brand) and built once
        if (DeviceIds.deviceKey == null) {
            val buffer = StringBuilder()
            buffer.append(DeviceIds.sessionToken).append("/")
            buffer.append(AppConfig.appVersion).append(" (Android ")
            buffer.append(Build.VERSION.RELEASE).append("; ")
            // Underscores are stripped, and an empty result becomes "ND"; e.g. model "Pixel_7" and
            // brand "Maker" give "token/ver (Android 14; Pixel7; Maker) Mobile".
            val model = Build.MODEL.replace("_", "")
            if (TextUtils.isEmpty(model)) {
                buffer.append("ND").append("; ")
            } else {
                buffer.append(model).append("; ")
            }
            val brand = Build.MANUFACTURER.replace("_", "")
            if (TextUtils.isEmpty(brand)) {
                buffer.append("ND").append(") ")
            } else {
                buffer.append(brand).append(") ")
            }
            buffer.append("Mobile")
            DeviceIds.deviceKey = buffer.toString()
        }

        val userAgent = DeviceIds.deviceKey
        val newRequest = chain.request().newBuilder()
        // AppConfig.appName and appVersion must be set before the first request, because the !!
        // turns a null into a NullPointerException.
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Name", AppConfig.appName!!)
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Ver", AppConfig.appVersion!!)
        ApiUtils.addSanitizedHeader(newRequest, "X-App-OS-Name", "android")
        ApiUtils.addSanitizedHeader(newRequest, "X-App-OS-Version", Build.VERSION.RELEASE)
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Mid", DeviceIds.getUniqueId(context))
        // These headers carry the raw Build values, unlike the User-Agent, where underscores were
        // removed.
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Device-Name", Build.MODEL)
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Device-Manufacturer", Build.MANUFACTURER)
        ApiUtils.addSanitizedHeader(newRequest, "X-App-Device-Type", "smartphone")
        ApiUtils.addSanitizedHeader(newRequest, "X-ORANGE-Caller-Id", "OEM")
        ApiUtils.addSanitizedHeader(newRequest, "X-ORANGE-Origin-Id", "OEM")
        try {
            ApiUtils.addSanitizedHeader(newRequest, "X-ORANGE-Request-Id", UUID.randomUUID().toString())
        } catch (ex: NullPointerException) { }
        ApiUtils.addSanitizedHeader(newRequest, "User-Agent", userAgent!!)
        return chain.proceed(newRequest.build())
    }

}
