/*
 * Creates the shared identification cache client on first use and points the view model at the
 * cache's identification LiveData.
 */
package app.identification

import androidx.lifecycle.MutableLiveData
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.rdv.model.identification.IdentificationResponse
import identification.cache.IdentificationCache

class IdentificationLoader(private val identificationViewModel: IdentificationViewModel) {
    fun load() {
        // Only the first call builds the client; later calls reuse the one stored on the
        // controller.
        if (IdentificationApiController.api == null) {
            // Throws if no context provider has been registered.
            val context = ProviderRegistry.contextProvider!!.getContext()

            val erableApiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
            IdentificationApiController.api = IdentificationCache(context, erableApiClientFactory).also { it.initManagerCache() }
        }

        // This replaces the view model's LiveData instance, so observers must attach after load()
        // to receive updates.
        identificationViewModel.identificationLiveData =
            IdentificationApiController.api!!.getIdentificationLiveData() as MutableLiveData<Resource<IdentificationResponse>>
    }
}
