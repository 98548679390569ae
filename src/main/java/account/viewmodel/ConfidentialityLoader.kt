/*
 * Fills the view model's confidentiality LiveData from the shared AccountRepository. It starts a
 * fresh network-backed operation only when the repository holds no LiveData yet or its reload flag
 * is set; otherwise it reuses the cached object.
 */
package account.viewmodel

import account.api.ConfidentialityReloadAction
import account.api.OemConfigFetchSuspend
import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import com.orange.care.account.model.ConfidentialityResponse

class ConfidentialityLoader(private val viewModel: AccountViewModel){
    suspend fun load() {
        val accountManager = AccountViewModel.getManager()
        if (accountManager.confidentialityLiveData == null || accountManager.isShouldReload) {
            accountManager.confidentialityLiveData = accountManager.performGetOperation(
                accountManager::confidentialityResponse, ConfidentialityReloadAction(accountManager),
                networkCall = OemConfigFetchSuspend(accountManager)
            )
        }
        // This reassigns the view model's field rather than setting a value, so the view model
        // ends up holding the repository's own LiveData.
        viewModel.confidentialityLiveData = accountManager.confidentialityLiveData!! as MutableLiveData<ApiResult2<ConfidentialityResponse>>
    }
}
