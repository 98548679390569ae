/*
 * Runs OTP authentication against AuthenticationApi. sendChallenge requests a challenge and
 * publishes it, or an error, on the challenge status data. submitOtp sends the entered code with
 * that challenge's id and publishes the outcome on the authenticate status data. Errors that
 * AuthConfirmError.invalidCredentials41 maps to a view error go instead to the state data returned
 * by getPendingLiveData. submitOtp relies on a challenge already being stored, because it reads
 * the challenge id from the challenge status value.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.otp.OtpAuthenticateViewModel

class WtOtpViewModel(
    savedStateHandle: SavedStateHandle,
    identityRepository: IdentityRepository,
    private val wtApi: AuthenticationApi,
    uiConfiguration: ApiConfigurationImpl,
)
    : OtpAuthenticateViewModel(savedStateHandle, identityRepository, uiConfiguration) {
    /**
     * Starts null and is set only when a challenge error needs a dedicated screen.
     */
    private var stateLiveData: MutableLiveData<Any?> = MutableLiveData(null)


    private val authenticateStatusMutable get() = authenticateStatusData
    private val challengeStatusMutable get() = challengeStatusData

    fun getPendingLiveData(): LiveData<Any?> = stateLiveData

    override fun sendChallenge() {
        // Empty marks the challenge as pending until one of the asynchronous callbacks replaces
        // it.
        challengeStatusMutable!!.value = EitherValue.Empty()
        val startTime = System.currentTimeMillis()

        wtApi.requestOtpChallenge(identity.getIdentity(), contextId,
            { challengeResponse -> challengeStatusMutable!!.value = EitherValue.Left(challengeResponse.challenge) },
            { err ->
                // errors that need a dedicated screen go to the state live data
                val viewError = AuthConfirmError.invalidCredentials41(err)
                if (viewError != null) {
                    stateLiveData.value = EitherValue.Right(viewError)
                    traceApiError(ClientAuthenticationApiErrorData.LowLevelError(viewError.toLowLevelErrorData()), identity.getLogin().givenLogin)
                } else {
                    // Elapsed time in whole seconds by integer division, so 2500 ms gives 2.
                    val result = OtpAuthenticateError.fromWtApiError(err, ((System.currentTimeMillis() - startTime) / 1000).toInt())
                    challengeStatusMutable!!.value = EitherValue.Right(result)
                    traceApiError(ClientAuthenticationApiErrorData.LowLevelError(result.toApiErrorData()), identity.getLogin().givenLogin)
                }
            }
        )
    }

    override fun submitOtp(dataText: String?) {
        // Null or empty input is answered locally with EMPTY_OTP and 0 seconds, without calling
        // the API.
        if (dataText.isNullOrEmpty()) {
            authenticateStatusMutable.value = EitherValue.Right(OtpAuthenticateError(OtpErrorType.EMPTY_OTP, 0))
        }
        else {
            authenticateStatusMutable.value = EitherValue.Empty()
            val startTime = System.currentTimeMillis()

            // Takes the challenge id from the value published by sendChallenge's success callback.
            // The !! throws if no value is stored, and the cast throws if the stored part is not
            // an AuthConfirmOtpChallenge.
            wtApi.confirmOtp(identity.getIdentity(), contextId, (challengeStatusMutable!!.getValue()!!.first as AuthConfirmOtpChallenge).challengeId, dataText,
                { authenticateStatusMutable.value = EitherValue.Left(OtpResult(((System.currentTimeMillis() - startTime) / 1000).toInt())) },
                { err -> authenticateStatusMutable.value = EitherValue.Right(OtpAuthenticateError.fromWtApiError(err, ((System.currentTimeMillis() - startTime) / 1000).toInt())) }
            )
        }
    }
}
