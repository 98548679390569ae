/*
 * Describes a linked app by a URL scheme and a store package name, and turns it into an Intent
 * that opens it. getIntent tries a deeplink first, then an installed app's launch intent, then a
 * market listing. getActionLabel calls getIntent and picks the install label when the result is
 * null or points at the market. Otherwise it picks the launch label.
 */
package com.orange.care.app.data.common.link

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.orange.mysosh.R

import java.io.Serializable

@kotlinx.serialization.Serializable
data class App (var urlScheme: String? = null, var urlStore: String? = null): Serializable {

    companion object {
        val TAG = "App"
        const val MARKET_URI_START = "market://details?id="
    }

    fun getActionLabel(context: Context): Int {
        val target = this.getIntent(context)
        // If target is null, this gives the text "null", which never contains the market prefix.
        val urlSchemeTarget = target?.data.toString()

        if (target == null || urlSchemeTarget.contains(MARKET_URI_START)) {
            return R.string.application_install
        }

        return R.string.common_launch_app
    }

    // urlScheme is either a deeplink or a package name; urlStore is the package name used as fallback.
    fun getIntent(context: Context, fromDeeplink: Boolean = false): Intent? {
        val pm = context.packageManager
        var direct:Intent
        var launchIntent: Intent?

        // Case where the page contains a deeplink.
        if (this.urlScheme != null && this.urlScheme!!.contains("://")) {
            direct = Intent(Intent.ACTION_VIEW)
            direct.data = Uri.parse(urlScheme)
            if (fromDeeplink) {
                // Only deeplink callers get NEW_TASK on the view intent.
                direct.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The view intent is returned only if an installed activity can handle it; otherwise
            // the store package is tried.
            if (direct.resolveActivity(pm) != null) {
                return direct
            }

            // Deeplink invalid!
            if (this.urlStore != null) {
                launchIntent = pm.getLaunchIntentForPackage(this.urlStore ?: "")
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    // The store app is not installed, so this falls back to its market page.
                    launchIntent = getAndroidMarketIntent(this.urlStore ?: "")
                }
            } else {
                // The deeplink does not resolve and there is no store package, so getActionLabel
                // will show the install label.
                return null
            }
        } else if (this.urlScheme != null) {
            // urlScheme holds a package name.
            launchIntent = pm.getLaunchIntentForPackage(this.urlScheme ?: "")
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else if (!this.urlStore.isNullOrEmpty()) {
                // packageName of store
                launchIntent = pm.getLaunchIntentForPackage(this.urlStore!!)
                if (launchIntent != null){
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    launchIntent = getAndroidMarketIntent(this.urlStore)
                }
            } else {
                // With no store package, the scheme itself is treated as the package name to look
                // up in the market.
                launchIntent = getAndroidMarketIntent(this.urlScheme)
            }
        } else {
            return null
        }

        return launchIntent
    }

    /** Construction d'un Intent pour le market Android. */
    private fun getAndroidMarketIntent(packageName: String?):Intent {
        val marketIntent = Intent(Intent.ACTION_VIEW)
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        if (packageName != null) {
            marketIntent.data = Uri.parse((if (!packageName.contains("://")) "market://details?id=" + packageName else packageName))
        }

        return marketIntent
    }

}
