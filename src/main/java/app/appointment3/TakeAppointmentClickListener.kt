/*
 * On click, opens the take-appointment link from remote config with analytics labels and the
 * appointment's contract id, then finishes the activity.
 */
package app.appointment3

import android.view.View
import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class TakeAppointmentClickListener(private val fragment: AppointmentChangeFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        // The URL is read from RemoteConfig under url_take_appointment on every click, not cached.
        LinkOpener(
                        Link(
                                browser =
                                        Browser(
                                                RemoteConfig.getString("url_take_appointment")
                                        )
                        )
                )
                .open(
                        fragment.requireActivity(),
                        "changer_boutique_motif_rendez_vous",
                        "ne_pas_reprendre_rendez_vous_rdv",
                        "nr",
                        "rdv_2_4_changer_boutique_motif_rendez_vous",
                        contractId = fragment.appointment?.cid
                )
        // Runs right after open returns, finishing the host activity whatever open did.
        fragment.activity?.finish()
    }
}
