/*
 * Builds and logs a monitoringWebview event from up to three URL lists and an optional status,
 * only while tracking is enabled and the user is authenticated.
 */
package analytics4

import android.os.Bundle
import app.auth2.AuthenticationManager

class MonitoringWebviewSender(val sourceUrls: String, val currentUrls: String?, val resourceUrls: String?, val status: Int?) {
    fun send() {
        if (AnalyticsTracker.isTrackingEnabled) {
            // Throws if the authentication singleton was never set, but only when tracking is
            // enabled.
            val auth = AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if (auth.isAuthenticated()) {
                val bundle = Bundle()
                // Each piece returned by splitValue gets a one-based key, e.g. pieces a and b give
                // sourceUrl_1 and sourceUrl_2; a null split adds no keys.
                AnalyticsTracker.splitValue(sourceUrls)?.forEachIndexed { index, url -> bundle.putString("sourceUrl_${index + 1}", url) }
                currentUrls?.let { AnalyticsTracker.splitValue(it)?.forEachIndexed { index, url -> bundle.putString("currentUrl_${index + 1}", url) } }
                resourceUrls?.let { AnalyticsTracker.splitValue(it)?.forEachIndexed { index, url -> bundle.putString("resourceUrl_${index + 1}", url) } }
                status?.let { bundle.putString("status", it.toString()) }
                AnalyticsTracker.logEvent(bundle, "monitoringWebview")
            }
        }
    }
}
