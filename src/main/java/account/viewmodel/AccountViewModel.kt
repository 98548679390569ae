/*
 * Exposes account privacy data to the UI through two LiveData fields. launchLoad runs
 * ConfidentialityLoader in viewModelScope, which swaps in the repository's shared confidentiality
 * LiveData. putConsentPermission suspends while PermissionLoader writes its result into
 * permissionLiveData. Both loaders reach the network through getManager.
 */
package account.viewmodel

import kotlinx.coroutines.launch
import okhttp3.RequestBody
import androidx.lifecycle.viewModelScope
import account.api.AccountRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountModule
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.PermissionResponse

class AccountViewModel : ViewModel() {
     /**
      * This is a var because ConfidentialityLoader replaces the object with the repository's own
      * instance; an observer attached to the earlier object never receives that data.
      */
     var confidentialityLiveData = MutableLiveData<ApiResult2<ConfidentialityResponse>>()
    val permissionLiveData = MutableLiveData<ApiResult2<PermissionResponse?>>()

    /** Loads the privacy choices into confidentialityLiveData (ConfidentialityLoader) in the view model's scope. */
    fun launchLoad() {
        viewModelScope.launch { ConfidentialityLoader(this@AccountViewModel).load() }
    }

    /** Sends one privacy choice (its JSON request body, for permission key); the answer arrives in permissionLiveData (PermissionLoader). */
    suspend fun putConsentPermission(body: RequestBody, key: String?) =
        PermissionLoader(this, body, key!!).load()

    companion object {
        // Builds, configures and caches the repository only while AccountModule.manager is null;
        // later calls return that same instance, so every loader shares one repository.
        fun getManager(): AccountRepository {
            if (AccountModule.manager == null) {
                val context = ProviderRegistry.contextProvider.getContext()
                val manager = AccountRepository(context, ApiClientFactory(context, AppConfig.baseUrl, true))
                manager.filesUploadManager = FilesUploadManager()
                manager.initManagerCache()
                AccountModule.manager = manager
            }
            return AccountModule.manager!!
        }
    }


}
