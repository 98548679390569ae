/*
 * Logs an analytics event, then opens the in-app route for removing the given contract, passing
 * its id both in the route and as the analytics contract id.
 */
package app.dashboard2

import analytics4.AnalyticsTracker
import android.content.Context
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.ContractItem
import kotlin.jvm.internal.Ref
import util.StringUtils

class RemoveContractLinkAction(val cidRef: Ref.ObjectRef<String>, val contract: ContractItem?, val context: Context) : () -> Unit {

    override fun invoke() {
        // cidRef is read at invocation, not at construction.
        AnalyticsTracker.track(496, "care_compte_obl_pro", cidRef.element, "dashboard_accueil",
            "compte_obl_pro", null, null, null)

        // Null when no contract was given; it is still passed to the route and to the analytics
        // call.
        val cid = contract?.cid
        val link = Link(inApp = StringUtils.concat("retirer-contrat/", cid))
        val linkOpener = LinkOpener(link)

        linkOpener.open(context = context,
            category = "care_dashboard_contrat_rapproche",
            action = "vue_contrat_rapproche",
            label = "gerer_des_contrats",
            detail = "accueil_dashboard", contractId = cid)
    }
}
