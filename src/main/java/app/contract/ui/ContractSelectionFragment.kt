/*
 * Chooses which contract to open from a selector screen, based on its possibly filtered contract
 * items. With no items and a link it opens that link; with one item it opens that contract
 * directly; otherwise it shows a list. It supplies the adapter and header entry to its parent, and
 * closes the hosting activity when request 133 returns certain result codes.
 */
package app.contract.ui

import android.content.Context
import android.content.Intent
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener

class ContractSelectionFragment : app.contract.ui.ContractSelectorFragment() {
    override fun createAdapter(onClickListener: SelectorItemClickHandler, context: Context, logoutListener: LogoutDeeplinkAction): ContractSelectorAdapter {
        return ContractSelectorDelegate(onClickListener, context, logoutListener)
    }

    override fun showContracts() {

        filters?.let {
            // When filters are set, the filtered result replaces contractItems before the branches
            // below read it.
            contractItems = ContractDeeplinks.filterContracts(it)
        }

        val contractItems = this.contractItems
        if (contractItems.isNullOrEmpty() && link != null) {
            LinkOpener(link!!).open(requireContext())
            activity?.finish()
        } else if (contractItems != null) {
            if (contractItems.size == 1) {
                // Immmediately select if there is only one element
                val brand = contractItems[0].brand ?: return
                // A missing brand or cid returns early, so nothing opens and the activity stays
                // open.
                val cid = contractItems[0].cid ?: return

                // A null deeplink is passed as an empty string.
                ContractDeeplinks.openContractLink(this, brand, cid, "", deeplink
                        ?: "", startForResult)

                activity?.finish()
            } else {
                // Show the list of contracts
                super.setupList()

                adapter?.updateItems(this.contractItems ?: mutableListOf(), displayFooter)
                setContentShown(true, true)
            }
        }
    }

    override fun getSelectorHeader(): LinkCatalog.LinkCatalogEntry {
        // first throws NoSuchElementException if no catalog entry has this route.
        return LinkCatalog.instance.entries.first { linkCatalogEntry ->
            linkCatalogEntry.routes.contains("selecteur-contrat")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only result codes 99, 1042 and 1069 finish the activity; any other result keeps it open.
        if (requestCode == 133) {
            when (resultCode) {
                99,
                1042,
                1069
                -> activity?.finish()
            }
        }
    }
}
