/*
 * Fetches Wi-Fi parameters through the view model's manager and turns the outcome into the sharing
 * state: END on success or on a timeout or refused connection, ERROR on any other failure.
 */
package app.pridalor

import app.appointment.model.ApiResult2 as ApiResult
import app.wifi3.EditWifiParametersFragment.SharingState
import com.orange.care.mlb.model.WifiParameters
import java.net.ConnectException
import java.net.SocketTimeoutException

internal class CheckConnectionCoroutine(private val viewModel: PridaLorKeyViewModel, private val wifiParameters: WifiParameters) {

    /**
     * Sets LiveData.value directly, so it must run on the main thread; a result that is neither
     * Success nor Failure leaves the state untouched.
     */
    suspend operator fun invoke(): Unit {
        when (val result = viewModel.homelanManager.fetchWifiParameters(wifiParameters)) {
            is ApiResult.Success -> {
                viewModel.stateLiveData.value = SharingState.END
            }
            is ApiResult.Failure -> {
                // A timeout or a refused connection still ends the sharing normally
                if (result.cause is SocketTimeoutException || result.cause is ConnectException) {
                    viewModel.stateLiveData.value = SharingState.END
                } else {
                    viewModel.stateLiveData.value = SharingState.ERROR
                }
            }
            else -> {}
        }
    }
}
