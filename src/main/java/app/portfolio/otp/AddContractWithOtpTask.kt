/*
 * Sends the one-time code and its enabled flag as a PortfolioOtpChoice JSON body to the same
 * addContract call that the other add-contract tasks use. It then swaps the returned LiveData into
 * the view model's addContractResult.
 */
package app.portfolio.otp

import androidx.lifecycle.MutableLiveData
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioOtpChoice
import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.appointment.model.ApiResult2
import session.AppSession

import session.getAddContractRepository
class AddContractWithOtpTask(
    private val viewModel: PortfolioViewModel,
    private val otpValue: String,
    private val enabled: Boolean
) {
    suspend fun execute() {
        val repository = AppSession.getAddContractRepository()
        // Unlike the other add-contract bodies, this one carries no contract, pin or msisdn; only
        // the code and the enabled flag are serialized.
        val addContractOtpBody = PortfolioOtpChoice(otpValue, enabled)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = RequestBody.create(
            mediaType,
            ApiUtils.json.encodeToString(PortfolioOtpChoice.serializer(), addContractOtpBody)
        )
        val result = repository.addContract(requestBody)
        viewModel.addContractResult = result as MutableLiveData<ApiResult2<PortfolioAddContractResponse>>
    }
}
