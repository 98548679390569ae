/*
 * Holds the LiveData and state flow that the loader, uploader and collector classes fill, and
 * gives them one AccountRepository kept in AccountModule.manager. The var LiveData fields are
 * replaced as whole objects by the loaders, while uploadResult and resourceState keep their
 * instances and only get new values.
 */
package viewmodels

import account.api.AccountRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountModule
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.AvatarResponse
import com.orange.care.family.model.Family
import com.orange.care.portfolio.model.Contracts
import com.orange.care.rdv.model.identification.IdentificationResponse
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel : ViewModel() {

    /**
     * Starts as an empty LiveData until AvatarLoader swaps in the repository's shared one.
     */
    var avatarLiveData = MutableLiveData<ApiResult2<AvatarResponse>>()
    val uploadResult = MutableLiveData<ApiResult2<Void>>()
    /**
     * Holds ApiResult2.Empty until StateCollector copies the first authentication-flow value into
     * it.
     */
    val resourceState: MutableStateFlow<ApiResult2<*>> = MutableStateFlow(ApiResult2.Empty)
    var contractsLiveData = MutableLiveData<ApiResult2<Contracts>>()
    var identificationLiveData = MutableLiveData<ApiResult2<IdentificationResponse>>()
    var familyLiveData = MutableLiveData<ApiResult2<Family>>()

    companion object {
        // Returns the shared account repository, creating it on first use
        @JvmStatic
        fun getRepository(vm: MainViewModel): AccountRepository {
            var manager = AccountModule.manager
            if (manager == null) {
                // The !! throws if no context provider has been registered yet.
                val ctxProvider = ProviderRegistry.getContextProvider()!!
                val context = ctxProvider.getContext()
                val apiFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
                manager = AccountRepository(context, apiFactory)
                // Both setup steps run before the repository is stored in AccountModule.manager,
                // so later calls reuse a prepared instance.
                manager.filesUploadManager = FilesUploadManager()
                manager.initManagerCache()
                AccountModule.manager = manager
            }
            return manager
        }
    }
}
