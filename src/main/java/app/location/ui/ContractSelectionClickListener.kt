/*
 * Handles a tap on an action row: when the row asks for contract selection and the session has
 * displayable contracts, it tracks an analytics event and filters the contracts through the
 * fragment. Exactly one remaining contract opens the row's link straight away, with that
 * contract's cid written into the link's webview. Any other count opens the contract selector
 * screen. Rows without the flag, and sessions without contracts, fall back to the view holder's
 * openLink.
 */
package app.location.ui

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.selector.ContractSelectorActivity
import app.list.NotificationItem
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import analytics4.AnalyticsTracker

internal class ContractSelectionClickListener(
    val item: NotificationItem,
    val adapter: MobileNetworkRepairRecyclerAdapter,
    val viewHolder: MobileNetworkRepairRecyclerAdapter.ActionViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // contractList stays null when launchContractSelector is false, so that flag alone routes
        // the tap to the fallback branch at the end.
        val contractList = if (item.launchContractSelector) {
            AppSession.getContractsViewModel().contracts?.displayableContracts?.toMutableList()
        } else {
            null
        }
        if (contractList != null) {

            AnalyticsTracker.trackEvent(
                item.contentType,
                item.itemId,
                item.itemName,
                item.itemCategory,
                contractId = adapter.referrer
            )

            val filteredList = adapter.fragment.filterContracts(contractList)

            // a single eligible contract is opened directly, otherwise the user picks one
            if(filteredList.size == 1) {
                adapter.fragment.link = item.link

                val contract = filteredList.first()
                val cid = contract.cid
                // Writing the cid changes the link object the fragment now holds; if the link has
                // no reference or no webview, the cid is skipped but the link still opens.
                adapter.fragment.link?.linkFromReference?.webview?.cid = cid

                LinkOpener(adapter.fragment.link).open(adapter.fragment.requireContext(), contractId = adapter.fragment.viewModel.deviceId)
            }
            else {
                // Zero contracts also land here, since only a size of exactly 1 takes the direct
                // path; for example, an empty filtered list still starts the selector.
                val intent = ContractSelectorActivity.IntentFactory.createIntent(
                    adapter.fragment.requireContext(),
                    marketType = "",
                    marque = if (UrlResolver.useSoshTheme) "sosh" else "orange",
                    status = "actif",
                    universe = "internet,open",
                    activityTitle = "",
                    link = item.link,
                    footer = false
                )
                adapter.fragment.startActivity(intent)

                adapter.fragment.link = item.link
            }
        } else {
            viewHolder.openLink(item, item.contentType, item.itemId, item.itemName)
        }
    }
}
