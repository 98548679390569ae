/*
 * Sends an add-contract request with the user's pin and the contract, leaving the msisdn null, and
 * replaces the view model's addContractResult with the LiveData that addContract returns. Unlike
 * the offer task, it calls addContract directly and leaves serviceUnavailable untouched.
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
class AddContractTask(
    private val viewModel: PortfolioViewModel,
    private val pin: String,
    private val contract: String
) {
    suspend fun execute() {
        val repository = AppSession.getAddContractRepository()
        val addContractBody = PortfolioAddContractRequestBody(pin, null, contract)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(
            mediaType,
            ApiUtils.json.encodeToString(PortfolioAddContractRequestBody.serializer(), addContractBody)
        )
        val result = repository.addContract(requestBody)
        // The property is swapped rather than its value set, so observers must read
        // addContractResult again after execute returns.
        viewModel.addContractResult = result as MutableLiveData<ApiResult2<PortfolioAddContractResponse>>
    }
}
