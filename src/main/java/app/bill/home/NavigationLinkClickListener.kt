/*
 * Opens a bill home navigation link. When the link's webview has no title, it first gets one from
 * the link id's label resource. The link is then opened with LinkOpener, tagged with that same
 * label.
 */
package app.bill.home

import android.text.TextUtils
import android.view.View
import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.NavigationLinkId
import com.orange.care.core.ui.link.LinkOpener

class NavigationLinkClickListener(val navigationLink: NavigationLink, val fragment: BillHomeFragment, val navigationLinkId: NavigationLinkId) : (View) -> Unit {
    override fun invoke(v: View) {
        // generatedAppLink must be non-null. The title is written into the link object itself, so
        // it stays set for later opens of the same link.
        val generatedAppLink = navigationLink.generatedAppLink!!
        if (generatedAppLink.webview != null) {
            if (TextUtils.isEmpty(generatedAppLink.webview!!.title)) {
                generatedAppLink.webview!!.title = fragment.requireContext().resources.getString(navigationLinkId.navLabel)
            }
        }
        val linkOpener = LinkOpener(navigationLink.generatedAppLink)
        linkOpener.open(
                fragment.requireContext(),
                "tout sur vos factures",
                fragment.requireContext().resources.getString(navigationLinkId.navLabel),
                fragment.requireContext().resources.getString(navigationLinkId.navLabel),
                "accueil_facture",
                contractId = fragment.contractId
        )
    }
}
