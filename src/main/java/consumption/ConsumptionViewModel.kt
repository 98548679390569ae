/*
 * Holds consumption screen state; its LiveData fields are vars because loaders replace them
 * outright with the objects their requests return.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import app.appointment.model.ApiResult2

class ConsumptionViewModel : ViewModel() {
    var selectedId: String? = null
    var consumption = MutableLiveData<ApiResult2<Consumption>>()
    var transactionDetail = MutableLiveData<ApiResult2<TransactionDetailResponse>>()
    /**
     * Set to true by TransactionDetailLoader.load before the detail request.
     */
    var loading = false
}
