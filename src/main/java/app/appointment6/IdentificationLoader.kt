/*
 * Hands the appointment view model the live data of identification results. On first use it builds
 * the shared identification API, stored in a global controller, and later calls reuse that
 * instance.
 */
package app.appointment6

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import com.orange.care.rdv.model.identification.IdentificationResponse
import identification.cache.IdentificationCache

class IdentificationLoader(private val viewModel: AppointmentViewModel) {

    fun load() {
        // The controller's api is a process-wide slot, so the cache is built only once, from the
        // app context and a client factory for the configured base URL.
        if (IdentificationApiController.api == null) {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            val apiClientFactory = ApiClientFactory(
                context,
                AppConfig.baseUrl,
                true
            )
            IdentificationApiController.api =
                IdentificationCache(context, apiClientFactory).apply {
                    this.initManagerCache()
                }
        }

        // The cast requires the returned live data to be mutable; any other type throws
        // ClassCastException here.
        viewModel.identificationResult =
            IdentificationApiController.api!!.getIdentificationLiveData() as MutableLiveData<ApiResult2<IdentificationResponse>>
    }
}
