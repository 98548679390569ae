package app.puk

import android.view.View
import com.orange.care.core.ui.link.LinkOpener

class AssistanceLinkClick(private val fragment: PukFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val link = fragment.assistanceLink
        // Clicks do nothing without an assistance link.
        if (link != null) {
            // The equipment id (the contract id of the screen) goes along with the link request.
            LinkOpener(link).open(
                fragment.requireContext(),
                "votre_code_puk", "assistance", "assistance",
                "mobile_bloque_etape_2_mobile_espace_client_nova",
                contractId = fragment.equipmentId
            )
        }
    }
}
