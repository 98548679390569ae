/*
 * Dispatches a call to one of two actions by kind, casting the constructor values to what each
 * branch needs. Kind 0 opens a bill support item's link, then flags that contract's bills
 * repository for reload. Any other kind casts the invoke argument to a KeyedMap of ids and passes
 * it to fetchRelated on the first value, with the second value as the connection.
 */
package app.bill.home

import session.AppSession
import session.billsRepository
import collection.KeyedMap
import com.orange.care.bill.model.bill.zoom.BillSupportItem
import com.orange.care.core.ui.link.LinkOpener
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import workdb.MainDispatchers

class BillSupportClickHandler(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val supportItem = first as BillSupportItem
                val fragment = second as BillHomeFragment
                supportItem.appLink?.webview?.let { if (it.title == null) it.title = supportItem.title }
                LinkOpener(supportItem.appLink)
                    .open(
                        fragment.requireContext(),
                        "paiements",
                        supportItem.title,
                        supportItem.title,
                        "accueil_facture",
                        contractId = fragment.contractId
                    )
                // This runs after open is called, and contractId must be non-null here or it
                // throws.
                AppSession.billsRepository(fragment.contractId!!)
                    .isShouldReload = true
            }
            else -> {
                val table = first as MainDispatchers
                val connection = second as DatabaseConnection
                val itemIds = it as KeyedMap
                table.fetchRelated(connection, itemIds)
            }
        }
    }
}
