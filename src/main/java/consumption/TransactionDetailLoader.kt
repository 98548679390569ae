/*
 * Loads one transaction's detail, by id and equipment type, through the service's client and swaps
 * the result into the view model's transactionDetail.
 */
package consumption

import androidx.lifecycle.MutableLiveData
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import consumption2.UserActivityServices
import app.appointment.model.ApiResult2

class TransactionDetailLoader(
    val viewModel: ConsumptionViewModel,
    val serviceId: String,
    val idTransaction: String,
    val equipmentType: String
) {

    suspend fun load() {
        // Raised before the client is asked, so anything reading the view model during the request
        // sees it set.
        viewModel.loading = true
        viewModel.transactionDetail =
            UserActivityServices.getClient(serviceId).getTransactionDetail(
                idTransaction,
                equipmentType
            ) as MutableLiveData<ApiResult2<TransactionDetailResponse>>
    }

}
