/*
 * Records an install referrer when a broadcast carrying a "referrer" extra arrives, passing it
 * with the label "installed" to the cache held in AppCacheController.
 */
package com.orange.care.applications.business

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.context.AppContextHolder
import app.config4.ProviderRegistry
import cache2.AppCacheController
import apps.AppInstallTracker

class AppsPlusInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            extras.getString("referrer")
            val referrerString = extras.getString("referrer")
            if (referrerString != null) {
                // The shared cache is created lazily on first use from the registry's context
                // provider, which must be non-null or this throws.
                if (AppCacheController.cache == null) {
                    val contextHolder: AppContextHolder = ProviderRegistry.getContextProvider()!!
                    AppCacheController.cache = AppInstallTracker(contextHolder.getContext())
                }
                AppCacheController.cache!!.cacheAppName(context, "installed", referrerString)
            }
        }
    }
}
