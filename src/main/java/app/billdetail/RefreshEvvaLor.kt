/*
 * Unlike the plain fetch, this always replaces the client's LiveData with a new
 * refreshServiceLines operation, passing true. It then hands that LiveData to the view model.
 */
package app.billdetail

import androidx.lifecycle.MutableLiveData
import billing.EvvaLorClientRegistry
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.model.ApiResult2 as Resource

class RefreshEvvaLor(private val viewModel: EvvaLorViewModel, private val accountId: String) {
    operator fun invoke() {
        val budgetServices=EvvaLorClientRegistry.getClient(accountId)?.let { client ->
            client.evvaLorLiveData = client.performGetOperation(client::evvaLor, client::billsMap, true) {
                client.refreshServiceLines()
            }
            client.evvaLorLiveData!!
        }
        // The cast throws when no client is registered for accountId.
        viewModel.evvaLor= budgetServices as MutableLiveData<Resource<EvvaLor>>
    }
}
