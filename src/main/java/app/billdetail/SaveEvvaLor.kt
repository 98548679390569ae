/*
 * Posts requestJson as a JSON body through the alternate-set call. It always swaps the resulting
 * LiveData into both the client and the view model, so later plain fetches reuse this result until
 * a reload is flagged.
 */
package app.billdetail

import androidx.lifecycle.MutableLiveData
import billing.EvvaLorClientRegistry
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.model.ApiResult2 as Resource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SaveEvvaLor(private val viewModel: EvvaLorViewModel, private val accountId: String, private val requestJson: String) {
    operator fun invoke() {
        val budgetServices=EvvaLorClientRegistry.getClient(accountId)?.let { client ->
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestJson)
            client.evvaLorLiveData = client.performGetOperation(client::evvaLor, client::billsMap, true) {
                client.fetchBillSeviceLinesActionsAlternateSet(body)
            }
            client.evvaLorLiveData!!
        }
        viewModel.evvaLor= budgetServices as MutableLiveData<Resource<EvvaLor>>
    }
}
