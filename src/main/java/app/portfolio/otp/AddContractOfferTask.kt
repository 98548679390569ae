/*
 * Sends an add-contract request that carries only the contract. It passes an
 * AddContractRetryLambda, built from the repository and the JSON body, to performGetOperation
 * instead of calling addContract directly. The LiveData it returns replaces the view model's
 * addContractResult.
 */
package app.portfolio.otp

import androidx.lifecycle.MutableLiveData
import com.orange.care.portfolio.model.PortfolioAddContractRequestBody
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import app.portfolio.AddContractRetryLambda
import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.appointment.model.ApiResult2
import session.AppSession

import session.getAddContractRepository
class AddContractOfferTask(
    private val viewModel: PortfolioViewModel,
    private val contract: String
) {
    suspend fun execute() {
        val repository = AppSession.getAddContractRepository()
        // The pin and msisdn slots, which the sibling tasks fill, stay null here.
        val addContractBody = PortfolioAddContractRequestBody(null, null, contract)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(
            mediaType,
            ApiUtils.json.encodeToString(PortfolioAddContractRequestBody.serializer(), addContractBody)
        )
        // Reset before every request so that a flag left by an earlier request does not carry into
        // this one.
        repository.serviceUnavailable = false
        viewModel.addContractResult = repository.performGetOperation(
            networkCall = AddContractRetryLambda(repository, requestBody)
        )
                as MutableLiveData<ApiResult2<PortfolioAddContractResponse>>
    }
}
