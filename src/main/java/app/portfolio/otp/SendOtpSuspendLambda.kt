/*
 * Sends an OTP code for the add-contract flow and stores the resulting live data on the view
 * model.
 */
package app.portfolio.otp

import androidx.lifecycle.MutableLiveData
import app.net2.ApiUtils
import app.portfolio.AddContractRetryLambda
import session.AppSession
import session.getAddContractRepository
import app.appointment.model.ApiResult2
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioOtp
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun PortfolioViewModel.sendOtp(otpCode: String) {

    AppSession.getAddContractRepository().apply {

        // Wraps the code in PortfolioOtp and serializes it to a JSON request body before the
        // network call is built.
        val call = PortfolioOtp(otpCode).toRequestBody()

        // The cast requires the repository to return a MutableLiveData of this result type; any
        // other type throws ClassCastException.
        addContractResult =
            performGetOperation(
                // Fresh from the network only: no cached answer for this call.
                onlyFresh = true,
                networkCall = AddContractRetryLambda(this, call),
            ) as MutableLiveData<ApiResult2<PortfolioAddContractResponse>>
    }

}

/**
 * Encodes with the shared ApiUtils.json instance and marks the body as UTF-8 JSON.
 */
private fun PortfolioOtp.toRequestBody() =
    ApiUtils.json
        .run {
            encodeToString(PortfolioOtp.serializer(), this@toRequestBody)
        }
        .toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
