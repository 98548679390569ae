/*
 * Click listener that opens the energy consumption history link for the StandbyFragment's
 * contract. The link comes from the link catalog and is opened with tracking labels.
 */
package app.standby

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener

class EnergyHistoryClick(val fragment: StandbyFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val link: Link = LinkCatalog.createLink(
            "mlb/energyconso",
            fragment.homelanVm.cid
        )
        val linkOpener = LinkOpener(link)
        // The fragment must be attached when clicked, or requireContext throws
        // IllegalStateException.
        val context = fragment.requireContext()
        linkOpener.open(
            context,
            "mode_veille_elbedex_suivi_conso",
            "consulter_historique de_consommation_mode_veille_elbedex_suivi_conso",
            "consulter_historique de_consommation_mode_veille_elbedex_suivi_conso",
            "mode_veille_elbedex",
            contractId = fragment.homelanVm.cid
        )
    }
}
