/*
 * Opens a fixed partner-network page in a browser when clicked, passing the page-3 FAQ title as
 * tracking labels along with the fragment's contract id.
 */
package app.nortario.handlers

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class PartnerLinkClickListener(private val fragment: FaqFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // The target does not depend on the contract; contractId is read from the fragment at
        // click time and only handed to open.
        LinkOpener(
            Link(
                browser = Browser("https://store.example/informations/travel/reseaux-partenaires")
            )
        ).open(
            fragment.requireContext(),
            "faq_etranger_resultat",
            fragment.getString(R.string.o2_faq3_title),
            fragment.getString(R.string.o2_faq3_title),
            "etranger_resultat",
            contractId = fragment.contractId
        )
    }
}
