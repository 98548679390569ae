/*
 * Opens a bill link, naming its webview after the button's text when it has no title. It then
 * marks the contract's bills repository for reload.
 */
package app.bill.home

import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import session.AppSession
import session.billsRepository

class WebviewTitleClickListener(val link: Link, val button: Button, val fragment: BillHomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        if (link.webview != null) {
            // Only a null title is replaced; an empty title is kept, unlike the isEmpty check in
            // NavigationLinkClickListener.
            if (link.webview!!.title == null) {
                link.webview!!.title = button.text.toString()
            }
        }
        val linkOpener = LinkOpener(link)

        linkOpener.open(
                fragment.requireContext(),
                "tout sur vos factures",
                button.text.toString(),
                button.text.toString(),
                "accueil_facture",
                contractId = fragment.contractId
        )
        AppSession.billsRepository(fragment.contractId!!).isShouldReload = true
    }

}
