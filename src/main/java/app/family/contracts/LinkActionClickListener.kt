/*
 * Click handler that opens a link through LinkOpener, where the roles of its three loosely typed
 * constructor arguments depend on kind. Kind 0 opens the given procuration link from a member
 * profile. Any other kind builds a link from the remote-config value "accepted_ids_url" and opens
 * it from an appointment summary, with string arguments chosen by fragment.visio.
 */
package app.family.contracts

import android.view.View
import appointment2.AppointmentSummaryFragment
import app.config4.RemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.family.ui.member.FamilyMemberProfileFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable
import kotlin.jvm.functions.Function1

class LinkActionClickListener(
        private val kind: Int,
        private val contract: Serializable,
        private val link: Any?,
        private val extra: Any?
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        when (kind) {
            // kind 0: contract is a ContractItem, link the procuration Link, extra a
            // FamilyMemberProfileFragment.
            0 -> {
                val contractItem = contract as ContractItem
                val procurationLink = link as Link
                val fragment = extra as FamilyMemberProfileFragment

                val linkOpener = LinkOpener(procurationLink)
                linkOpener.open(
                        fragment.requireContext(),
                        "gerer_profil",
                        "donner_procuration",
                        "donner_procuration",
                        "gerer_profil_procuration",
                        contractId = contractItem.cid
                )
            }
            else -> {
                // In this branch the roles swap: link holds the fragment and extra the context
                // string. A wrong type throws ClassCastException.
                val appointment = contract as AppointmentGetResponse
                val context = extra as String
                val fragment = link as AppointmentSummaryFragment

                val linkAccepted = Link(browser = Browser(RemoteConfig.getString("accepted_ids_url")))
                val linkOpener = LinkOpener(linkAccepted)

                // Example: with visio true and context "home", the first argument is
                // "prendre_rdv_visio_home" and the last is "confirmation_rdv_visio". When visio is
                // false, the _btq variants are used.
                linkOpener.open(
                        fragment.requireContext(),
                        if (fragment.visio) "prendre_rdv_visio_$context" else "prendre_rdv_btq_$context",
                        "info_pieces_identite_rdv_btq",
                        "info_pieces_identite_rdv_btq",
                        if (fragment.visio) "confirmation_rdv_visio" else "confirmation_rdv_btq",
                        contractId = appointment.cid)
            }
        }
    }
}
