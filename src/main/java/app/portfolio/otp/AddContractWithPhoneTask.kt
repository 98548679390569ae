/*
 * Starts an add-contract by phone number. It stores the contract on the shared repository, sends
 * the msisdn and contract as JSON with the pin left null, and swaps the returned LiveData into the
 * view model's addContractResult. PortfolioViewModel.addContract launches it in its
 * viewModelScope.
 */
package app.portfolio.otp

import androidx.lifecycle.MutableLiveData
import com.orange.care.portfolio.model.PortfolioAddContractRequestBody
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.appointment.model.ApiResult2
import session.AppSession

import session.getAddContractRepository
class AddContractWithPhoneTask(
    private val viewModel: PortfolioViewModel,
    private val msisdn: String,
    private val contract: String
) {
    suspend fun execute() {
        val repository = AppSession.getAddContractRepository()
        // Set before the request, so it is in place even if the call fails.
        repository.contractId = contract
        val addContractBody = PortfolioAddContractRequestBody(null, msisdn, contract)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(
            mediaType,
            ApiUtils.json.encodeToString(PortfolioAddContractRequestBody.serializer(), addContractBody)
        )
        val result = repository.addContract(requestBody)
        viewModel.addContractResult = result as MutableLiveData<ApiResult2<PortfolioAddContractResponse>>
    }
}
