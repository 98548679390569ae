/*
 * Opens the confidentiality page when tapped. It wraps the URL from remote config key
 * "confidentiality_url" in a Browser and a Link, then passes the link to LinkOpener with the
 * contact screen's analytics labels, the shared map and the appointment's cid.
 */
package app.appointment6

import android.view.View
import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class ConfidentialityClickListener(
    val fragment: AppointmentContactFragment,
    val analyticsData: HashMap<String, String>
) : (View) -> Unit {
    override fun invoke(view: View) {
        val l = Link()
        val b = Browser()
        // The URL is read from remote config on each tap, not when the listener is built.
        b.url = RemoteConfig.getString("confidentiality_url")
        l.browser = b
        val linkOpener = LinkOpener(l)
        linkOpener.open(
            fragment.requireContext(),
            "modifier_les_moyens_contact",
            "ouvrir_popin_collecte_infos_perso_rdv",
            "nr",
            "rdv_2_2_modifier_moyens_contact_rendez_vous",
            null,
            analyticsData,
            fragment.appointment?.cid
        )
    }
}
