/*
 * Usage selector screen. It takes its header from the link catalog entry routed as
 * selecteur-usage, and when exactly one complete usage is present it opens that contract directly
 * instead of listing.
 */
package app.contract.ui

import android.content.Context
import com.orange.care.core.ui.link.LinkCatalog

class UsageSelectorFragment : ContractSelectorFragment() {

    /**
     * first throws if no catalog entry has this route.
     */
    override fun getSelectorHeader(): LinkCatalog.LinkCatalogEntry =
        LinkCatalog.instance.entries.first { it.routes.contains("selecteur-usage") }

    override fun createAdapter(clickHandler: SelectorItemClickHandler,
                               context: Context,
                               logoutAction: LogoutDeeplinkAction) =
        UsageSelectorDelegate(clickHandler, context, logoutAction)

    override fun showContracts() {
        if (contractUsages?.size == 1) {
            // redirect to contract page
            val contractBrand = contractUsages?.get(0)?.contractBrand
            val cid = contractUsages?.get(0)?.cid
            val usageCode = contractUsages?.get(0)?.usageCode
            // If the brand, cid or code is missing, the single usage is listed like any other.
            if (contractBrand != null && cid != null && usageCode != null) {
                ContractDeeplinks.openContractLink(this, contractBrand, cid, usageCode, deeplink
                    ?: "", startForResult)
                activity?.finish()
                return
            }
        }

        // contractUsages and adapter must be non-null by this point, or the !! throws.
        super.setupList()
        adapter!!.updateItems(contractUsages!!, true)
        setContentShown(true, true)

    }
}
