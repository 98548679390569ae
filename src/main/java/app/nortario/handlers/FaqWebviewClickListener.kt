/*
 * Opens a brand-dependent FAQ page in a webview when a view is clicked, choosing between two
 * remote-config URL templates and inserting the fragment's contract id.
 */
package app.nortario.handlers

import android.view.View
import app.config4.RemoteConfig
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R

class FaqWebviewClickListener(private val fragment: FaqFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // Either the contract's brand or the global theme flag selects the first config key; if no
        // contract is found, only the flag decides.
        val isSoshStyle = AppSession.getContractsViewModel().findContractItem(fragment.contractId)?.brand == PortfolioItemBrand.SOSH || UrlResolver.useSoshTheme

        val baseUrlValue = if (isSoshStyle)
            RemoteConfig.getString("nortario_faq_client_sosh")
        else
            RemoteConfig.getString("nortario_faq_client_orange")
        // Every {cid} placeholder is replaced: template a?c={cid} with contract id 42 gives
        // a?c=42, and a null id gives a?c= .
        val url = baseUrlValue.replace("{cid}", fragment.contractId ?: "")

        LinkOpener(
            Link(
                webview = Webview(
                    url, fragment.getString(R.string.o2_faq1_webview_title)
                )
            )
        ).open(
            fragment.requireContext(),
            "faq_etranger_resultat",
            fragment.getString(R.string.o2_faq1_title),
            fragment.getString(R.string.o2_faq1_title),
            "etranger_resultat",
            contractId = fragment.contractId
        )
    }
}
