/*
 * Holds the payment screens' results as LiveData of ApiResult2. The fetchers write the IBAN form
 * and mean-update results, and launchFetch starts LoadMeanCoroutine for the current contractId.
 */
package payment.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import kotlinx.coroutines.launch

class SoldeNixViewModel : ViewModel() {

    var contractId: String? = null

    var contractsResult = MutableLiveData<ApiResult2<SoldeNixContract>>()
    var ibanResult = MutableLiveData<ApiResult2<Iban>>()
    val ibanFormResult = MutableLiveData<ApiResult2<IbanForm>>()
    val updatesResult = MutableLiveData<ApiResult2<SoldeNixUpdatesResponse?>>()

    /**
     * Does nothing while contractId is null; the launched coroutine is cancelled when the
     * ViewModel is cleared.
     */
    fun launchFetch() {
        contractId?.let { viewModelScope.launch { LoadMeanCoroutine(this@SoldeNixViewModel, it)() } }
    }
}
