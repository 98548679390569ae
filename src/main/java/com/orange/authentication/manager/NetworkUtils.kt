/*
 * Answers whether the device can reach a network and describes the host app for device
 * information. hasConnectivity probes Wi-Fi, then mobile, then Ethernet through the deprecated
 * per-type NetworkInfo lookups, and isNetworkUsable narrows that result with the airplane-mode
 * test. isTvOrNonTouch decides whether Ethernet counts. getAppName and getAppIcon read the app's
 * label and launcher icon from PackageManager.
 */
package com.orange.authentication.manager

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.core.graphics.drawable.toBitmap

class NetworkUtils {
    companion object {
        @Suppress("DEPRECATION" )
        fun hasConnectivity(ct: Context): Boolean {
            return try {
                val connMgr = ct.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Types are tried in order and the search stops at the first one that is connected
                // or connecting, so a device on both Wi-Fi and mobile stops here.
                var networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                var present = networkInfo != null && networkInfo.isConnectedOrConnecting
                if (!present) {
                    networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    present = networkInfo != null && networkInfo.isConnectedOrConnecting
                }
                if (!present) {
                    // Ethernet only counts on TV or non-touch devices
                    networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    present = networkInfo != null && networkInfo.isConnectedOrConnecting
                    // A live Ethernet link on a phone that has WebView and a touchscreen still
                    // yields false.
                    present = present && isTvOrNonTouch(ct)
                }
                present
            } catch (e: Exception) {
                traceUnexpectedError("hasConnectivity error", e)
                false
            }
        }
        @Suppress("DEPRECATION" )
        fun isNetworkUsable(applicationContext: Context): Boolean {
            // Example: airplane mode on with Wi-Fi off gives false even if a mobile or Ethernet
            // link is reported as connected.
            return hasConnectivity(applicationContext) && !isWifiOffInAirplane(applicationContext)
        }

        fun getAppName(context: Context):String{
            val applicationInfo = try {
                context.packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                traceUnexpectedError("The package with the given name cannot be found on the system.", e)
                // A NameNotFoundException makes the name fall back to Unknown instead of failing
                // the call.
                null
            }
            val appName:String = if(applicationInfo!=null){
                context.packageManager.getApplicationLabel(applicationInfo).toString()
            } else {
                "Unknown"
            }
            return appName
        }

        /** The app's launcher icon as a Base64 PNG, as sent in the device information. */
        fun getAppIcon(context: Context): String {
            val bitmap = context.packageManager.getApplicationIcon(context.packageName).toBitmap()
            val out = java.io.ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 has no effect; NO_WRAP keeps the
            // Base64 text on one line.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP)
        }

        @Suppress("DEPRECATION" )
        fun isWifiOffInAirplane(ct: Context): Boolean {
            val wifiManager = ct.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val airplaneModeOn = Settings.Global.getInt(ct.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
            return airplaneModeOn && !wifiManager.isWifiEnabled
        }

        fun isTvOrNonTouch(ctx: Context): Boolean {
            return !ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) ||
                    !ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) ||
                    ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                    ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK_ONLY)
        }

    }
}
