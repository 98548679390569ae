/*
 * Handles a tap on a contract action. For the SYVAZO and PROCURATION ids, when the contracts view
 * model reports isVimEligible, it asks the owning holder to show a confirmation dialog. Otherwise
 * it picks the action's link, fills in a missing webview title, and opens the link through
 * LinkOpener with the adapter's context and contract id.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.ContractAction
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

class ContractActionClickListener(@JvmField val action: ContractAction, @JvmField val owner: ContractActionViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = owner.adapter

        // Users flagged isVimUser get a confirmation dialog for SYVAZO and PROCURATION
        // instead of the link being opened directly.
        if (action.id == "SYVAZO" && AppSession.getContractsViewModel().isVimEligible) {
            owner.showConfirmDialog(R.string.offer_withdraw_title, R.string.offer_withdraw_message, action)
            return
        }

        if (action.id == "PROCURATION" && AppSession.getContractsViewModel().isVimEligible) {
            owner.showConfirmDialog(R.string.vim_procuration_title, R.string.vim_procuration_message, action)
            return
        }

        // The action's link is used only when it carries linkFromReference; otherwise target is
        // used, and when both are null the tap does nothing.
        val link = if (action.link != null && action.link!!.linkFromReference != null) {
            action.link
        } else {
            action.target
        }
        if (link != null) {
            if (link.webview != null && link.webview!!.title == null) {
                link.webview!!.title = action.label
            }

            val opener = LinkOpener(link)
            val chapterLabel = "gestion_contrat"
            opener.open(adapter.context, chapterLabel, action.label, "offreoptions_accueil", null, null, null, adapter.contractId)
        }
    }
}
