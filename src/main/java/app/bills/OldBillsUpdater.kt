/*
 * Stores fetched old bills on the repository and inside the current bills payload. It then writes
 * both to the cache in separate IO coroutines. The call returns before those writes finish, and
 * the writes are not cancelled with the caller.
 */
package app.bills

import com.orange.care.bill.model.OldBillsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OldBillsUpdater(private val repository: BillsRepository) {
    suspend operator fun invoke(oldBills: OldBillsResponse) {
        // The safe call means that with no bills payload, only repository.oldBills is updated.
        repository.billsAndPayment?.oldBills =
            oldBills

        repository.oldBills =
            oldBills

        // Captured before launch; may be null, and then its cache entry is left as it is.
        val billsAndPayment = repository.billsAndPayment
        val zoomKey     = "ID_BILLS_AND_PAYMENT-${repository.contractId}"
        if (billsAndPayment != null) CoroutineScope(Dispatchers.IO).launch {
            BillsAndPaymentCacheWriter(
                repository,
                zoomKey,
                billsAndPayment
            ).write()
        }

        val oldBillsKey = "ID_OLD_BILLS-${repository.contractId}"
        // This write runs whether or not a bills payload exists.
        CoroutineScope(Dispatchers.IO).launch {
            OldBillsCacheWriter(
                repository,
                oldBillsKey,
                oldBills
            ).write()
        }
    }
}
