/*
 * Logs a select_content event built by buildItemBundle, always adding or_uid (the tracking id,
 * else "nr") to the extras first.
 */
package analytics4

import session.AppSession
import session.getContractsViewModel
import app.auth2.AuthenticationManager

class SelectContentSender(val extras: HashMap<String, String>?, val authOnly: Boolean?, val contentType: String?, val contentId: String?, val contentName: String?, val category: String?, val action: String?, val scr: String?) {

    fun send() {
        // A map passed in by the caller is changed in place, so or_uid stays in it after send.
        var extras = extras ?: HashMap()
        val authUID = AppSession.getContractsViewModel().getIdTracking()
        if(authUID != null) extras.put("or_uid", authUID)
        else extras.put("or_uid", "nr")

        // authOnly set to true sends even with tracking disabled, though authentication is still
        // required.
        if(AnalyticsTracker.isTrackingEnabled || authOnly == true) {
            val auth = AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if(auth.isAuthenticated()) {
                val bundle = AnalyticsTracker.buildItemBundle(contentType, contentId, contentName, category, extras, true, null, action, scr)
                AnalyticsTracker.logEvent(bundle, "select_content")
            }
        }
    }
}
