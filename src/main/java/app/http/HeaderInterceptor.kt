package app.http

import android.content.Context
import app.dialog3.UserAgentBuilder
import app.navigation.links.AppConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import speedtest.flow.SpeedTestManager2
import net.evrezo.NetworkStateCollector
import java.io.IOException

/**
 * Class designed to add to request header somes values of Device (network element, ...)
 */
internal class HeaderInterceptor(
    context: Context,
    private val puid: String
) :
    Interceptor {

    // Maps the device's network type code to the value sent in the MR_BEARER header
    private val networkType = try {
        // Read once when the interceptor is built, so later network changes are not reflected. Any
        // failure falls back to DEFAULT.
        when (NetworkStateCollector.CaptureCollector.collect(context)!!.interval) {
            1 -> "2G"
            2, 3, 7 -> "3G"
            4 -> "Wifi"
            8, 9 -> "4G"
            10 -> "5G"
            else -> "DEFAULT"
        }
    } catch (e: Exception) {
        e.localizedMessage
        "DEFAULT"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request()
        // Without a SpeedTestManager2 instance the request is never sent: the call fails with an
        // IOException instead of a response.
        if(SpeedTestManager2.instance != null){
            val myUserAgent = SpeedTestManager2.instance?.host as UserAgentBuilder
            val appName = AppConfig.appName!!
            val userAgent: String = myUserAgent.buildUserAgent()
            val appVersion = myUserAgent.version

            // addQueryParameter appends, so a URL that already has appName or appVer ends up
            // carrying both values.
            val newUrl: HttpUrl = builder.url.newBuilder()
                .addQueryParameter("appName", appName)
                .addQueryParameter("appVer", appVersion)
                .build()

            return chain.proceed(
                builder.newBuilder()
                    .addHeader("PUID", puid)
                    .addHeader("MR_BEARER", networkType)
                    .addHeader("User-Agent", userAgent)
                    .addHeader("Accept", "application/json")
                    .url(newUrl)
                    .build()
            )
        }

        throw IOException("No speed test manager")
    }
}
