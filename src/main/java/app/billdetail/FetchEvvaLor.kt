/*
 * Points the view model's evvaLor at the registered client's cached bill LiveData. The LiveData is
 * created only when absent or flagged for reload, so repeated calls share one request.
 */
package app.billdetail

import androidx.lifecycle.MutableLiveData
import billing.EvvaLorClientRegistry
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.model.ApiResult2 as Resource

class FetchEvvaLor(private val viewModel: EvvaLorViewModel, private val accountId: String) {
    operator fun invoke() {
        val budgetServices=EvvaLorClientRegistry.getClient(accountId)?.let { client ->
            // Reuses the pending request unless none exists yet or a reload is due
            if (client.evvaLorLiveData == null || client.isShouldReload) {
                client.evvaLorLiveData = client.performGetOperation(client::evvaLor, client::billsMap) {
                    client.fetchEvvaLor()
                }
            }
            // This is non-null here, because it either already existed or was just assigned above.
            client.evvaLorLiveData!!
        }
        // With no client for accountId, the let yields null and this cast throws.
        viewModel.evvaLor= budgetServices as MutableLiveData<Resource<EvvaLor>>
    }
}
