/*
 * Exposes bill data for the billing account in billingAccountId as LiveData, filled from that
 * account's bills repository inside viewModelScope; old bills are written into oldBillsLiveData by
 * OldBillsLoader.
 */
package app.bills

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import session.AppSession
import session.billsRepository
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import kotlinx.coroutines.launch

class BillViewModel : ViewModel() {

    /**
     * While this is null, loadBillsAndPayment and OldBillsLoader.load return without loading
     * anything.
     */
    var billingAccountId: String? = null

    var billsAndPaymentLiveData = MutableLiveData<ApiResult<BillsAndPayment>>()

    fun loadBillsAndPayment(forceRefresh: Boolean?) {
        viewModelScope.launch {
            billingAccountId?.let {
            val repository = AppSession.billsRepository(it)
             // Replaces the field with the LiveData the repository returns, so observers must read
             // the field after this call; network results are saved through billsAndPaymentMap.
             billsAndPaymentLiveData = repository.performGetOperation(
                 getAttrFun = repository::billsAndPayment,
                 saveCallResult = repository::billsAndPaymentMap,
                 cacheBeforeNetwork = true,
                 networkCall = BillsFetchLambda(repository, forceRefresh)) as MutableLiveData<ApiResult<BillsAndPayment>>

            }

        }
    }

    var oldBillsLiveData = MutableLiveData<ApiResult<OldBillsResponse>>()


}
