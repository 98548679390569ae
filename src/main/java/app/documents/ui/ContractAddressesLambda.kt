/*
 * Fills a lazy list with a leading placeholder row, then one row per contract that has an address,
 * or a single empty-state row when no contract qualifies.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.orange.care.documents.model.Documents

/**
 * `LazyColumn` content listing the contracts that have an address,
 * or an empty state when there are none.
 */
internal class ContractAddressesLambda(
    val documents: Documents,
    val context: Context,
) : Function1<Any?, Unit> {

    override fun invoke(lazyListScope: Any?) {
        val linkOpener = (lazyListScope as LazyListScope)
        linkOpener.item(content = PlaceholderItem)
        val contractsWithAddresses = documents.contracts?.filter { it.address != null }
        // A null contracts list and a list whose contracts all lack an address both take the else
        // branch.
        if (contractsWithAddresses?.isNotEmpty() == true) {
            linkOpener.items(contractsWithAddresses) { contract ->
                ContractAddressItem(contract, context)
            }
        } else {
            linkOpener.item(content = EmptyItem)
        }
    }
}
