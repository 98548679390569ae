/*
 * Callback that receives a boolean when the splash screen finishes its check. True, while the
 * activity is resumed, launches pending app-based authentications. Otherwise the launch is routed:
 * a data URI goes to DeeplinkActivity, a JSON link extra goes to the dashboard with that link's
 * intent queued next, and with neither the activity routes itself. This routing path then resets
 * the deeplink flag, clears the session and records in preferences that the start came from the
 * splash.
 */
package com.orange.care.core.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.auth2.AuthenticationManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.ui.link.LinkOpener
import app.config4.ProviderRegistry
import app.net2.ApiUtils
import session.AppSession
import app.util5.getPrefs

class SplashResultHandler(private val activity: SplashScreenActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // A true value that arrives while the activity is not resumed falls through to the routing
        // path below.
        if (p1 &&
            activity.lifecycle.currentState == Lifecycle.State.RESUMED)
        {
            (AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !"))
                .authApi.launchAomPendingAuthentications(activity)
        } else {
            // When deeplinkReceived is already set, routing is skipped, but the resets at the end
            // still run.
            if (!activity.deeplinkReceived) {
                // Handle deeplink
                val deeplink: Uri? = activity.intent?.data
                if (deeplink != null) {
                    val intent = Intent(activity.applicationContext,
                        DeeplinkActivity::class.java)
                    intent.putExtra("DATA_URI", deeplink)
                    activity.startActivity(intent)
                } else {
                    if (activity.intent.extras?.getString("link") != null) {
                        try {
                            // Any decode error lands in the catch, which routes the activity and
                            // then also opens the deeplink-not-found screen.
                            val links: ArrayList<BasicLink> = activity.intent.extras?.getString("link")?.let {
                                ApiUtils.json.decodeFromString(Link.serializer(), it)
                            }?.let {
                                arrayListOf<BasicLink>(it)
                            } ?: arrayListOf()
                            val intent: Intent? = if (links.isNotEmpty()) LinkOpener.createIntent(
                                links[0], (activity), false, false
                            ) else null
                            activity.startActivity(
                                (ProviderRegistry.navigationProvider).dashboardWithNextIntent(
                                    activity,
                                    intent,
                                    false
                                )
                            )
                        } catch (e: Exception) {
                            activity.tryRoute()
                            activity.startActivity(
                                (ProviderRegistry.navigationProvider).deeplinkNotFound(
                                    activity.applicationContext
                                )
                            )
                        }
                    } else {
                        LinkUtils.sendViewItem(null, null, null, "android", "mobile", false)
                        activity.tryRoute()
                    }
                }
            }
            activity.deeplinkReceived = false
            AppSession.clear()
            // This preference is written on every non-authentication call, whether or not a route
            // was started.
            getPrefs(activity.applicationContext).edit().putBoolean("start_from_splash_key",
                true
            ).apply()
        }
    }
}
