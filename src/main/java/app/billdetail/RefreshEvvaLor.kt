package app.billdetail

import androidx.lifecycle.MutableLiveData
import billing.EvvaLor2
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.model.ApiResult2 as Resource

class RefreshEvvaLor(private val viewModel: EvvaLorViewModel, private val accountId: String) {
    operator fun invoke() {
        val budgetServices=EvvaLor2.getClient(accountId)?.let { client ->
            client.evvaLorLiveData = client.performGetOperation(client::evvaLor, client::billsMap, true) {
                client.refreshServiceLines()
            }
            client.evvaLorLiveData!!
        }
        viewModel.evvaLor= budgetServices as MutableLiveData<Resource<EvvaLor>>
    }
}
