/*
 * Sets the incoming payload's paymentIncident flag, clears the reload flag, saves the payload to
 * the cache in the background and makes it the in-memory bills.
 */
package app.bills

import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentIncidentUpdater(private val repository: BillsRepository) {
    suspend operator fun invoke(newPayload: BillsAndPayment) {
        // billsPartial wins when set, and a false value also wins. Otherwise the previous
        // payload's flag is used, then false.
        val hasIncident =
            repository.billsPartial ?: repository.billsAndPayment?.paymentIncident ?: false

        newPayload.paymentIncident = hasIncident

        val cacheKey = "ID_BILLS_AND_PAYMENT-${repository.contractId}"

        repository.isShouldReload = false

        CoroutineScope(Dispatchers.IO).launch {
            SaveBillsCacheRoutine(
                repository,
                cacheKey,
                newPayload
            ).invoke()
        }

        // This is set after the launch. The cache write holds the same object, so later changes to
        // it may reach the saved JSON.
        repository.billsAndPayment = newPayload
    }
}
