/*
 * Sends a recoAdvise event when tracking is enabled and the user is authenticated, spreading the
 * video and ta text over fixed 100-character parameter slots, stamping the send time in
 * milliseconds and attaching the tracking id or "nr".
 */
package analytics4

import android.os.Bundle
import session.AppSession
import session.getContractsViewModel
import app.auth2.AuthenticationManager

class RecoAdviseSender(val zidDb: String?,
                       val idConversation: String?,
                       val video: String?,
                       val eventType:String?,
                       val ta: String?) {

    fun send() {
        if(AnalyticsTracker.isTrackingEnabled) {
            val auth = AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            if(auth.isAuthenticated()) {
                val bundle = Bundle()
                bundle.putString("data_pdb_zid", zidDb)
                bundle.putString("data_pdb_sc", "adv")
                bundle.putString("data_pdb_idc", idConversation)
                // Long values are split over several parameters of 100 characters each
                bundle.putString("data_pdb_vi1", video?.chunked(100)?.getOrNull(0) ?: "")
                // A null or short value leaves the later slots as empty strings, and text past 200
                // characters is dropped, e.g. 250 characters put 100 in vi1 and the next 100 in
                // vi2.
                bundle.putString("data_pdb_vi2", video?.chunked(100)?.getOrNull(1) ?: "")
                // "display" is reported as "view"; any other value, null included, passes through
                // unchanged.
                bundle.putString("eventType", if(eventType == "display") "view" else eventType)
                // Seven slots carry ta, so at most 700 characters are sent and the rest is
                // dropped.
                bundle.putString("data_pdb_ta1", ta?.chunked(100)?.getOrNull(0) ?: "")
                bundle.putString("data_pdb_ta2", ta?.chunked(100)?.getOrNull(1) ?: "")
                bundle.putString("data_pdb_ta3", ta?.chunked(100)?.getOrNull(2) ?: "")
                bundle.putString("data_pdb_ta4", ta?.chunked(100)?.getOrNull(3) ?: "")
                bundle.putString("data_pdb_ta5", ta?.chunked(100)?.getOrNull(4) ?: "")
                bundle.putString("data_pdb_ta6", ta?.chunked(100)?.getOrNull(5) ?: "")
                bundle.putString("data_pdb_ta7", ta?.chunked(100)?.getOrNull(6) ?: "")
                bundle.putString("ts", System.currentTimeMillis().toString())
                bundle.putString("or_uid", AppSession.getContractsViewModel().getIdTracking() ?: "nr")
                AnalyticsTracker.logEvent(bundle, "recoAdvise")
            }
        }
    }
}
