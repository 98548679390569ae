/*
 * Gives the view model the identification LiveData from an IdentificationCache stored in
 * IdentificationApiController.api, creating and initialising that cache on the first call and
 * reusing it on later ones.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import com.orange.care.rdv.model.identification.IdentificationResponse
import identification.cache.IdentificationCache

class IdentificationLoader(private val viewModel: MainViewModel) {

    fun load() {
        // Lazily creates the shared identification cache on first use
        if (IdentificationApiController.api == null) {
            // The !! throws if no context provider is registered, so load must run after the
            // registry is set up.
            val ctxProvider = ProviderRegistry.getContextProvider()!!
            val context = ctxProvider.getContext()
            val apiFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
            val cache = IdentificationCache(context, apiFactory)
            // The cache is initialised before being stored in api, so a non-null api holds a
            // set-up cache.
            cache.initManagerCache()
            IdentificationApiController.api = cache
        }
        val api = IdentificationApiController.api!!
        viewModel.identificationLiveData = api.getIdentificationLiveData() as MutableLiveData<ApiResult2<IdentificationResponse>>
    }
}
