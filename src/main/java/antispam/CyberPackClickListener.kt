/*
 * Handles a tap on the cyber-pack option of the anti-spam home screen. It logs the option's title,
 * then filters the user's contracts to active ones holding a cyber or child-protection pack in the
 * internet, open or mobile universes. It opens the contract selector when several contracts match,
 * or deep-links to the pack page of the single match.
 */
package antispam

import android.view.View
import analytics4.AnalyticsTracker
import app.contract.ui.ContractDeeplinks
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.portfolio.model.PortfolioItemBrand
import session.AppSession
import session.getContractsViewModel

internal class CyberPackClickListener(private val fragment: AntispamHomeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        AnalyticsTracker.trackEvent(
            432,
            "blocage_des_appels",
            fragment.viewBinding.oliBlockingOptionRemind.tvTitle.getText().toString(),
            "anti_spam_appels_accueil",
            "anti_spam_appels",
            AppSession.getContractsViewModel().selectedCid,
            null,
            null
        )
        val linkActions: Array<String>
        // A linked map keeps the four refinements in insertion order when they are handed to
        // filterContracts.
        val refinements: Map<String, String> = linkedMapOf(
            "status" to "ACTIF",
            "options" to "PACK_CYBER_HOME,PACK_CYBER_MOBILE,PACK_PROTECTION_ENFANT",
            "universe" to "internet,open,mobile",
            "displayable_contracts_filter" to "displayable_contracts_filter_yes"
        )
        val contracts = ContractDeeplinks.filterContracts(refinements)
        // With two or more matches, the user picks a contract in ContractSelectorActivity, which
        // receives the deeplink template with its :cid placeholder and the same status and
        // universe filters. With no match, neither branch runs and the tap only logs the event.
        if (contracts.size > 1) {
            fragment.startActivity(
                ContractSelectorActivity.IntentFactory.createIntent(
                    fragment.requireContext(),
                    deeplink = "offre-options-fiche-pack-cyber/:cid",
                    status = "ACTIF",
                    universe = "internet,open,mobile",
                    rawUrl = "offre-options-fiche-pack-cyber/:cid?marque=null&status=ACTIF&universe=internet,open,mobile"
                )
            )
        } else if (contracts.size == 1) {
            val action = "PACK_CYBER_HOME,PACK_CYBER_MOBILE,PACK_PROTECTION_ENFANT"
            linkActions = if (action.contains(",")) {
                action.split(",").toTypedArray()
            } else {
                mutableListOf(action).toTypedArray()
            }
            // The single contract's cid fills the deeplink. A null brand falls back to UNDEFINED
            // and a null cid to an empty string.
            ContractDeeplinks.openContractLink(
                fragment,
                contracts[0].brand ?: PortfolioItemBrand.UNDEFINED,
                contracts[0].cid ?: "",
                "",
                "offre-options-fiche-pack-cyber/:cid",
                false
            )
        }
    }
}
